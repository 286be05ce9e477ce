package com.dalbenor.app.integration.net;

/**
 * 顶层接口 所有当前网络请求的 必须要实现本接口 用于区分网络数据和一般数据
 * 规范单独的bean将异常进行分块处理与正常数据脱离开
 */
public interface BaseResponse{
}

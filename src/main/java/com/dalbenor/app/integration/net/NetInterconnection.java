/*
 * A listener pair in which onNetEnd receives a NetStatus describing how the request ended.
 */
package com.dalbenor.app.integration.net;

/**
 * 网络请求的开始与结束监听（加载框、按钮、空页面等随之变化）
 */
public interface NetInterconnection {
    void onNetStart();

    void onNetEnd(NetStatus status);
}

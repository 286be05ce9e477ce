package com.dalbenor.app.integration.net;

/**
 * 网络请求结束时的状态
 */
public enum NetStatus {
    /** 成功 */
    SUCCESS,
    /** 连接不到服务器 */
    NOTE_CONNECTION_SERVICE,
    /** 超时 */
    OVERTIME,
    /** 服务器错误 500 */
    STATE_500,
    /** 找不到 404 */
    STATE_404,
    /** 无法解析主机 */
    UNKNOWN_HOST,
    /** 其他错误 */
    OTHER_ERROR
}

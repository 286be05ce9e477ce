/*
 * Adds a third callback, beside onNetStart and onNetEnd, for free-text messages.
 */
package com.dalbenor.app.integration.net;

/**
 * 在开始与结束之外，还能显示自定义的提示（如服务端返回的 msg）
 */
public interface NetCoustomInterconnection extends NetInterconnection {
    void onNetCustom(String msg);
}

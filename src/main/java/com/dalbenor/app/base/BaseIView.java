package com.dalbenor.app.base;

/**
 * 所有页面接口的基类：presenter 通过它把消息交给页面显示
 */
public interface BaseIView {

    /**
     * 显示一条消息
     */
    void showToast(String msg);

    /**
     * 显示一条字符串资源
     */
    void showToast(int strId);
}

package com.dalbenor.app.integration.web;

/**
 * 交互接口类
 */
public interface InteractiveWebInterface {
    /**
     * 返回事件
     * @param isBack
     */
    void onBack(boolean isBack);

    /**
     * 设置页面的标题
     *
     * @param title H5页面的标题
     */
    void setTitle(String title);

    /**
     * web设置各种方法
     *
     * @param bean
     */
    void webAppSetting(WebActivitySettings bean);
}

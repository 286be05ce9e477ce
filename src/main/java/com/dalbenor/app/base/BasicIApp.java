package com.dalbenor.app.base;

import android.app.Activity;

/**
 * BasicApp 代理的页面：提供 presenter、宿主 Activity 和点击事件的注册
 */
public interface BasicIApp<P extends BaseIPresenter> {

    /**
     * 创建页面的 presenter，可以为 null
     */
    P iPresenter();

    /**
     * 页面所在的 Activity
     */
    Activity getIContext();

    /**
     * 注册页面的点击事件
     */
    void initViewClickListeners();
}

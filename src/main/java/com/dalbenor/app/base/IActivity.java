package com.dalbenor.app.base;

import android.os.Bundle;

/**
 * Activity 页面
 */
public interface IActivity<P extends BaseIPresenter> extends BasicIApp<P> {

    /**
     * 页面布局
     */
    int initView();

    /**
     * 页面初始化
     */
    void initializationActivity(Bundle savedInstanceState);
}

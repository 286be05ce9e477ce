package com.dalbenor.app.base;

import android.os.Bundle;

/**
 * Fragment 页面
 */
public interface IFragment<P extends BaseIPresenter> extends BasicIApp<P> {

    /**
     * 页面布局
     */
    int initView();

    /**
     * 页面初始化
     */
    void initializationFragment(Bundle savedInstanceState);
}

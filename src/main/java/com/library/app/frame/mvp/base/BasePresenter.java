package com.library.app.frame.mvp.base;

import com.library.app.frame.mvp.core.IView;

/**
 * Presenter 基类：持有 View，destroy 之后 getView() 返回 null
 */
public class BasePresenter<V extends IView> {
    private V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * 页面创建 Presenter 后调用
     */
    public void init() {
    }

    /**
     * 页面销毁时调用，之后不再回调 View
     */
    public void destroy() {
        view = null;
    }
}

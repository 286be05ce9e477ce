/*
 * Keeps one current state and makes that state's views the only visible ones. Data views hide as
 * INVISIBLE or GONE depending on keepSpace; loading, error and empty views always hide as GONE. A
 * view set later is synced with the current state at once, so setters and show calls can come in
 * any order.
 */
package com.library.app.state.impl;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 在数据、加载中、错误、空四种视图之间切换：显示一种时其余都隐藏
 */
public class SimpleStateManager {
    private static final int STATE_NONE = 0;
    private static final int STATE_DATA = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_ERROR = 3;
    private static final int STATE_EMPTY = 4;

    private final List<View> dataViews = new ArrayList<>();
    private boolean keepDataViewSpace;
    private View loadingView;
    private View errorView;
    private View emptyView;
    /**
     * STATE_NONE until the first show call; any state view set before then is hidden.
     */
    private int state = STATE_NONE;

    /**
     * @param keepSpace 隐藏时是否保留位置（INVISIBLE），否则 GONE
     */
    public void setDataView(View dataView, boolean keepSpace) {
        setDataViews(keepSpace, dataView);
    }

    public void setDataViews(boolean keepSpace, View... views) {
        // Replaces the previous data views. Null entries are skipped, and keepSpace applies to the
        // whole set.
        dataViews.clear();
        for (View view : views) {
            if (view != null) {
                dataViews.add(view);
            }
        }
        keepDataViewSpace = keepSpace;
    }

    /**
     * @param addToParent 是否把 view 加到 parent 中（按 view 自己的 LayoutParams），否则 view 已在布局中
     */
    public void setLoadingView(ViewGroup parent, View view, boolean addToParent) {
        loadingView = attach(parent, loadingView, view, addToParent);
        setVisible(loadingView, state == STATE_LOADING);
    }

    public void setErrorView(ViewGroup parent, View view, boolean addToParent) {
        errorView = attach(parent, errorView, view, addToParent);
        setVisible(errorView, state == STATE_ERROR);
    }

    public void setEmptyView(ViewGroup parent, View view, boolean addToParent) {
        emptyView = attach(parent, emptyView, view, addToParent);
        setVisible(emptyView, state == STATE_EMPTY);
    }

    private View attach(ViewGroup parent, View oldView, View view, boolean addToParent) {
        // The old view is removed only when it is a different view that still sits in this same
        // parent.
        if (oldView != null && oldView != view && oldView.getParent() == parent && parent != null) {
            parent.removeView(oldView);
        }
        if (view != null) {
            // Added only when it has no parent yet, since addView throws for a view that already
            // has one. With addToParent false, the view stays wherever the caller's layout put it.
            if (addToParent && parent != null && view.getParent() == null) {
                parent.addView(view);
            }
        }
        return view;
    }

    public void showData() {
        show(STATE_DATA);
    }

    public void showLoading() {
        show(STATE_LOADING);
    }

    public void showError() {
        show(STATE_ERROR);
    }

    public void showEmpty() {
        show(STATE_EMPTY);
    }

    public boolean isShowingEmpty() {
        return state == STATE_EMPTY;
    }

    private void show(int newState) {
        state = newState;
        int hidden = keepDataViewSpace ? View.INVISIBLE : View.GONE;
        for (View view : dataViews) {
            // Example: with keepSpace true, showLoading makes the data views INVISIBLE, loading
            // VISIBLE, and error and empty GONE.
            view.setVisibility(newState == STATE_DATA ? View.VISIBLE : hidden);
        }
        setVisible(loadingView, newState == STATE_LOADING);
        setVisible(errorView, newState == STATE_ERROR);
        setVisible(emptyView, newState == STATE_EMPTY);
    }

    private static void setVisible(View view, boolean visible) {
        // Null views are skipped, so any state view may be left unset.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

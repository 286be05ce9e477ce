/*
 * Stacks the loading, error and empty views full-size in one FrameLayout and switches between them
 * through show, which makes exactly one VISIBLE and the other two GONE. Error clicks and text are
 * forwarded to the error view, so retry handling stays with the caller.
 */
package com.dalbenor.app.ui.common.widget.state;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 列表的空视图：加载中、失败（可点击重试）、没有数据三种状态，同一时间只显示一种，开始时为加载中
 */
public class DataStateView extends FrameLayout {
    private final DataLoadingView loadingView;
    private final DataErrorView errorView;
    private final DataEmptyView emptyView;

    public DataStateView(Context context) {
        this(context, null);
    }

    public DataStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new DataLoadingView(context);
        errorView = new DataErrorView(context);
        emptyView = new DataEmptyView(context);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Called last in the constructor so that loading is the first state shown, before any data
        // arrives.
        showLoading();
    }

    public void setErrorClickListener(OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }

    public void setErrorText(String text) {
        errorView.setText(text);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showError() {
        show(errorView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    /**
     * Comparing by reference against each field keeps the states exclusive; passing any other view
     * hides all three.
     */
    private void show(View view) {
        loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
        emptyView.setVisibility(view == emptyView ? VISIBLE : GONE);
    }
}

/*
 * Activity base whose fixed layout wraps a subclass content layout with a status bar view and a
 * network state view. Creation sets that layout, binds views and builds BasicApp without calling
 * its onCreate. It then inflates the content, runs the subclass setup, initializes the presenter
 * and installs click listeners, in that order. Network start, end and custom-error callbacks are
 * all forwarded to the NetEmptyView.
 */
package com.dalbenor.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalbenor.app.R;
import com.dalbenor.app.integration.net.NetCoustomInterconnection;
import com.dalbenor.app.integration.net.NetStatus;
import com.dalbenor.app.weiget.NetEmptyView;
import com.dalbenor.app.weiget.ThemeStatusBarView;

public abstract class BaseNetActivity<P extends BaseIPresenter> extends BaseActivity<P>
        implements NetCoustomInterconnection {
    @BindView(R.id.status_bar)
    ThemeStatusBarView statusBar;
    @BindView(R.id.content_body)
    FrameLayout contentBody;
    @BindView(R.id.net_empty)
    NetEmptyView netEmpty;

    /**
     * 注入绑定
     */
    private Unbinder unbinder;

    @Override
    public void onNetStart() {
        netEmpty.onNetStart();
    }

    @Override
    public void onNetEnd(NetStatus netStatus) {
        netEmpty.onNetEnd(netStatus);
    }

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(initView());
        //绑定注解
        unbinder = ButterKnife.bind(this);
        //platform
        basicApp = new BasicApp<>(this);
        presenter = basicApp.getPresenter();
        // Binding must come first, because initializationActivity writes into contentBody, which
        // is null until ButterKnife.bind runs.
        initializationActivity(savedInstanceState);
        initViewClickListeners();
    }

    @Override
    public int initView() {
        return R.layout.activity_basic_net_layout;
    }

    @Override
    public void initializationActivity(Bundle savedInstanceState) {
        //内容区域
        View inflate = LayoutInflater.from(this).inflate(initContentView(), null);
        // A rerun (BasicApp.refreshActivity) replaces the content instead of stacking a second copy.
        contentBody.removeAllViews();
        // The content view is inflated with no parent, so the inflater does not apply layout
        // attributes on its root.
        contentBody.addView(inflate);
        //内容区域
        initializationContentActivity(savedInstanceState);
        //代理
        if (presenter != null) {
            // initPresenter runs after the subclass content setup, so views created in
            // initializationContentActivity already exist. A null presenter skips this step.
            presenter.initPresenter();
        }
    }

    /**
     * 初始主体
     *
     * @return
     */
    protected abstract int initContentView();

    /**
     * when   activity is create
     *  do some
     * @param savedInstanceState
     */
    protected abstract void initializationContentActivity(Bundle savedInstanceState);

    @Override
    public void onNetCustom(String text) {
        netEmpty.showError(text);
    }

    public NetEmptyView getNetEmpty() {
        return netEmpty;
    }

    /**
     * 沉浸式状态
     *
     * @param mode
     */
    @Override
    protected void statusBarMode(boolean mode) {
        super.statusBarMode(mode);
        // Passes the same mode to the status bar view after the window has been set up.
        statusBar.setPadViewHeight(mode);
    }


    /**
     * 沉浸式状态  Visibility
     *
     * @param mode
     */
    protected void statusBarMode(boolean mode, int visibility) {
        statusBarMode(mode);
        // visibility takes a View constant such as View.GONE.
        statusBar.setVisibility(visibility);
    }

    /**
     * 获取状态栏
     *
     * @return
     */
    public ThemeStatusBarView getStatusBar() {
        return statusBar;
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy ends BasicApp and clears BaseActivity's own unbinder, which is null here
        // because onActivityCreate is overridden. This class's separate unbinder releases the
        // views bound above.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}

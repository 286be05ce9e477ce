/*
 * Base activity that frames a subclass layout in a shared page with a status bar view, a content
 * area and a network status view. onActivityCreate fixes the order: theme, base layout, view
 * binding, then a BasicApp whose presenter is copied here. After that, initializationActivity
 * inflates the subclass layout, inits the presenter and calls initializationContentActivity, and
 * click listeners are set last. Unlike the fragment version, the net callbacks only forward to the
 * status view and never hide the content.
 */
package com.dalbenor.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalbenor.app.R;
import com.dalbenor.app.integration.net.NetCoustomInterconnection;
import com.dalbenor.app.integration.net.NetStatus;
import com.dalbenor.app.utils.StatusBarUtil;
import com.dalbenor.app.weiget.NetEmptyView;
import com.dalbenor.app.weiget.ThemeWebStatusBarView;

public abstract class BaseWebActivity<P extends BaseIPresenter> extends BaseActivity<P> implements NetCoustomInterconnection {


    @BindView(R.id.status_Bar)
    ThemeWebStatusBarView statusBar;
    @BindView(R.id.content_body)
    FrameLayout contentBody;
    @BindView(R.id.net_empty)
    NetEmptyView netEmpty;
    private Unbinder unbinder;

    @Override
    public int initView() {
        return R.layout.activity_basic_web_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The theme is applied before setContentView so that the inflated layout picks it up.
        setTheme(R.style.AppWebTheme);
        setContentView(initView());
        unbinder=ButterKnife.bind(this);
        // BasicApp's constructor reads iPresenter and registers this activity with EventBus, so
        // presenter is only available after this line.
        basicApp = new BasicApp<>(this);
        presenter = basicApp.getPresenter();
        initializationActivity(savedInstanceState);
        initViewClickListeners();
    }

    @Override
    public void initializationActivity(Bundle savedInstanceState) {
        // A rerun (BasicApp.refreshActivity) replaces the content instead of stacking a second copy.
        contentBody.removeAllViews();
        contentBody.addView(LayoutInflater.from(this).inflate(initContentView(), null));
        // presenter is null when iPresenter supplies none, and then this step is skipped.
        if (presenter != null) presenter.initPresenter();
        initializationContentActivity(savedInstanceState);
    }

    @Override
    public void onNetStart() {
        netEmpty.onNetStart();
    }

    @Override
    public void onNetCustom(String msg) {
        netEmpty.showError(msg);
    }

    @Override
    public void onNetEnd(NetStatus status) {
        netEmpty.onNetEnd(status);
    }

    @Override
    protected void statusBarMode(boolean isStatusBarDarkFont) {
        // Only the dark-font case changes the bar; false leaves the current mode as it is.
        if (isStatusBarDarkFont) {
            StatusBarUtil.setStatusBarLightMode(this);
        }
    }

    protected abstract int initContentView();

    public ThemeWebStatusBarView getStatusBar() {
        return statusBar;
    }

    protected abstract void initializationContentActivity(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset make a repeated call skip unbinding instead of failing
        // inside the binding's unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}

/*
 * Base activity for pages driven by a presenter. Creation sets the subclass's layout, binds its
 * annotated views, then hands the activity to a BasicApp, runs that object's onCreate and stores
 * the presenter it supplies. Teardown ends BasicApp first and then releases the view bindings. The
 * activity also finishes itself on a matching ActivityFinishEvent, passes every touch through
 * TouchHiddenKey before normal dispatch, and shows toasts for BaseIView.
 */
package com.dalbenor.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalbenor.app.event.ActivityFinishEvent;
import com.dalbenor.app.integration.statistics.MobclickAgentEvent;
import com.dalbenor.app.integration.statistics.PageId;
import com.dalbenor.app.utils.StatusBarUtil;
import com.dalbenor.app.utils.ToastUtile;
import com.dalbenor.app.utils.TouchHiddenKey;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity<P extends BaseIPresenter> extends AppCompatActivity
        implements IActivity<P>, PageId, MobclickAgentEvent, BaseIView, View.OnClickListener {
    //接口代理
    protected BasicApp<P> basicApp;
    //logcat输出
    protected String TAG = getClass().getSimpleName();
    /**
     * 代理类接口
     */
    protected P presenter;

    /**
     * 注入绑定
     */
    private Unbinder unbinder;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onActivityCreate(savedInstanceState);
    }


    /**
     * 生命周期
     *
     * @param savedInstanceState
     */
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView, because it looks up views in the
        // content that was just set.
        setContentView(initView());
        unbinder = ButterKnife.bind(this);
        //paltform
        basicApp = new BasicApp<>(this);
        basicApp.onCreate(savedInstanceState);
        presenter = basicApp.getPresenter();
    }

    @Subscribe
    public void onEvent(ActivityFinishEvent event) {
        // Compares simple class names only, so a posted name matches an activity class of that
        // simple name in any package. Cancelling delivery stops EventBus from passing the same
        // event on to later subscribers.
        if (event.getSimpleName().equals(this.getClass().getSimpleName())) {
            finish();
            EventBus.getDefault().cancelEventDelivery(event);
        }
    }


    /**
     * 沉浸式状态
     *
     * @param mode
     */
    protected void statusBarMode(boolean mode) {
        StatusBarUtil.transparencyBar(this);
        if (mode) {
            StatusBarUtil.setStatusBarLightMode(this);
        }
    }


    /***
     * 采用提交的方式
     *
     * @param fragment
     */
    protected void replaceFragment(int contentId, Fragment fragment) {
        // commit() throws IllegalStateException if it is called after the activity's state has
        // been saved; BaseFragment's version uses commitAllowingStateLoss instead.
        getSupportFragmentManager().beginTransaction()
                .replace(contentId, fragment)
                .commit();
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages are dropped without showing anything; the resource-id overload
        // below has no such check.
        if (TextUtils.isEmpty(msg)) return;
        ToastUtile.showText(this, msg);
    }

    @Override
    public void showToast(int strId) {
        ToastUtile.showText(this, getResources().getString(strId));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // basicApp is assigned in onActivityCreate, so any subclass that overrides that method
        // must still set it before the activity is destroyed.
        basicApp.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 触摸时处理软键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TouchHiddenKey.dispatchTouchEvent(ev, this);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public Activity getIContext() {
        return this;
    }

    @Override
    public void initViewClickListeners() {
    }

    @Override
    public void onClick(View v) {

    }
}

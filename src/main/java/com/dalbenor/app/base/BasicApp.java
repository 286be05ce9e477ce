/*
 * Per-screen helper held by an activity or fragment through its BasicIApp interface. It caches the
 * input method service and the presenter, and keeps the screen registered with EventBus until
 * onDestroy. onCreate stores the saved state, inits the presenter, and runs the screen's fragment
 * or activity setup and then its click listeners. refreshActivity repeats that setup with the
 * stored state but without the click listeners. onDestroy frees the presenter and unregisters the
 * screen.
 */
package com.dalbenor.app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class BasicApp<P extends BaseIPresenter> {
    private BasicIApp basicIApp;
    private InputMethodManager inputMthod;
    /**
     * 获取当前保存的Presenter
     */
    private P presenter;
    private Bundle savedInstanceState;//每次重构保留原数据

    BasicApp(BasicIApp basicIApp) {
        this.basicIApp = basicIApp;
        inputMthod = (InputMethodManager) basicIApp.getIContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Unchecked cast of whatever iPresenter returns; the null checks below allow it to be
        // null.
        presenter = (P) basicIApp.iPresenter();
        // Unregistering first keeps the register call below from failing on a screen that is
        // already registered, for example when a second BasicApp is built for the same screen.
        EventBus.getDefault().unregister(basicIApp);
        EventBus.getDefault().register(basicIApp);
    }

    /**
     * 某个activity创建时执行
     *
     * @param savedInstanceState
     */
    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        if (presenter != null)
            presenter.initPresenter();
        // A screen that implements both IFragment and IActivity gets both setups, the fragment one
        // first.
        if (basicIApp instanceof IFragment)
            ((IFragment) basicIApp).initializationFragment(savedInstanceState);
        if (basicIApp instanceof IActivity)
            ((IActivity) basicIApp).initializationActivity(savedInstanceState);
        basicIApp.initViewClickListeners();
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * 清空当前某个页面
     */
    void onDestroy() {
        if (presenter != null) {
            presenter.free();
            presenter = null;
        }
        EventBus.getDefault().unregister(basicIApp);
    }

    /**
     * 显示软键盘
     */
    public void showKey(View view) {
        // The 300 ms timer delivers on the main thread and is disposed at ON_DESTROY, so no
        // keyboard request reaches a destroyed screen; the cast requires getIContext to be an
        // AppCompatActivity.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(((AppCompatActivity) basicIApp.getIContext()), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        inputMthod.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                    }
                });
    }

    /**
     * 隐藏收键盘
     */
    public void hiddenKey() {
        inputMthod.hideSoftInputFromWindow(basicIApp.getIContext().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 额外刷新界面
     */
    public void refreshActivity() {
        if (presenter != null)
            presenter.initPresenter();
        if (basicIApp instanceof IFragment)
            ((IFragment) basicIApp).initializationFragment(savedInstanceState);
        if (basicIApp instanceof IActivity)
            ((IActivity) basicIApp).initializationActivity(savedInstanceState);
    }
}

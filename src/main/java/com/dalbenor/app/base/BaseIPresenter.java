/*
 * Base presenter that holds its view and runs network Observables for it. The netControl overloads
 * add optional setup in front of one core path. They bind a NetInterconnection listener if one is
 * given and open a loading dialog on the page's activity. They then subscribe with the request on
 * an io thread and callbacks on the main thread, and by default dispose when that activity reaches
 * ON_DESTROY. The activity comes from getActivity, which accepts only a BaseActivity or
 * BaseFragment view.
 */
package com.dalbenor.app.base;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.dalbenor.app.integration.net.BaseNetCallBack;
import com.dalbenor.app.integration.net.BaseNetResponse;
import com.dalbenor.app.integration.net.NetCallBack;
import com.dalbenor.app.integration.net.NetInterconnection;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseIPresenter<V extends BaseIView> {
    //logcat输出
    protected String TAG = getClass().getSimpleName();
    //接口操作
    protected V iView;

    public BaseIPresenter(V v) {
        this.iView = v;
    }

    /**
     * Empty hook; BaseNetActivity calls it after the page content has been set up.
     */
    protected void initPresenter() {

    }

    /**
     * 获取当前view
     *
     * @return
     */
    protected Activity getActivity() {
        // Throws rather than returning null, so every helper that needs the activity fails at once
        // when the view is missing or of another type. For a fragment the host activity is
        // returned, which is null while the fragment is not attached.
        if (iView == null) throw new NullPointerException("iView 在获取上下文时为 null");
        else if (iView instanceof BaseActivity) {
            return (BaseActivity) iView;
        } else if (iView instanceof BaseFragment) {
            return ((BaseFragment) iView).getActivity();
        } else {
            throw new ClassCastException("iView 没能转换成BaseActivity或BaseFragment");
        }

    }

    /**
     * 消息
     *
     * @param msg
     */
    protected void showToast(String msg) {
        iView.showToast(msg);
    }

    /**
     * 获取intent
     *
     * @return
     */
    protected Intent getIntent() {
        // Inherits getActivity's exceptions, so it fails in the same cases.
        return getActivity().getIntent();
    }

    /**
     * 网络回调控制   带有进度框
     *
     * @param observable
     * @param observer
     * @param loadingMessage
     * @param <R>
     */
    protected <R> void netControl(Observable<R> observable, BaseNetCallBack<R> observer, String loadingMessage) {
        // The dialog is opened before subscribing, so it is already showing when any callback
        // arrives.
        observer.openLoadingDialog(getActivity(), loadingMessage);
        netControl(observable, observer);
    }

    /**
     * 网络回调控制   带有进度框
     *
     * @param observable
     * @param observer
     * @param loadingMessageId
     * @param <R>
     */
    protected <R> void netControl(Observable<R> observable, BaseNetCallBack<R> observer, int loadingMessageId) {
        observer.openLoadingDialog(getActivity(), loadingMessageId);
        netControl(observable, observer);
    }

    /**
     * 网络回调控制   带有进度框
     *
     * @param observable
     * @param observer
     * @param loadingMessageId
     * @param loadingListeners
     * @param <R>
     */
    protected <R> void netControl(Observable<R> observable, BaseNetCallBack<R> observer, String loadingMessageId, Object loadingListeners) {
        // The listener is bound before the dialog opens. A value that is not a NetInterconnection,
        // null included, is ignored.
        if (loadingListeners instanceof NetInterconnection) {
            observer.bindListener((NetInterconnection) loadingListeners);
        }
        observer.openLoadingDialog(getActivity(), loadingMessageId);
        netControl(observable, observer);
    }

    /**
     * 网络回调控制   带有进度框
     *
     * @param observable
     * @param observer
     * @param loadingMessageId
     * @param loadingListeners
     * @param <R>
     */
    protected <R> void netControl(Observable<R> observable, BaseNetCallBack<R> observer, int loadingMessageId, Object loadingListeners) {
        if (loadingListeners instanceof NetInterconnection) {
            observer.bindListener((NetInterconnection) loadingListeners);
        }
        observer.openLoadingDialog(getActivity(), loadingMessageId);
        netControl(observable, observer);
    }

    /**
     * 网络回调控制
     *
     * @param observable
     * @param observer
     * @param <R>
     */
    protected <R> void netControl(Observable<R> observable, BaseNetCallBack<R> observer, Object loadingListeners) {
        // Java picks the most specific overload, so a String or int third argument goes to the
        // loading-message versions and a Boolean goes to the autoDispose one. Only other types
        // land here.
        if (loadingListeners instanceof NetInterconnection) {
            observer.bindListener((NetInterconnection) loadingListeners);
        }
        netControl(observable, observer);
    }

    /**
     * 网络回调控制  不带有进度框
     *
     * @param <R>
     */
    protected <R> void netControl(Observable<R> observable, BaseNetCallBack<R> observer) {
        // The cast requires the activity to be an AppCompatActivity. For a fragment view, the
        // subscription ends at the host activity's ON_DESTROY, not the fragment's.
        observable.subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程更显UI
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((AppCompatActivity) getActivity(), Lifecycle.Event.ON_DESTROY))) //页面销毁时自动解除订阅
                .subscribe(observer);//订阅
    }

    /**
     * Runs the same pipeline for NetCallBack observers whose result type is a BaseNetResponse.
     */
    protected <R extends BaseNetResponse> void netControl(Observable<R> observable, NetCallBack<R> observer) {
        observable.subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程更显UI
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((AppCompatActivity) getActivity(), Lifecycle.Event.ON_DESTROY))) //页面销毁时自动解除订阅
                .subscribe(observer);//订阅
    }

    /**
     * 网络回调控制 数据转换
     *
     * @param observable
     * @param observer
     * @param <R>
     */
    protected <R, T> void netMapControl(Observable<R> observable, Function<R, T> ifunction, BaseNetCallBack<T> observer) {
        // The mapping runs off the main thread. The subscription is disposed at ON_DESTROY, so
        // no results reach the observer after the page is destroyed.
        observable.subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(Schedulers.io()) //在io线程中转换数据
                .map(ifunction)
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程更显UI
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((AppCompatActivity) getActivity(), Lifecycle.Event.ON_DESTROY))) //页面销毁时自动解除订阅
                .subscribe(observer);//订阅
    }

    /**
     * 是否自动反注
     *
     * @param autoDispose
     * @param <R>
     */
    protected <R> void netControl(Observable<R> observable, BaseNetCallBack<R> observer, Boolean autoDispose) {
        // autoDispose must be non-null because it is unboxed. With false the subscription is not
        // tied to the lifecycle, so the observer can still be called after the page is destroyed.
        if (autoDispose) {
            observable.subscribeOn(Schedulers.io()) //请求在新的线程中执行
                    .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程更显UI
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((AppCompatActivity) getActivity(), Lifecycle.Event.ON_DESTROY))) //页面销毁时自动解除订阅
                    .subscribe(observer);//订阅
        } else {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

    }

    /**
     * 不用反注
     *
     * @param loadingListeners
     * @param <R>
     */
    protected <R> void netControlNotAutoDisposable(Observable<R> observable, BaseNetCallBack<R> observer, Object loadingListeners) {
        // Works like the listener overload, but the page lifecycle never disposes the
        // subscription.
        if (loadingListeners instanceof NetInterconnection) {
            observer.bindListener((NetInterconnection) loadingListeners);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 取消订阅
     *
     * @param disposable
     */
    protected void dispose(Disposable disposable) {
        // Does nothing for null or an already disposed Disposable, so it can be called repeatedly.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    protected void free() {
    }

}

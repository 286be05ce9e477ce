/*
 * Kotlin extensions that subscribe an Observable to a BaseNetCallBack, with the network work on
 * RxJava's io scheduler and delivery on the Android main thread.
 */
package com.dalbenor.app.presenter.my

import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.NetInterconnection
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 网络回调控制：请求在 io 线程执行，结果回到主线程；listener 为 NetInterconnection 时随请求开始与结束
 * （同 BaseIPresenter.netControl，但不绑定页面生命周期）
 */
fun <R> Observable<R>.netControl(callBack: BaseNetCallBack<R>, listener: Any? = null) {
    // Only a NetInterconnection listener is bound; any other value, including the default null, is
    // ignored.
    if (listener is NetInterconnection) {
        callBack.bindListener(listener)
    }
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(callBack)
}

/**
 * 网络回调控制 数据转换：转换在 io 线程中进行（如调起支付宝这样会阻塞的操作），结果回到主线程
 */
fun <R, T> Observable<R>.netMapControl(function: (R) -> T, callBack: BaseNetCallBack<T>) {
    // The first observeOn(io) keeps map on an io thread even if the source emits on another
    // thread.
    subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .map { function(it) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(callBack)
}

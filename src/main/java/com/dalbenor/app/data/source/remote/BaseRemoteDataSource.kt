/*
 * Subscribes RxJava Observables for the network layer and reports results through a callback
 * wrapper. enqueue runs the source on an io thread and execute on the main thread; both deliver on
 * the main thread and, when a LifecycleOwner is given, stop at its ON_DESTROY. The mock variants
 * build an Observable that waits three seconds, checks connectivity and parses a JSON asset, then
 * go through enqueue or execute. The returned Disposable is what cancelRequest and
 * isRequestRunning inspect.
 */
package com.dalbenor.app.data.source.remote

import android.os.SystemClock

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.google.gson.Gson
import com.library.app.utils.app.network.NetworkUtils
import com.library.app.utils.file.IOUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.dalbenor.app.data.source.base.DataSource
import com.dalbenor.app.integration.app.BasicApplication
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.utils.net.DisposableObserverWrapper

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.ConnectException

open class BaseRemoteDataSource : DataSource {
    fun <R> enqueue(
        observable: Observable<R>,
        callback: BaseNetCallBack<R>?,
        owner: LifecycleOwner?,
    ): Disposable {
        // The wrapper is both the observer that drives the callback and the Disposable handed
        // back, so callers cancel through it.
        val observerWrapper: DisposableObserverWrapper<R> = DisposableObserverWrapper<R>(callback)
        if (owner != null) {
            //自动取消订阅，没有调用cancel()，也不会产生memory leak
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        owner,
                        Lifecycle.Event.ON_DESTROY,
                    ),
                ),
            ).subscribe(observerWrapper)
        } else {
            // Without an owner, only completion, an error or disposing the returned Disposable
            // ends the subscription.
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observerWrapper)
        }
        //return Disposable, 调用dispose()来取消订阅
        return observerWrapper
    }

    // Same as enqueue, but subscribes on the main thread
    fun <R> execute(
        observable: Observable<R>,
        callback: BaseNetCallBack<R>?,
        owner: LifecycleOwner?,
    ): Disposable {
        val observerWrapper: DisposableObserverWrapper<R> = DisposableObserverWrapper<R>(callback)
        if (owner != null) {
            //自动取消订阅，没有调用cancel()，也不会产生memory leak
            observable.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        owner,
                        Lifecycle.Event.ON_DESTROY,
                    ),
                ),
            ).subscribe(observerWrapper)
        } else {
            // Any blocking work in a source that has no subscribeOn of its own runs on the UI
            // thread here.
            observable.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observerWrapper)
        }
        //return Disposable, 调用dispose()来取消订阅
        return observerWrapper
    }

    fun <R> mockEnqueue(
        jsonAssetName: String,
        responseDataClazz: Class<R>,
        callback: BaseNetCallBack<R>?,
        owner: LifecycleOwner?,
    ): Disposable {
        // The source waits 3000 ms, then throws ConnectException when offline; Observable.create
        // routes that throw, and any asset or parsing exception, to onError instead of crashing.
        val observable = ObservableOnSubscribe { e: ObservableEmitter<R> ->
            SystemClock.sleep(3000)
            if (!NetworkUtils.isConnected(BasicApplication.getContext())) {
                throw ConnectException("network unavailable")
            } else {
                val apiResponse = Gson().fromJson(
                    IOUtils.streamToString(
                        BasicApplication.getContext().getAssets().open(jsonAssetName),
                    ),
                    responseDataClazz,
                )
                // Gson returns null for an empty asset, so !! turns that into a
                // NullPointerException, also delivered through onError; otherwise one value is
                // emitted, then completion.
                e.onNext(apiResponse!!)
                e.onComplete()
            }
        }

        // Through enqueue, the 3000 ms sleep runs on an io thread, not the UI thread.
        return this.enqueue(
            Observable.create(observable),
            callback,
            owner,
        )
    }

    fun <R> mockExecute(
        jsonAssetName: String,
        responseDataClazz: Class<R>,
        callback: BaseNetCallBack<R>?,
        owner: LifecycleOwner?,
    ): Disposable {
        // The 3000 ms sleep runs on an io thread, since the subscribeOn nearest the source wins.
        val observable = ObservableOnSubscribe { e: ObservableEmitter<R> ->
            SystemClock.sleep(3000)
            if (!NetworkUtils.isConnected(BasicApplication.getContext())) {
                throw ConnectException("network unavailable")
            } else {
                val apiResponse = Gson().fromJson(
                    IOUtils.streamToString(
                        BasicApplication.getContext().getAssets().open(jsonAssetName),
                    ),
                    responseDataClazz,
                )
                e.onNext(apiResponse!!)
                e.onComplete()
            }
        }

        // Results still arrive on the main thread, because execute's observeOn comes after this
        // subscribeOn.
        return this.execute(
            Observable.create(observable).subscribeOn(Schedulers.io()),
            callback,
            owner,
        )
    }

    /**
     * Same guard as the repository's version: only a live subscription is disposed, so !! is
     * reached only with a non-null value.
     */
    open fun cancelRequest(requestDisposable: Disposable?) {
        if (isRequestRunning(requestDisposable)) {
            requestDisposable!!.dispose()
        }
    }

    open fun isRequestRunning(requestDisposable: Disposable?): Boolean {
        return requestDisposable != null && !requestDisposable.isDisposed()
    }

    /**
     * Holds no resources of its own, so release does nothing.
     */
    override fun release() {}
}

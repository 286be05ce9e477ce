/*
 * Observer wrapper that can be disposed, and that reports a dispose as a CanceledException error.
 * It keeps the upstream Disposable from onSubscribe and forwards events to the wrapped observer. A
 * dispose before subscription, or after a completion or an error, does nothing.
 */
package com.dalbenor.app.utils.net

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.util.EndConsumerHelper
import java.util.concurrent.atomic.AtomicReference

open class DisposableObserverWrapper<T>(src: Observer<T>?) : ObserverWrapper<T>(src), Disposable {
    private val upstream = AtomicReference<Disposable>()
    /**
     * Becomes true in onSubscribe and false on a terminal event, so dispose only acts while the
     * stream is running.
     */
    private var isRunning: Boolean? = false

    override fun onSubscribe(d: Disposable) {
        isRunning = true
        if (EndConsumerHelper.setOnce(this.upstream, d, this.javaClass)) {
            superOnSubscribe(d)
        }
    }

    override fun dispose() {
        if (isRunning != null && !isRunning!!) return
        // dispose returns true only on the first real dispose, so the cancel error is sent once.
        if (DisposableHelper.dispose(this.upstream)) {
            onDisposed()
        }
    }

    override fun isDisposed(): Boolean {
        return this.upstream.get() === DisposableHelper.DISPOSED
    }

    override fun onComplete() {
        isRunning = false
        super.onComplete()
    }

    override fun onError(e: Throwable) {
        isRunning = false
        super.onError(e)
    }

    protected fun superOnSubscribe(d: Disposable) {
        super.onSubscribe(d)
    }

    protected fun onDisposed() {
        onError(CanceledException("request is canceled"))
    }
}

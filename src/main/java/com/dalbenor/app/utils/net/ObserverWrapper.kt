/*
 * Observer that passes each callback to src, and drops it silently when src is null; subclasses
 * override a callback and call super.
 */
package com.dalbenor.app.utils.net

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

open class ObserverWrapper<T>(val src: Observer<T>?) : Observer<T> {

    override fun onComplete() {
        if (src != null) src!!.onComplete()
    }

    override fun onSubscribe(d: Disposable) {
        if (src != null) src!!.onSubscribe(d)
    }

    override fun onNext(t: T) {
        if (src != null) src!!.onNext(t)
    }

    override fun onError(e: Throwable) {
        if (src != null) src!!.onError(e)
    }
}

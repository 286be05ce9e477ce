/*
 * Gives repositories a shared base that holds a remote and an optional local data source, releases
 * both together and exposes the API service from NetApi.
 */
package com.dalbenor.app.data.source.base

import com.dalbenor.app.data.source.remote.BaseRemoteDataSource
import com.dalbenor.app.module.api.BasicApi
import com.dalbenor.app.module.api.NetApi

import io.reactivex.disposables.Disposable

open class BaseRepository(var remoteDataSource: BaseRemoteDataSource? = null) : DataSource {
    var localDataSource: DataSource? = null

    constructor(
        localDataSource: DataSource? = null,
        remoteDataSource: BaseRemoteDataSource? = null,
    ) : this(remoteDataSource) {
        this.localDataSource = localDataSource
    }

    /**
     * Disposes only a subscription that is still live; a null or already disposed one is ignored.
     */
    open fun cancelRequest(requestDisposable: Disposable?) {
        if (isRequestRunning(requestDisposable)) {
            requestDisposable?.dispose()
        }
    }

    open fun isRequestRunning(requestDisposable: Disposable?): Boolean {
        return requestDisposable != null && !requestDisposable.isDisposed
    }

    override fun release() {
        remoteDataSource?.release()
        localDataSource?.release()
    }

    /**
     * A getter with no backing field, so NetApi.getBasicApi() runs on every access.
     */
    open val basicApi: BasicApi
        get() = NetApi.getBasicApi()
}

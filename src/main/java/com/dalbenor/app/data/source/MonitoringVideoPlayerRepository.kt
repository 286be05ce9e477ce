/*
 * Requests the address of a monitoring video stream. getMonitoringVideoUrl passes
 * basicApi.getRpcAddress, built from the school, class, phone and student values, to
 * remoteDataSource.enqueue and returns the Disposable so the caller can cancel the request.
 */
package com.dalbenor.app.data.source

import androidx.lifecycle.LifecycleOwner

import com.dalbenor.app.data.entity.response.RpcAddressResponse
import com.dalbenor.app.data.source.base.BaseRepository
import com.dalbenor.app.data.source.remote.BaseRemoteDataSource
import com.dalbenor.app.integration.net.BaseNetCallBack

import io.reactivex.disposables.Disposable

class MonitoringVideoPlayerRepository : BaseRepository(BaseRemoteDataSource()) {

    /**获取视频播放地址**/
    fun getMonitoringVideoUrl(schoolId: String, classId: String, phone: String, studentId: String,
                              callback: BaseNetCallBack<RpcAddressResponse>?, lifecycleOwner: LifecycleOwner?): Disposable {
        return remoteDataSource!!.enqueue(basicApi.getRpcAddress(schoolId, classId, phone, studentId), callback, lifecycleOwner)
    }
}

/*
 * Fetches a student's monthly clocking records by building the basicApi request and passing it,
 * with the callback and lifecycle owner, to the remote data source's enqueue.
 */
package com.dalbenor.app.data.source

import androidx.lifecycle.LifecycleOwner

import com.dalbenor.app.data.entity.response.AttendanceHistoryResponse
import com.dalbenor.app.data.source.base.BaseRepository
import com.dalbenor.app.data.source.remote.BaseRemoteDataSource
import com.dalbenor.app.integration.net.BaseNetCallBack

import io.reactivex.disposables.Disposable

class AttendanceHistoryRecordsRepository : BaseRepository(BaseRemoteDataSource()) {

    /**
     * Returns enqueue's nullable Disposable as is; callback and owner may be null and are
     * forwarded without checks.
     */
    fun getAttendanceHistoryRecords(studentId: String,dataTime:String,classId:String,callback: BaseNetCallBack<AttendanceHistoryResponse>?, owner: LifecycleOwner?): Disposable? {
        // The !! throws NullPointerException when remoteDataSource is null, before basicApi
        // is called or the callback is reached.
        return remoteDataSource!!.enqueue(basicApi.getStudentMonthClocking(studentId, dataTime, classId), callback, owner)
    }
}

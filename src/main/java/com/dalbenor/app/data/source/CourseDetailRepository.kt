/*
 * Requests course details for a student, class and school between a start and end time, passing
 * the request to the remote data source's enqueue.
 */
package com.dalbenor.app.data.source

import androidx.lifecycle.LifecycleOwner

import com.dalbenor.app.data.entity.response.CourseDetailResponse
import com.dalbenor.app.data.source.base.BaseRepository
import com.dalbenor.app.data.source.remote.BaseRemoteDataSource
import com.dalbenor.app.integration.net.BaseNetCallBack

import io.reactivex.disposables.Disposable

class CourseDetailRepository : BaseRepository(BaseRemoteDataSource()) {

    /**
     * Unlike the other methods, callback is non-null here; all six arguments are Strings, so a
     * swapped order would still compile.
     */
    fun getCourseDetail(studentId: String,dataTime:String,classId:String,schoolId:String,startTime:String,endTime:String,callback: BaseNetCallBack<CourseDetailResponse>, owner: LifecycleOwner?): Disposable? {
        return remoteDataSource!!.enqueue(basicApi.getCourseDetail(studentId, dataTime, classId, schoolId,startTime,endTime), callback, owner)
    }
}

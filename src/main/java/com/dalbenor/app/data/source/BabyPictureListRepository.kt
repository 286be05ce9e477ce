/*
 * Fetches a student's pictures for one date by handing the basicApi request, callback and
 * lifecycle owner to the remote data source's enqueue.
 */
package com.dalbenor.app.data.source

import androidx.lifecycle.LifecycleOwner

import com.dalbenor.app.data.entity.response.PictureListResponse
import com.dalbenor.app.data.source.base.BaseRepository
import com.dalbenor.app.data.source.remote.BaseRemoteDataSource
import com.dalbenor.app.integration.net.BaseNetCallBack

import io.reactivex.disposables.Disposable

class BabyPictureListRepository : BaseRepository(BaseRemoteDataSource()) {

    /**
     * Both strings are forwarded unchanged, so their format is up to the caller; a null
     * remoteDataSource throws.
     */
    fun getPictureList(studentId: String,date:String,callback: BaseNetCallBack<PictureListResponse>?, owner: LifecycleOwner?): Disposable? {
        return remoteDataSource!!.enqueue(basicApi.getStudentPictures(studentId, date), callback, owner)
    }
}

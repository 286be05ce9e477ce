/*
 * Requests dates of AI-pushed photos for one student, passing the basicApi request, callback and
 * lifecycle owner to the remote data source's enqueue.
 */
package com.dalbenor.app.data.source

import androidx.lifecycle.LifecycleOwner

import com.dalbenor.app.data.source.base.BaseRepository
import com.dalbenor.app.data.source.remote.BaseRemoteDataSource
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.module.bean.response.AiPushPhotoDateResponse

class BabyObservationRecordRepository : BaseRepository(BaseRemoteDataSource()) {
    /**
     * The return type is inferred from enqueue, and a null remoteDataSource throws before the
     * request is built.
     */
    fun getObservationRecordDateList(
        dataNumber: Int,
        studentId: Long,
        callback: BaseNetCallBack<AiPushPhotoDateResponse>?,
        owner: LifecycleOwner?
    ) = remoteDataSource!!.enqueue(
        basicApi.aiPushPhotoDate(dataNumber,studentId),
        callback,
        owner
    )
}

/*
 * Requests the AI push photos for one class, time and student taken from the activity intent as
 * soon as the presenter starts. It passes the photos, along with the mood and focus comments, to
 * the view. A missing class id falls back to -1 and a missing student id to 0. A response whose
 * data is null leaves the view unchanged.
 */
package com.dalbenor.app.presenter.home

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.NetCallBack
import com.dalbenor.app.integration.net.NetCoustomInterconnection
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.response.SelectAiPushPhotoByStudentIdAndTimeResponse
import com.dalbenor.app.ui.activity.home.ObservationRecordActivity
import com.dalbenor.app.view.home.ObservationRecordView

class ObservationRecordPresenter (var v: ObservationRecordView) : BaseIPresenter<ObservationRecordView>(v){


    override fun initPresenter() {
        initselectAiPushPhotoByStudentIdAndTime()
    }

    fun initselectAiPushPhotoByStudentIdAndTime(){
        netControl(NetApi.basicApi.selectAiPushPhotoByStudentIdAndTime(intent.getIntExtra(ObservationRecordActivity.CLASS_ID, -1)
            ,intent.getStringExtra(ObservationRecordActivity.FIND_TIME)
            ,intent.getLongExtra(ObservationRecordActivity.STUDENT_ID, 0)), object :NetCallBack<SelectAiPushPhotoByStudentIdAndTimeResponse>(){
            override fun onResponse(response: SelectAiPushPhotoByStudentIdAndTimeResponse, netInterconnection: NetInterconnection?) {
                if (response.data == null) return

                v.selectAiPushPhoto(response.data)
                v.commnetText(response.data.moodComments, response.data.focusComments)
            }
        }.addNetInterconnection(v as NetCoustomInterconnection))
    }
}

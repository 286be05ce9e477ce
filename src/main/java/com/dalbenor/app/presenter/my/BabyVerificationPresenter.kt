/*
 * Links one or more students to the signed-in user. linkedStudent serializes the list to JSON with
 * Gson and sends it with the stored user id and the relationship code. On code 200 it posts a
 * BabyChangeEvent on the default EventBus and closes the activity; any other code shows the server
 * message.
 */
package com.dalbenor.app.presenter.my

import com.google.gson.Gson
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.event.BabyChangeEvent
import com.dalbenor.app.integration.net.BaseNetResponse
import com.dalbenor.app.integration.net.NetCallBack
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.entity.StudentBaiduEntity
import com.dalbenor.app.view.my.BabyVerificationView

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class BabyVerificationPresenter(var v: BabyVerificationView) :
    BaseIPresenter<BabyVerificationView>(v) {

    fun linkedStudent(
        studentBaiduEntity: ArrayList<StudentBaiduEntity>,
        relationship: Int
    ) {
        // The relationship value is sent unchanged, and userId comes from the user info kept by
        // UserInfoManager.
        val observable = NetApi.basicApi.linkedStudent(
            Gson().toJson(studentBaiduEntity),
            UserInfoManager.instance(activity).userInfo.userId,
            relationship
        )
        val netCallBack = object : NetCallBack<BaseNetResponse>() {
            override fun onResponse(para: BaseNetResponse) {
                if (para.code == 200) {
                    // The event is posted before finish so that subscribers learn of the change
                    // while the screen closes.
                    EventBus.getDefault().post(BabyChangeEvent())
                    activity.finish()
                } else showToast(para.msg)
            }
        }
        netControl(observable, netCallBack.openNetDialog(activity))
    }
}

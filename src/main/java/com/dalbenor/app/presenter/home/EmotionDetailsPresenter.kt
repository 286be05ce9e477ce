/*
 * Fetches a student's mood curve for one date as soon as the presenter starts and hands the data
 * to the view. The student id and date come from the host intent, and the user id comes from
 * UserInfoManager. onNetSuccessComplete handles the results: it either delivers the data or routes
 * the server message to a custom handler.
 */
package com.dalbenor.app.presenter.home

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.NetCoustomInterconnection
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.response.FindMoodCurveResponse
import com.dalbenor.app.ui.activity.home.EmotionDetailsActivity
import com.dalbenor.app.view.home.EmotionDetailsView

class EmotionDetailsPresenter  : BaseIPresenter<EmotionDetailsView> {

    lateinit var v: EmotionDetailsView

    constructor(v: EmotionDetailsView) : super(v) {
        this.v = v
    }

    override fun initPresenter() {
        findMoodCurve()
    }


    /**
     * 查询情绪
     */
    fun findMoodCurve() {
        netControl(NetApi.basicApi
            .findMoodCurve(
                UserInfoManager.instance(activity!!).getUserInfo()!!.userId, intent.getIntExtra(
                    EmotionDetailsActivity.STUDENT_ID, 1
                ), intent.getStringExtra(EmotionDetailsActivity.DATE_TIME)
            ), object : BaseNetCallBack<FindMoodCurveResponse?>() {
            override fun onResponse(entitys: FindMoodCurveResponse?) {

            }
            override fun onNetSuccessComplete(
                entitys: FindMoodCurveResponse?,
                netInterconnection: NetInterconnection
            ): Boolean {
                    // Code 200 with a body counts as success and returns false; on failure, true
                    // is returned only when the connection offers a custom handler for the
                    // message.
                    if (entitys != null && entitys.code==200) {
                        v.onEvent(entitys.data)
                        return false
                    }else{
                        if (netInterconnection is NetCoustomInterconnection) {
                            netInterconnection.onNetCustom(entitys?.msg)
                            return true
                        }
                    }
                return false
            }
        }, v)
    }
}

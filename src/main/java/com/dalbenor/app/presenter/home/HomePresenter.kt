/*
 * Loads the days that have baby reports for a student and tells the view when they are ready; the
 * view reads the list from babyReportDays.
 */
package com.dalbenor.app.presenter.home

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.NetCallBack
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.response.AiPushPhotoDateResponse
import com.dalbenor.app.view.home.HomeView

class HomePresenter: BaseIPresenter<HomeView> {

    lateinit var v: HomeView
    constructor(v: HomeView) : super(v) {
        this.v = v
    }

    override fun initPresenter() {
    }

    var babyReportDays: ArrayList<String>? = null

    private var latestStudentId: Long? = null

    fun findAiPushPhotoDate(studentId: Long) {
        // Cleared first, so readers see null until the new reply arrives.
        babyReportDays = null
        latestStudentId = studentId
        netControl(
            NetApi.basicApi.aiPushPhotoDate(3, studentId),
            object : NetCallBack<AiPushPhotoDateResponse>() {
                override fun onResponse(o: AiPushPhotoDateResponse) {
                    // Drops stale replies: after calls for students 5 and then 7, a late reply for
                    // 5 finds latestStudentId set to 7 and is ignored.
                    if (latestStudentId != studentId) return
                    babyReportDays = o.data as ArrayList<String>
                    (iView as HomeView).studentDayData()
                }
            })
    }

}

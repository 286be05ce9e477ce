/*
 * Loads a student's year of image data when the presenter starts and hands a successful payload to
 * the view. The student id and year come from the launching intent, and failed replies go to a
 * custom network handler when the interconnection supports one.
 */
package com.dalbenor.app.presenter.home

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.NetCoustomInterconnection
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.response.SelectImgYearhByTimeResponse
import com.dalbenor.app.ui.activity.home.YearMoonActivity
import com.dalbenor.app.view.home.YearMoonView

class YearMoonPresenter(v: YearMoonView) : BaseIPresenter<YearMoonView>(v) {
    var v=v
    override fun initPresenter() {
        updataInfo()
    }
    fun updataInfo(){
        // The year string gets a fixed start-of-year time appended to form the query timestamp.
        val api=NetApi.getBasicApi().selectImgYearhByTime(intent.getStringExtra(YearMoonActivity.STUDENT_ID),intent.getStringExtra(YearMoonActivity.YEAR)+"-01-01 01:00:00")
        netControl(api, object : BaseNetCallBack<SelectImgYearhByTimeResponse>() {
            override fun onResponse(response: SelectImgYearhByTimeResponse?) {}
            // True tells the caller the failure was handled, while success and non-custom failures
            // return false.
            override fun onNetSuccessComplete(response: SelectImgYearhByTimeResponse?, netInterconnection: NetInterconnection): Boolean {
                if (response!=null&&response.code==200){
                    v.onEvent(response.data)
                }else if (netInterconnection is NetCoustomInterconnection){
                    netInterconnection.onNetCustom(response?.msg)
                    return true
                }
                return false
            }
        },v)
    }
}

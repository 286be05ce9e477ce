/*
 * Checks whether the student passed in the activity intent already has an image, and reports the
 * server's answer to the view through onEvent. initPresenter runs the base setup first and then
 * calls selectImagsHave. If the BabyInfoEvent extra is missing, nothing is requested.
 */
package com.dalbenor.app.presenter.home

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.NetCoustomInterconnection
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.response.SelectImgIsHaveResponse
import com.dalbenor.app.ui.activity.home.MoonlightBoxActivity
import com.dalbenor.app.utils.ToastUtile
import com.dalbenor.app.view.home.MoonlightBoxView

class MoonlightBoxPresenter (var v: MoonlightBoxView) : BaseIPresenter<MoonlightBoxView>(v){

    override fun initPresenter() {
        super.initPresenter()
        selectImagsHave()
    }

    /**
     * 获取当前这个娃是否有图
     */
    fun selectImagsHave(){
        // Casting to BabyInfoEvent? lets the elvis return handle both a missing extra and a null
        // value.
        val studentEntity = intent.getSerializableExtra(MoonlightBoxActivity.STUDENT_ENTITY) as BabyInfoEvent? ?: return
        netControl(NetApi.basicApi.selectImgIsHave(studentEntity.id), object :BaseNetCallBack<SelectImgIsHaveResponse>(){
            override fun onResponse(response: SelectImgIsHaveResponse?) {
                if (response != null && response.code == 200) {
                    v.onEvent(response.data)
                }
                else{
                    ToastUtile.showText(activity,response?.msg)
                }
            }

            // This hook also forwards a 200 result to onEvent and returns false. On failure it
            // hands the message to a NetCoustomInterconnection and returns true, and otherwise it
            // returns false.
            override fun onNetSuccessComplete(response: SelectImgIsHaveResponse?,netInterconnection: NetInterconnection?): Boolean {
                if (response != null && response.code == 200) {
                    v.onEvent(response.data)
                    return false
                }
                if (netInterconnection is NetCoustomInterconnection){
                    netInterconnection.onNetCustom(response?.msg)
                    return true
                }
                return false
            }
        }, v)
    }

}

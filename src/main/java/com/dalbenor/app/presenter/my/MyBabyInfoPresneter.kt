/*
 * Loads the current user's children when the presenter starts and passes them to the view. On a
 * non-200 code it shows the server message as a toast instead.
 */
package com.dalbenor.app.presenter.my

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.response.GetBabysResponse
import com.dalbenor.app.view.my.MyBabyInfoView

import java.util.ArrayList

class MyBabyInfoPresneter(var v: MyBabyInfoView) : BaseIPresenter<MyBabyInfoView>(v) {
    override fun initPresenter() {
        findBabys()
    }

    /**
     * Public, so it can be called again after start to reload. Each call sends a fresh request.
     */
    fun findBabys() {
        netControl(
            NetApi.getBasicApi().getBabys(UserInfoManager.instance(activity).userInfo.userId),
            object : BaseNetCallBack<GetBabysResponse>() {
                override fun onResponse(response: GetBabysResponse?) {
                    if (response?.code == 200) {
                        // A null list becomes an empty one, so the view is still called and
                        // receives an empty list rather than nothing.
                        if (response.data.babys == null) {
                            response.data.babys = mutableListOf()

                        }
                        (iView as MyBabyInfoView).onEvent(response.data.babys as ArrayList<BabyInfoEvent>)
                    } else {
                        showToast(response?.msg)
                    }
                }
            }, activity)
    }
}

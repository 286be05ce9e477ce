/*
 * Loads the VIP options for each of the current user's children and lets the user claim a free VIP
 * for one child. findVips runs on init: it clears the cached child list and fetches VIP data. When
 * at least one child comes back, it passes the data to onEvent, which rebuilds the list and pushes
 * it to the view with the free offer and privileges. getFreeVip opens a free VIP for one child and
 * posts the change on the default EventBus.
 */
package com.dalbenor.app.presenter.my

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.event.ChildrenVipInfoChangeEvent
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.NetCoustomInterconnection
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.entity.VipBeanEntity
import com.dalbenor.app.module.bean.entity.VipPrivilegesEntity
import com.dalbenor.app.module.bean.response.FreeVipOpeningResponse
import com.dalbenor.app.module.bean.response.VipTypeResponse
import com.dalbenor.app.view.my.MemberCenterView

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class MemberCenterPresenter(var v: MemberCenterView) : BaseIPresenter<MemberCenterView>(v) {
    /**
     * Taken from the last 200 reply that had at least one child; null until then.
     */
    var freeVip: VipBeanEntity? = null
    /**
     * Filled only by onEvent. It is cleared at the start of each findVips so that reloading does
     * not append duplicates.
     */
    var babys = ArrayList<BabyInfoEvent>()

    override fun initPresenter() {
        findVips()
    }

    fun findVips() {
        babys.clear()
        netControl(
            NetApi.getBasicApi().vips(UserInfoManager.instance(activity).userInfo.userId),
            object : BaseNetCallBack<VipTypeResponse>() {
                override fun onNetSuccessComplete(
                    response: VipTypeResponse?,
                    netInterConnection: NetInterconnection
                ): Boolean {
                    // On a 200 reply with no children, the custom message path (if the connection
                    // supports it) says a child must be added first. onEvent is then skipped and
                    // the cached list stays empty. If children are present, onEvent fills the view
                    // and false is returned.
                    return if (response?.code == 200) {
                        if (response.data.babys.size == 0) {
                            if (netInterConnection is NetCoustomInterconnection) {
                                netInterConnection.onNetCustom("您暂未添加宝宝，请先添加宝宝")
                            }
                            true
                        } else {
                            onEvent(response)
                            false
                        }
                    } else {
                        // On a non-200 code, the server message goes to the custom path when the
                        // connection supports it, and true is returned. Otherwise false is
                        // returned with nothing shown here.
                        if (netInterConnection is NetCoustomInterconnection) {
                            netInterConnection.onNetCustom(response?.msg)
                            true
                        } else {
                            false
                        }
                    }
                }

                override fun onResponse(response: VipTypeResponse?) {
                }
            }, v
        )
    }

    fun onEvent(response: VipTypeResponse) {
        freeVip = response.data.experienceEdtionVipInfo

        // A null privilege list is replaced with an empty ArrayList, so the view always receives a
        // list.
        if (response.data.privileges == null) {
            response.data.privileges = ArrayList()
        }

        response.data.babys.forEach { item ->
            item?.removeInvalidVipOptions()
            babys.add(BabyInfoEvent(item))
        }
        v.data(babys, freeVip)
        v.onEvent(response.data.privileges as ArrayList<VipPrivilegesEntity>)
    }

    fun getFreeVip(studentId: Int) {
        netControl(
            NetApi.getBasicApi()
                .freeVipOpening(UserInfoManager.instance(activity).userInfo.userId, studentId),
            object : BaseNetCallBack<FreeVipOpeningResponse>() {
                override fun onResponse(response: FreeVipOpeningResponse?) {
                    // The view is told first. The event then carries the student id so that
                    // listeners can refresh that child's VIP info.
                    if (response?.code == 200) {
                        (iView as MemberCenterView).freeOk()
                        EventBus.getDefault().post(ChildrenVipInfoChangeEvent(studentId))
                    } else {
                        showToast(response?.msg)
                    }
                }
            }.openLoadingDialog(activity))
    }
}

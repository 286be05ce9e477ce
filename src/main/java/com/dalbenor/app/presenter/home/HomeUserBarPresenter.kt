/*
 * Loads the logged-in user's babies and reports one of several states to the home user bar view:
 * guest, no babies, babies present, other login, server error or load failure. initPresenter
 * starts findBabies. The network callback filters the returned list by join status, marks one baby
 * as chosen and keeps the list in babyInfoEvents. chooseStudentId outlives each call, so a later
 * findBabies picks the same baby again if it is still listed, and otherwise falls back to the
 * first one.
 */
package com.dalbenor.app.presenter.home

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.response.GetBabysResponse
import com.dalbenor.app.view.home.HomeUserBarView

class HomeUserBarPresenter(v: HomeUserBarView) : BaseIPresenter<HomeUserBarView>(v) {
    var v: HomeUserBarView = v
    /**
     * -1 means no baby has been chosen yet; each successful non-empty response sets it to the id
     * of the baby it marks.
     */
    var chooseStudentId = -1
    var babyInfoEvents: ArrayList<BabyInfoEvent> = ArrayList()
    override fun initPresenter() {
        findBabies()
    }

    fun findBabies() {
        // Guests get the NO_LOGIN state and no request is sent, so babyInfoEvents keeps whatever
        // it held before.
        if (!UserManager.instance(activity).isLogin) {
            iView.noBabiesInfo("游客", HomeUserBarView.Companion.BabyState.NO_LOGIN)
            return
        }
        netControl(NetApi.basicApi.getBabys(UserInfoManager.instance(activity).userInfo.userId),
                object : BaseNetCallBack<GetBabysResponse?>() {
                    override fun onResponse(response: GetBabysResponse?) {
                        if (response != null && response.code == 200) {
                            // A null list becomes empty, so the filter below yields nothing and
                            // the NO_BABIES branch is taken.
                            if (response.data.babys == null) {
                                response.data.babys = ArrayList()
                            }
                            // keep babies without a join status or with join status 1
                            babyInfoEvents = response.data!!.babys!!.filter { it.joinStatus == null||it.joinStatus==1 } as ArrayList<BabyInfoEvent>
                            // On an empty list the method returns before iView.babies, so the view
                            // gets only the state.
                            if (babyInfoEvents.size == 0) {
                                iView.noBabiesInfo("未添加宝宝信息", HomeUserBarView.Companion.BabyState.NO_BABIES)
                                return
                            } else {
                                iView.noBabiesInfo("", HomeUserBarView.Companion.BabyState.THERE_BABIES)
                                // Example: chooseStudentId 7 with ids [3, 7] marks baby 7; with
                                // ids [3, 5] it marks baby 3, and chooseStudentId becomes 3.
                                if (chooseStudentId != -1) {
                                    var isCheck = false
                                    for (baby in babyInfoEvents) {
                                        if (baby.id == chooseStudentId) {
                                            baby.isChoose = true
                                            isCheck = true
                                            break
                                        }
                                    }
                                    if (!isCheck) {
                                        babyInfoEvents[0].isChoose = true
                                        chooseStudentId = babyInfoEvents[0].id
                                    }
                                } else {
                                    babyInfoEvents[0].isChoose = true
                                    chooseStudentId = babyInfoEvents[0].id
                                }
                            }
                            // Reached only with a non-empty list in which exactly one baby has
                            // isChoose set by this code.
                            iView.babies(babyInfoEvents)
                        } else if (response != null && response.code == 301) { //其他用户登录该账号
                            iView.noBabiesInfo("游客", HomeUserBarView.Companion.BabyState.OTHER_LOGIN)
                        } else { //服务器异常
                            iView.noBabiesInfo(response?.msg, HomeUserBarView.Companion.BabyState.SERVICE_ERROR)
                        }
                    }

                    // The base handler runs first, and then the view is told the load failed.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        iView.noBabiesInfo("宝宝信息加载失败", HomeUserBarView.Companion.BabyState.LODING_ERROR)
                    }
                }, activity)
    }

}

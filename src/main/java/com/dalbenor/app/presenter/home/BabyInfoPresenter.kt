/*
 * Loads and edits one baby's profile for the screen: its detail for the logged-in user, its basic
 * info, the user's relation to it, and pending link requests. The student id comes from the host
 * intent's STUDENT_ID extra, which defaults to 0. The user id comes from UserInfoManager, so the
 * presenter needs an attached activity and a stored user. Every call shows a loading dialog on the
 * activity, treats code 200 as success and otherwise toasts the server message.
 */
package com.dalbenor.app.presenter.home

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.entity.BabyInfoBeanEntity
import com.dalbenor.app.module.bean.response.FindStudentDetailResponse
import com.dalbenor.app.module.bean.response.FindStudentInfoResponse
import com.dalbenor.app.module.bean.response.UpdateStudentLinkResponse
import com.dalbenor.app.module.bean.response.UpdateStudentRelationResponse
import com.dalbenor.app.ui.activity.home.BabyInfoActivity
import com.dalbenor.app.view.home.BabyInfoView

class BabyInfoPresenter : BaseIPresenter<BabyInfoView> {

    constructor(v: BabyInfoView) : super(v) {
        this.v = v
    }

    lateinit var v: BabyInfoView

    /**
     * A single entity shared by all instances, which lives as long as the class is loaded.
     */
    companion object {
        var data = BabyInfoBeanEntity()
    }

    /**
     * Starts both queries on start-up; each one reports through onEvent with its own response
     * data.
     */
    override fun initPresenter() {
        findStudentDetail()
        findInfo()
    }

    /**
     * 查询宝宝详情
     */
    fun findStudentDetail() {
        netControl(
            NetApi.basicApi.findStudentDetail(
                UserInfoManager.instance(activity!!)
                    .getUserInfo()!!.userId, intent.getIntExtra(
                    BabyInfoActivity.STUDENT_ID, 0)
            ), object : BaseNetCallBack<FindStudentDetailResponse?>() {
                override fun onResponse(entitys: FindStudentDetailResponse?) {
                    if (entitys != null && entitys.code == 200) {
                        v.onEvent(entitys.data)
                    } else {
                        showToast(entitys?.msg)
                    }
                }
            }.openLoadingDialog(activity!!)
        )
    }

    /**
     * 修改关系
     */
    fun updateStudentRelation(relationType: Int) {
        netControl(
            NetApi.basicApi.updateStudentRelation(
                UserInfoManager.instance(activity!!)
                    .getUserInfo()!!.userId, intent.getIntExtra(
                    BabyInfoActivity.STUDENT_ID, 0
                ), relationType
            ), object : BaseNetCallBack<UpdateStudentRelationResponse?>() {
                override fun onResponse(entitys: UpdateStudentRelationResponse?) {
                    if (entitys != null && entitys.code == 200) {
                        // Echoes the requested relation type back, because the response body is
                        // not read on success.
                        v.updateStudentRelationResult(relationType)
                    } else {
                        showToast(entitys?.msg)
                    }
                }
            }.openLoadingDialog(activity!!)
        )
    }

    /**
     * 查询宝宝
     */
    fun findInfo() {
        netControl(
            NetApi.basicApi
                .findStudentInfo(intent.getIntExtra(BabyInfoActivity.STUDENT_ID, 0)),
            object : BaseNetCallBack<FindStudentInfoResponse?>() {
                override fun onResponse(entitys: FindStudentInfoResponse?) {
                    if (entitys != null && entitys.code == 200) {
                        v.onEvent(entitys.data)
                    } else {
                        showToast(entitys?.msg)
                    }
                }
            }.openLoadingDialog(activity!!)
        )
    }

    /**
     * 同意或者拒绝
     */
    fun agree(linkId:Int,linkStatus: Int,position:Int) {
        // linkStatus carries the chosen answer; position is not sent to the server but is passed
        // back on success so the view knows which item was answered.
        netControl(
            NetApi.basicApi.updateStudentLink(UserInfoManager.instance(activity!!).getUserInfo()!!.userId, linkId,linkStatus),
            object : BaseNetCallBack<UpdateStudentLinkResponse?>() {
                override fun onResponse(entitys: UpdateStudentLinkResponse?) {
                    if (entitys != null && entitys.code == 200) {
                        v.onResult(position,linkStatus)
                    } else {
                        showToast(entitys?.msg)
                    }
                }
            }.openLoadingDialog(activity!!)
        )
    }

}

/*
 * Shows one month's pictures from the list shared with YearMoonView and deletes selected pictures
 * through the server. getdata clears the selection in MonthMoonView.choosePosition and hands
 * students to the view with code 2. A successful delete removes the ids from the shared list,
 * redraws the view and posts a MonthMoonDataDeleteRefreshEvent with those ids on EventBus.
 */
package com.dalbenor.app.presenter.home

import com.google.gson.Gson
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.event.MonthMoonDataDeleteRefreshEvent
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.entity.DeleteImagsEntity
import com.dalbenor.app.module.bean.entity.MoonBoxPicEntity
import com.dalbenor.app.module.bean.response.DeleteImgResponse
import com.dalbenor.app.utils.ToastUtile
import com.dalbenor.app.view.home.MonthMoonView
import com.dalbenor.app.view.home.YearMoonView

import org.greenrobot.eventbus.EventBus

class MonthMoonPresenter(v: MonthMoonView) : BaseIPresenter<MonthMoonView>(v) {
    var v: MonthMoonView = v
    var students: ArrayList<MoonBoxPicEntity> = ArrayList()
    override fun initPresenter() {
        // Starts from the list held by YearMoonView. Deletes remove from that same list, so the
        // previews opened from this month, which read YearMoonView.beans, drop them too.
        students = YearMoonView.beans
        getdata(false)
    }

    /**
     * Turns a label such as "3月" into "03"; a two-digit label such as "12月" stays "12".
     */
    private fun getMonthString(stringExtra: String?): String {
        var month = stringExtra?.replace("月", "")
        if (month!!.length == 1) {
            month = "0$month"
        }
        return month
    }



    fun getdata(isLoadMore: Boolean) {
        // Clearing first means positions picked before a delete are not applied to the shortened
        // list.
        MonthMoonView.choosePosition.clear()
        v.onEvent(students, 2)
    }


    fun deleteStudentData(entitys: ArrayList<DeleteImagsEntity>) {
        // All entities are sent in one request as a single JSON array string.
        netControl(NetApi.basicApi.deleteImg(Gson().toJson(entitys)),
                object : BaseNetCallBack<DeleteImgResponse?>() {
                    override fun onNetSuccessComplete(response: DeleteImgResponse?, netInterconnection: NetInterconnection?): Boolean {
                        if (response != null && response.code == 200) {
                            ToastUtile.showText(activity, "删除成功")
                            // Example: deleting ids [4, 9] removes every student with id 4 or 9,
                            // redraws the view and posts intArrayOf(4, 9).
                            val deleteStudents = entitys.map { (it.id) }
                            students.removeAll { deleteStudents.contains(it.id) }
                            getdata(false)
                            EventBus.getDefault().post(MonthMoonDataDeleteRefreshEvent(deleteStudents.toIntArray()))
                        }else{
                            // On a null or non-200 response the server message is shown and the
                            // list is left as it was.
                            showToast(response?.msg)
                        }
                        return false
                    }
                    override fun onResponse(response: DeleteImgResponse?) {

                    }
                }, v)
    }



}

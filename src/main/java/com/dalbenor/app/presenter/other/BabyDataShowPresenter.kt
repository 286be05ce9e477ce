/*
 * Loads a child's big-data report for one date and turns it into two chart models for the view.
 * findBabyData passes straight to findStudentData, which picks a user id and requests the data. In
 * the stream's map step, onDataEvent builds a StudentBigDataEntity that holds an absorbed
 * performance manager and an emotion performance manager. The callback keeps the latest
 * subscription and hands both managers to the view on code 200. It calls onFinishNet when the
 * stream completes.
 */
package com.dalbenor.app.presenter.other

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.NetCoustomInterconnection
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.entity.BabyCourseDataEntity
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.module.bean.entity.CourseBeanEntity
import com.dalbenor.app.module.bean.entity.GraphMode
import com.dalbenor.app.module.bean.entity.StudentBigDataEntity
import com.dalbenor.app.module.bean.response.FindStudentDataResponse
import com.dalbenor.app.view.other.BabyDataShowView
import com.dalbenor.app.weiget.BabyPerformanceDataManager
import com.dalbenor.app.weiget.InequalityBabyPerformanceDataManager
import io.reactivex.disposables.Disposable

class BabyDataShowPresenter(var v: BabyDataShowView) : BaseIPresenter<BabyDataShowView>(v) {

    /**
     * Holds the subscription of the most recent findStudentData request; it is replaced on every
     * subscribe, and an older one still running is disposed first.
     */
    var findStudentDataDisposable: Disposable? = null

    /**
     * 获取孩子数据
     */
    fun findBabyData(childId: Int, dataTime: String) {
        findStudentData(childId, dataTime)
    }

    // 获取孩子大数据
    fun findStudentData(childId: Int, dataTime: String) {
        // In simple mode the request carries user id 0 instead of the logged-in user's id.
        val userId = if (v.isSimple()) 0L else UserInfoManager.instance(activity).userInfo.userId
        // The conversion runs in map, before the callback, so onResponse already receives the
        // built managers.
        netControlNotAutoDisposable(NetApi.basicApi.findStudentData(userId, childId, dataTime)
            .map {
                // 数据 转化
                onDataEvent(it)
            }, object : BaseNetCallBack<StudentBigDataEntity>(){
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Disposing a still-running earlier request keeps its data, for example for a
                // previously chosen date, from reaching the view after the newer request.
                if (findStudentDataDisposable != null && !findStudentDataDisposable!!.isDisposed) {
                    findStudentDataDisposable!!.dispose()
                }
                findStudentDataDisposable = d
            }

            override fun onResponse(response: StudentBigDataEntity) {
                if(response.code == 200){
                    iView.setData(response.absorbedBabyPerformanceData, response.emotionBabyPerformanceData)
                }
            }

            // Code 200 returns false. Any other code, when the interconnection is a
            // NetCoustomInterconnection, passes it the server message and returns true; otherwise
            // it returns false.
            protected override fun onNetSuccessComplete(response: StudentBigDataEntity, netInterconnection: NetInterconnection): Boolean {
                if (response.code == 200)
                    return false
                if (netInterconnection is NetCoustomInterconnection) {
                    val result = netInterconnection
                    result.onNetCustom(response.message)
                    return true
                }
                return false
            }

            override fun onComplete() {
                super.onComplete()
                v.onFinishNet()
            }

        }, v)

    }
    /**
     * 转化 数据
     */
    private fun onDataEvent(response: FindStudentDataResponse): StudentBigDataEntity {
        // Missing lists become empty lists and a blank course list becomes "[]", so the loops and
        // the Gson parse below just add nothing instead of failing on null.
        val data =  response.data
        var concentrationBabyPerformanceDatas = ArrayList<BabyPerformanceDataEntity>()
        var smileBabyPerformanceDatas = ArrayList<BabyPerformanceDataEntity>()
        var babyCourses = ArrayList<BabyCourseDataEntity>()
        if(data.concent == null)
            data.concent = ArrayList()
        if(data.expression == null)
            data.expression = ArrayList()
        if(TextUtils.isEmpty(data.courseList))
            data.courseList = "[]"

        if(data.concentAve == null)
            data.concentAve = ArrayList()
        if(data.expressionAve == null)
            data.expressionAve = ArrayList()


        // The course list arrives as a JSON string; it is parsed into CourseBeanEntity objects,
        // and each is wrapped in a BabyCourseDataEntity.
        val courseList = Gson().fromJson<List<CourseBeanEntity>>(data.courseList,
            object : TypeToken<List<CourseBeanEntity>>() {

            }.type)
        for (course in courseList) {
            babyCourses.add(BabyCourseDataEntity(course))
        }

        for (concentrationBabyPerformanceData in data.concent) {
            concentrationBabyPerformanceDatas.add(BabyPerformanceDataEntity(concentrationBabyPerformanceData))
        }

        for (smileBabyPerformanceData in data.expression) {
            smileBabyPerformanceDatas.add(BabyPerformanceDataEntity(smileBabyPerformanceData))
        }

        // A non-empty focusAve selects the inequality manager, which also receives focusAve. For
        // example, three focusAve entries give an InequalityBabyPerformanceDataManager, and none
        // give a plain BabyPerformanceDataManager. Both charts share the same course list and
        // student info.
        var absorbedBabyPerformanceData = if(data.focusAve.size != 0){
            InequalityBabyPerformanceDataManager(
                concentrationBabyPerformanceDatas, babyCourses, iView.getStudentInfo(),
                data.concentAve, GraphMode.ABSORBED, data.focusAve)
        }else{
            BabyPerformanceDataManager(
                concentrationBabyPerformanceDatas, babyCourses, iView.getStudentInfo(),
                data.concentAve, GraphMode.ABSORBED)
        }

        // The emotion chart makes the same choice, decided by expressionCourseAve.
        var emotionBabyPerformanceData =if(data.expressionCourseAve.size != 0){
            InequalityBabyPerformanceDataManager(
                smileBabyPerformanceDatas, babyCourses, iView.getStudentInfo(),
                data.expressionAve, GraphMode.EMOTION, data.expressionCourseAve)
        }else{
            BabyPerformanceDataManager(
                smileBabyPerformanceDatas, babyCourses, iView.getStudentInfo(),
                data.expressionAve, GraphMode.EMOTION)
        }


        // The result carries the response code and msg, so onResponse can check for 200.
        return StudentBigDataEntity(response.code, response.msg, absorbedBabyPerformanceData, emotionBabyPerformanceData)
    }

}

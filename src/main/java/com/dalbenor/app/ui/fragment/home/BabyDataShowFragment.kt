/*
 * Shows a baby's absorbed and emotion performance as two graph panes. A caller sets isSimpleData
 * and babyDataFindListener, then calls findData with the baby and a time. The presenter queries by
 * the baby's id and returns its result through the manager-based setData. That setData hands each
 * manager, with the stored dataTime, to the matching BasicGraphFragment. When the request ends,
 * onFinishNet tells the listener.
 */
package com.dalbenor.app.ui.fragment.home

import android.os.Bundle
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseNetFragment
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.module.bean.entity.BabyCourseDataEntity
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.module.bean.entity.EmotionEntity
import com.dalbenor.app.module.bean.entity.GraphMode
import com.dalbenor.app.presenter.other.BabyDataShowPresenter
import com.dalbenor.app.ui.fragment.other.BasicGraphFragment
import com.dalbenor.app.view.other.BabyDataShowView
import com.dalbenor.app.weiget.BabyPerformanceDataManager

/**
 * 展示数据（图表显示）
 * */
class BabyDataShowFragment : BaseNetFragment<BabyDataShowPresenter>(), BabyDataShowView {

    var absorbedFragment: BasicGraphFragment? = null
    var emotionFragment: BasicGraphFragment? = null
    var babyInfoEvent: BabyInfoEvent? = null
    var babyDataFindListener: BabyDataFindListener? = null
    /**
     * Copied into each graph fragment only when that fragment is created, so it must be set before
     * the first findData or setData call; later changes do not reach graphs that already exist.
     */
    var isSimpleData: Boolean = false
    var dataTime: String = ""

    override fun iPresenter() = BabyDataShowPresenter(this)

    override fun isSimple() = isSimpleData

    override fun initContentView() = R.layout.fragment_baby_data_show

    override fun initializationContentFragment(savedInstanceState: Bundle?) {

    }

    override fun pageId() =
            0

    fun findData(entity: BabyInfoEvent?, dataTime: String) {
        this.dataTime = dataTime
        babyInfoEvent = entity
        // Skips the query while no baby is known; dataTime is stored first because setData
        // forwards this.dataTime to both graphs when the result arrives.
        babyInfoEvent?.let { presenter.findBabyData(it.id, dataTime) }
        initViewFragment()
    }

    /**
     * The null checks mean each graph is created and attached to its container once, and repeated
     * calls from findData and setData reuse the same fragments.
     */
    fun initViewFragment() {
        if (absorbedFragment == null) {
            absorbedFragment = BasicGraphFragment()
            absorbedFragment?.isSimple = isSimpleData
            absorbedFragment?.graphMode = GraphMode.ABSORBED
            replaceFragment(R.id.simple_absorbed, absorbedFragment!!)
        }
        if (emotionFragment == null) {
            emotionFragment = BasicGraphFragment()
            emotionFragment?.isSimple = isSimpleData
            emotionFragment?.graphMode = GraphMode.EMOTION
            replaceFragment(R.id.simple_emotion, emotionFragment!!)
        }
    }

    override fun setData(
            absorbedBabyPerformanceDataManager: BabyPerformanceDataManager,
            emotionBabyPerformanceDataManager: BabyPerformanceDataManager
    ) {
        // Makes sure both graphs exist even if the presenter's result arrives before findData
        // reaches its own initViewFragment call.
        initViewFragment()
        absorbedFragment?.setData(absorbedBabyPerformanceDataManager,dataTime)
        emotionFragment?.setData(emotionBabyPerformanceDataManager,dataTime)
    }

    override fun setData(
            absorbedDatas: List<BabyPerformanceDataEntity>,
            emotionDatas: List<BabyPerformanceDataEntity>,
            courses: List<BabyCourseDataEntity>,
            absorbedAve: ArrayList<EmotionEntity>,
            emotionAve: ArrayList<EmotionEntity>
    ) {
    }

    /**
     * Throws NullPointerException unless findData has stored a non-null event.
     */
    override fun getStudentInfo() = babyInfoEvent!!

    /**
     * Passes the end of the network request on to the listener; if none is set, nothing happens.
     */
    override fun onFinishNet() {
        babyDataFindListener?.onComplete()
    }

    interface BabyDataFindListener {
        fun onComplete()
    }

    companion object {
        fun instance(): BabyDataShowFragment {
            return BabyDataShowFragment()
        }
    }
}

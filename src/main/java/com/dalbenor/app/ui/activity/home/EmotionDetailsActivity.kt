/*
 * Shows a student's mood details as three charts, one each for happy, quiet and curious. When the
 * mood-curve data arrives through onEvent, each emotion list goes to its own
 * PushEmotionMoreFragment, which is placed into a separate frame.
 */
package com.dalbenor.app.ui.activity.home

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseNetActivity
import com.dalbenor.app.module.bean.entity.EmotionDetailsEntity
import com.dalbenor.app.module.bean.response.FindMoodCurveResponse
import com.dalbenor.app.presenter.home.EmotionDetailsPresenter
import com.dalbenor.app.ui.fragment.home.PushEmotionMoreFragment
import com.dalbenor.app.view.home.EmotionDetailsView

/**
 * 情绪详情
 */
class EmotionDetailsActivity : BaseNetActivity<EmotionDetailsPresenter>(), EmotionDetailsView {
    override fun pageId(): Int = 0

    companion object {

        val STUDENT_ID = "STUDENT_ID"
        val DATE_TIME = "DATE_TIME"

        /**
         * Passes the student id (Int) and the date string as extras under STUDENT_ID and
         * DATE_TIME.
         */
        fun startActivity(context: Context, studentId: Int, dateTime: String) {
            val intent = Intent(context, EmotionDetailsActivity::class.java)
            intent.putExtra(STUDENT_ID, studentId)
            intent.putExtra(DATE_TIME, dateTime)
            context.startActivity(intent)
        }
    }

    override fun initializationContentActivity(savedInstanceState: Bundle?) {
        statusBar.setTitleName("情绪详情")
        statusBarMode(true)

    }

    /**
     * Each call builds three new fragments and hands each one to replaceFragment with its frame.
     * Happy goes to chart_frame_1, quiet to chart_frame_2 and curious to chart_frame_3. Each
     * fragment is tagged with the matching EmotionType.
     */
    override fun onEvent(data: FindMoodCurveResponse.DataBean) {
        val fragment1 = PushEmotionMoreFragment().setData(data.happyList as ArrayList<EmotionDetailsEntity>, EmotionDetailsView.EmotionType.happy)
        replaceFragment(R.id.chart_frame_1, fragment1)

        val fragment2 = PushEmotionMoreFragment().setData(data.quietList as ArrayList<EmotionDetailsEntity>, EmotionDetailsView.EmotionType.quiet)
        replaceFragment(R.id.chart_frame_2, fragment2)

        val fragment3 = PushEmotionMoreFragment().setData(data.curiousList as ArrayList<EmotionDetailsEntity>, EmotionDetailsView.EmotionType.curious)
        replaceFragment(R.id.chart_frame_3, fragment3)
    }

    override fun iPresenter() = EmotionDetailsPresenter(this)
    override fun initContentView(): Int = R.layout.activity_emotion_details

}

/*
 * Shows a fixed explanation text for one of two charts, picked by the GraphMode passed in the
 * intent. The launcher stores the mode as a serializable extra. Setup reads it back and sets the
 * matching title resource and body text; a missing or other mode leaves the layout's default title
 * and text. The screen has no presenter.
 */
package com.dalbenor.app.ui.activity.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.GraphMode
import com.dalbenor.app.weiget.ThemeStatusBarView

/**
 * 隐私条款
 */
@Deprecated(message = "改用H5")
class PrivacyClauseActivity : BaseActivity<BaseIPresenter<BaseIView>>(){

    companion object {
        val GRAPHMODE = "GRAPHMODE"

        fun startActivity(context: Context, graphMode: GraphMode) {
            var intent = Intent(context, PrivacyClauseActivity::class.java)
            // GraphMode goes in as a Serializable extra, which is why setup reads it back with
            // getSerializableExtra.
            intent.putExtra(GRAPHMODE, graphMode)
            context.startActivity(intent)
        }
    }

    override fun initView() = R.layout.activity_privacy_clause

    private var graphMode: GraphMode? = null

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        // The nullable cast turns a missing extra into null, which falls to the empty else branch.
        graphMode = intent.getSerializableExtra(GRAPHMODE) as GraphMode?
        when (graphMode) {
            GraphMode.EMOTION -> {
                findViewById<ThemeStatusBarView>(R.id.status_bar).setTitleName(R.string.emotion_chart_description)
                // The emotion text lists fixed scores: happy 100, curious 80, calm 70 and all
                // others 50. Each line begins with spaces so it looks indented.
                findViewById<TextView>(R.id.content_text).text = "     情绪判定是小童AI小助教的主要功能之一。\n" +
                        "     当摄像头捕捉到人像并被识别后，系统可根据对儿童的表情进行识别，并将识别的结果进行汇总。\n" +
                        "      情绪值定义从0-100，由不同情绪来确定，目前情绪值的确定如下：\n" +
                        "       开心 100    好奇 80    平静 70     其他 50\n" +
                        "      小童的情绪识别算法仍在不断完善，本数据仅供参考。\n" +
                        "                        "
            }
            GraphMode.ABSORBED -> {
                findViewById<ThemeStatusBarView>(R.id.status_bar).setTitleName(R.string.absorbed_chart_description)
                // The focus text describes a 0 to 100 scale where a higher value means more focus,
                // with no fixed table of scores.
                findViewById<TextView>(R.id.content_text).text = "      专注算法是一套专用于学生专注度识别和分析的算法。\n" +
                        "      当摄像头捕捉到人像并被识别后，即产生一条专注记录，并根据专注度算法得出这个时间点的专注值。\n" +
                        "      专注值定义从0至100，分值越高，表明当时专注度越高。\n" +
                        "      通常来说，儿童的专注力比成人要低的多，持续性也低很多，因此，儿童专注度指数曲线会有大量的上下浮动情况产生，家长可以对照相应的时间段和课程，并参考孩子在这个阶段的专注度情况，对孩子有一个相对清晰的了解。\n" +
                        "      小童的专注算法仍在不断完善，本数据仅供参考。\n" +
                        "                        "
            }
            else -> {
            }
        }

    }

    /**
     * Returning null means this screen has no presenter.
     */
    override fun iPresenter(): BaseIPresenter<BaseIView>? = null

    override fun pageId() = 0
}

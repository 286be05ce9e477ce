/*
 * Shows a single sentence comparing today's personal focus average with yesterday's, reusing the
 * state loaded by the parent analysis fragment. Only the ABSORBED graph mode writes the centre
 * text; other modes leave the layout as inflated. No presenter is attached.
 */
package com.dalbenor.app.ui.fragment.other

import android.text.Html
import android.widget.TextView

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.GraphMode

@Deprecated("3.1.6版本弃用")
class EasyAnalysisFragment : TodayAnalysisFragment() {

    /**
     * Maps the sign of a difference to a coloured HTML word (green for above, red for below, grey
     * for equal), which Html.fromHtml later renders in place.
     */
    fun checkAverageText(value: Int): String {
        return when {
            value > 0 -> {
                "<font color='#48A936'>高于</font>"
            }
            value < 0 -> {
                "<font color='#F8583C'>低于</font>"
            }
            value == 0 -> {
                "<font color='#333333'>等于</font>"
            }
            else -> ""
        }
    }

    override fun initToDayAnalysis() {
        // Both entities must have arrived before drawing; until then this returns and leaves the
        // text unchanged.
        if (babyAverageAnalysisEntity == null || babyInfoEvent == null) {
            return;
        }
        when (graphMode) {
            GraphMode.ABSORBED -> {
                // A today value of 80 against a yesterday value of 75 gives 5, so the green word
                // sits between the two literal phrases.
                requireView().findViewById<TextView>(R.id.center_text).text = Html.fromHtml(
                    "个人今日平均专注度" +
                            checkAverageText(
                                (babyAverageAnalysisEntity?.personalFocusAverageValue!!
                                        - (babyAverageAnalysisEntity?.yesterdayPersonalFocusAverageValue!!))
                            ) + "昨日"
                )
            }
            else -> {
            }
        }

    }

    override fun initView(): Int {
        return R.layout.fragment_easy_analysis
    }

    override fun iPresenter(): BaseIPresenter<BaseIView>? {
        return null
    }
}

/*
 * Shows a child's daily average focus or mood next to the class average and the change from
 * yesterday, choosing the metric by graphMode. Data arrives through setData, which stores the
 * entity and the child event and renders at once if the lifecycle is CREATED, STARTED or RESUMED.
 * initializationFragment also renders, so whichever of the two runs with both values present fills
 * the screen. initToDayAnalysis writes the value labels and one comparison sentence, then hands
 * the day-over-day difference to checkAverageTag, which sets the arrow, color and number. The help
 * button opens a help page chosen by the same mode.
 */
package com.dalbenor.app.ui.fragment.other

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseFragment
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.module.bean.entity.BabyAverageAnalysisEntity
import com.dalbenor.app.module.bean.entity.GraphMode
import com.dalbenor.app.ui.activity.other.WebCurrencyActivity

/**
 * Open so subclasses can override initToDayAnalysis and checkAverageTag and reuse the layout.
 */
@Deprecated(message = "3.1.6版本弃用")
open class TodayAnalysisFragment: BaseFragment<BaseIPresenter<BaseIView>>() {

    //当前模式
    var graphMode = GraphMode.ABSORBED

    /**
     * Layout that holds every TextView id looked up below.
     */
    override fun initView(): Int = R.layout.fragment_today_analysis
    override fun initializationFragment(savedInstanceState: Bundle?) {
        // Renders data already passed to setData; returns at once if none has arrived yet.
        initToDayAnalysis()
    }
    /**
     * 获取当前对应的平均专注值
     */
    var babyAverageAnalysisEntity: BabyAverageAnalysisEntity? =null
    /**
     * Supplies childName for the highlighted name in the analysis sentence.
     */
    var babyInfoEvent: BabyInfoEvent? = null


    fun setData(babyAverageAnalysisEntity: BabyAverageAnalysisEntity, babyInfoEvent: BabyInfoEvent){
        this.babyAverageAnalysisEntity = babyAverageAnalysisEntity
        this.babyInfoEvent = babyInfoEvent
        //实现setData的时候就应当开始加载页面，如果错过执行加载，忽略请求数据
        if(lifecycle.currentState == Lifecycle.State.RESUMED
            || lifecycle.currentState == Lifecycle.State.STARTED
            || lifecycle.currentState == Lifecycle.State.CREATED){
            // In any other state, such as INITIALIZED, only the values are kept, and rendering is
            // left to initializationFragment.
            initToDayAnalysis()
        }
    }

    open protected fun initToDayAnalysis() {
        // Both values are needed, so calling this before setData only leaves the layout's default
        // text in place.
        if (babyAverageAnalysisEntity == null || babyInfoEvent == null) return
        // Modes other than ABSORBED and EMOTION leave the views untouched.
        when(graphMode){
            GraphMode.ABSORBED -> {
                requireView().findViewById<TextView>(R.id.person_value_text).text = "个人今日平均专注度：${babyAverageAnalysisEntity?.personalFocusAverageValue}"
                requireView().findViewById<TextView>(R.id.class_value_text).text = "班级今日平均专注度：${babyAverageAnalysisEntity?.classFocus}"
                // Passes today's focus minus yesterday's, so today 72 and yesterday 70 gives 2 and
                // an upward arrow.
                checkAverageTag((babyAverageAnalysisEntity?.personalFocusAverageValue!!) - (babyAverageAnalysisEntity?.yesterdayPersonalFocusAverageValue!!))
                // The greater, less and equal checks exclude one another, so exactly one sentence
                // is written to analysis_text.
                if (babyAverageAnalysisEntity?.personalFocusAverageValue!! > babyAverageAnalysisEntity?.classFocus!!) {
                    // focusRanking is inserted as the count of classmates the child leads.
                    requireView().findViewById<TextView>(R.id.analysis_text).text = Html.fromHtml("今日<font color='#F8583C'>${babyInfoEvent!!.childName}</font>同学的专注力领先了" + babyAverageAnalysisEntity!!.focusRanking + "名同学")
                }
                if(babyAverageAnalysisEntity?.personalFocusAverageValue!! < babyAverageAnalysisEntity?.classFocus!!){
                    requireView().findViewById<TextView>(R.id.analysis_text).text = Html.fromHtml("今日<font color='#F8583C'>${babyInfoEvent!!.childName}</font>同学的专注力有点开小差哦~~")
                }
                if(babyAverageAnalysisEntity?.personalFocusAverageValue!! == babyAverageAnalysisEntity?.classFocus!!){
                    requireView().findViewById<TextView>(R.id.analysis_text).text = Html.fromHtml("今日<font color='#F8583C'>${babyInfoEvent!!.childName}</font>同学的专注力还不错，再接再厉哦~")
                }
            }
            GraphMode.EMOTION -> {
                requireView().findViewById<TextView>(R.id.person_value_text).text = "个人今日平均快乐指数：${babyAverageAnalysisEntity?.personalMoodAverageValue}"
                requireView().findViewById<TextView>(R.id.class_value_text).text = "班级今日平均快乐指数：${babyAverageAnalysisEntity?.classMood}"
                checkAverageTag((babyAverageAnalysisEntity?.personalMoodAverageValue!!) - (babyAverageAnalysisEntity?.yesterdayPersonalMoodAverageValue!!))
                if (babyAverageAnalysisEntity?.personalMoodAverageValue!! > babyAverageAnalysisEntity?.classMood!!) {
                    // moodPercentage is shown with a percent sign as the share of classmates who
                    // are less happy.
                    requireView().findViewById<TextView>(R.id.analysis_text).text = Html.fromHtml("今日<font color='#F8583C'>${babyInfoEvent!!.childName}</font>同学比" + babyAverageAnalysisEntity!!.moodPercentage + "%的人更开心")
                }
                //情绪判断
                if(babyAverageAnalysisEntity?.personalMoodAverageValue!! < babyAverageAnalysisEntity?.classMood!!){
                    requireView().findViewById<TextView>(R.id.analysis_text).text = Html.fromHtml("今日<font color='#F8583C'>${babyInfoEvent!!.childName}</font>同学的情绪貌似有点小失落呢~~")
                }
                if(babyAverageAnalysisEntity?.personalMoodAverageValue == babyAverageAnalysisEntity?.classMood){
                    requireView().findViewById<TextView>(R.id.analysis_text).text = Html.fromHtml("今日<font color='#F8583C'>${babyInfoEvent!!.childName}</font>同学心情还不错哦~")
                }
            }
            else -> {}
        }
    }

    /**
     * 校验选项tag和箭头
     */
    open protected fun checkAverageTag(checkTag: Int){
        // Copied into a var because a negative difference is replaced by its absolute value below.
        var tag = checkTag
        var drawable: Drawable? = null
        // A rise gets the up icon and green text on both labels.
        if (tag > 0) {
            drawable = this.resources.getDrawable(R.drawable.ic_value_up)
            requireView().findViewById<TextView>(R.id.proportion_text).setTextColor(Color.parseColor("#48A936"))
            requireView().findViewById<TextView>(R.id.more_than_yesterday_text).setTextColor(Color.parseColor("#48A936"))
        }
        if (tag < 0) {
            drawable = this.resources.getDrawable(R.drawable.ic_value_down)
            requireView().findViewById<TextView>(R.id.proportion_text).setTextColor(Color.parseColor("#F8583C"))
            // The sign is dropped because the down arrow already shows direction, so -5 is
            // displayed as 5.
            tag = Math.abs(tag)
            requireView().findViewById<TextView>(R.id.more_than_yesterday_text).setTextColor(Color.parseColor("#F8583C"))
        }
        // With no change the number is hidden and the neutral gray text is used; drawable stays
        // null.
        if (tag == 0) {
            //隐藏对应的图标箭头
            requireView().findViewById<TextView>(R.id.proportion_text).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.more_than_yesterday_text).text = "与昨日相同"
            requireView().findViewById<TextView>(R.id.more_than_yesterday_text).setTextColor(Color.parseColor("#333333"))
        } else {
            // A later nonzero value must restore the text and visibility a previous zero set.
            requireView().findViewById<TextView>(R.id.more_than_yesterday_text).text = this.resources.getText(R.string.more_than_yesterday)
            requireView().findViewById<TextView>(R.id.proportion_text).visibility = View.VISIBLE
        }
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size; skipped when drawable is null.
        drawable?.setBounds(0, 0, (drawable?.minimumWidth)!!, (drawable.minimumHeight))
        //左侧显示箭头图标
        requireView().findViewById<TextView>(R.id.proportion_text).setCompoundDrawables(drawable, null, null, null)
        requireView().findViewById<TextView>(R.id.proportion_text).text = tag.toString()
    }

    /**
     * 初始化View的点击事件
     */
    override fun initViewClickListeners() {
        // Clicks are handled by onClick of this fragment.
        requireView().findViewById<TextView>(R.id.chart_help_btn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Compares against the button view found in the current layout to tell it apart from other
        // clicks.
        if(v == requireView().findViewById<TextView>(R.id.chart_help_btn)){
            when(graphMode){
                // Each mode opens its own help page with a matching title string resource.
                GraphMode.ABSORBED -> WebCurrencyActivity.startActivity(this@TodayAnalysisFragment.activity!!,"http://help.example/chart/index.html?status=7",R.string.absorbed_chart_description)
                GraphMode.EMOTION -> WebCurrencyActivity.startActivity(this@TodayAnalysisFragment.activity!!,"http://help.example/chart/index.html?status=8",R.string.emotion_chart_description)
                else -> {}
            }
        }
    }

    /**
     * No presenter is used; the fragment only displays data given through setData.
     */
    override fun iPresenter(): BaseIPresenter<BaseIView>? = null

    /**
     * Returns a fixed page id of 0.
     */
    override fun pageId(): Int = 0
}

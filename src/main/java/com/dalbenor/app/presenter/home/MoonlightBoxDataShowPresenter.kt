/*
 * Loads three analyses for one student, for a month or a week, and turns each into chart data for
 * the view. initPresenter formats the current date as yyyy-MM and calls net, which starts the
 * absorbed, emotion and course requests together. Each request first passes its previous
 * Disposable to dispose, stores the new one in onSubscribe and clears it when a response or error
 * arrives. Successful responses become BoxAbsorbedEntity lists and then line, bar or radar data
 * sets. Failures still push empty chart data, so the old charts are cleared, and free disposes the
 * three stored requests.
 */
package com.dalbenor.app.presenter.home

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.entity.BoxAbsorbedEntity
import com.dalbenor.app.module.bean.entity.GraphMode
import com.dalbenor.app.module.bean.response.FindAnalysisByTypeResponse
import com.dalbenor.app.module.bean.response.FindCourseAnalysisByTypeResponse
import com.dalbenor.app.module.bean.response.FindEmotionByTypeResponse
import com.dalbenor.app.ui.fragment.home.MoonlightBoxDataShowFragment
import com.dalbenor.app.view.home.MoonlightBoxDataShowView
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * v supplies typeModeState and studentIdN, which are read each time a request is built, and it
 * receives every chart result.
 */
class MoonlightBoxDataShowPresenter (var v: MoonlightBoxDataShowView) : BaseIPresenter<MoonlightBoxDataShowView>(v) {

    /**
     * Holds the in-flight absorbed request so a repeated call or free can cancel it; it is set in
     * onSubscribe and reset to null on response or error, and the two fields below follow the same
     * rule.
     */
    private var findAnalysisDispose:Disposable? = null
    private var findEmotionDispose:Disposable? = null
    private var findCourseAnalysisDispose:Disposable? = null

    override fun initPresenter() {
        // SimpleDateFormat uses the default locale and time zone, so the first load asks for the
        // current month in the month format the requests accept.
        val date = SimpleDateFormat("yyyy-MM").format(Date())
        net(date)
    }

    /**
     * value is passed unchanged to all three requests, but each one reads the type code from
     * v.typeModeState when it is called, so the view's mode must already match the month or week
     * string.
     */
    fun net(value:String){
        findAnalysisByType(value)//吸收
        findEmotionByType(value)//情绪
        findCourseAnalysisByType(value)//兴趣
    }

    /**
     * 获取吸收曲线
     * @param time 月格式 yyyy-MM或者周格式yyyy-MM-dd
     * 类型：1月，2周
     */
    fun findAnalysisByType(time:String){
        // The earlier request is disposed before the new one starts, so a slower old response is
        // not meant to overwrite the chart for the newly asked period.
        dispose(findAnalysisDispose)
        // MONTH sends type 1 and any other mode sends 2.
        netControl(NetApi.basicApi.findAnalysisByType(time,if (v.typeModeState == MoonlightBoxDataShowFragment.TypeMode.MONTH) 1 else 2,v.studentIdN), object :BaseNetCallBack<FindAnalysisByTypeResponse>(){
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                findAnalysisDispose = d
            }

            override fun onResponse(response: FindAnalysisByTypeResponse?) {
                findAnalysisDispose = null
                if (response != null && response.code == 200) {
                    // Both server arrays are cast to ArrayList<Int> and given 1-based positions,
                    // so the student curve and the same-age curve line up point by point.
                    v.findAbsorbed(initLineData(dataConvertBoxAbsorbed(response.data.oneselfValue as ArrayList<Int>), dataConvertBoxAbsorbed(response.data.sameAgevalue as ArrayList<Int>), GraphMode.ABSORBED))
                }else{
                    // On a null response or a non-200 code the view still gets a LineData with two
                    // empty sets, which clears the previous curve, and the server message is
                    // shown.
                    v.findAbsorbed(initLineData(ArrayList(), ArrayList(), GraphMode.ABSORBED))
                    showToast(response?.msg)
                }
            }

            override fun onError(e: Throwable) {
                findAnalysisDispose = null
                // The base error handling runs first, and then the chart is cleared the same way
                // as for a failed response.
                super.onError(e)
                v.findAbsorbed(initLineData(ArrayList(), ArrayList(), GraphMode.ABSORBED))
            }
        })
    }

    /**
     * 获取情绪曲线
     * @param time 月格式 yyyy-MM或者周格式yyyy-MM-dd
     * 类型：1月，2周
     */
    fun findEmotionByType(time:String){
        dispose(findEmotionDispose)
        netControl(NetApi.basicApi.findEmotionByType(time,if (v.typeModeState == MoonlightBoxDataShowFragment.TypeMode.MONTH) 1 else 2,v.studentIdN), object :BaseNetCallBack<FindEmotionByTypeResponse>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                findEmotionDispose = d
            }

            override fun onResponse(response: FindEmotionByTypeResponse?){
                findEmotionDispose = null
                if (response != null && response.code == 200) {
                    // The emotion array and the same-age emotion array go through the same
                    // conversion as the absorbed curve, but the student line is drawn in green.
                    v.findEmotion(initLineData(dataConvertBoxAbsorbed(response.data.emotion as ArrayList<Int>), dataConvertBoxAbsorbed(response.data.emotionAge as ArrayList<Int>), GraphMode.EMOTION))
                }else{
                    v.findEmotion(initLineData(ArrayList(), ArrayList(), GraphMode.EMOTION))
                    showToast(response?.msg)
                }
            }

            override fun onError(e: Throwable) {
                findEmotionDispose = null
                super.onError(e)
                v.findEmotion(initLineData(ArrayList(), ArrayList(), GraphMode.EMOTION))
            }
        })
    }

    /**
     * 获取兴趣曲线
     * @param time 月格式 yyyy-MM或者周格式yyyy-MM-dd
     * 类型：1月，2周
     */
    fun findCourseAnalysisByType(time:String){
        dispose(findCourseAnalysisDispose)
        netControl(NetApi.basicApi.findCourseAnalysisByType(time,if (v.typeModeState == MoonlightBoxDataShowFragment.TypeMode.MONTH) 1 else 2,v.studentIdN), object :BaseNetCallBack<FindCourseAnalysisByTypeResponse>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                findCourseAnalysisDispose = d
            }

            override fun onResponse(response: FindCourseAnalysisByTypeResponse?){
                findCourseAnalysisDispose = null
                if (response != null && response.code == 200) {
                    // Each course adds one label and one value to every list, so xValue,
                    // listInterestDate and listInterestAgeDate keep the same order and length.
                    // Their 0 time index is unused because the bar and radar builders place
                    // entries by list position.
                    val listInterestDate = ArrayList<BoxAbsorbedEntity>()
                    val listInterestAgeDate = ArrayList<BoxAbsorbedEntity>()
                    val xValue = ArrayList<String>()
                    response.data.forEach {
                        xValue.add(it.courseName)
                        listInterestAgeDate.add(BoxAbsorbedEntity(it.avgSameCourse.toFloat(),0f))
                        listInterestDate.add(BoxAbsorbedEntity(it.avgCourse.toFloat(),0f))
                    }

                    // The student's own course averages feed both the bar chart and the first
                    // radar set, while the same-age averages feed only the radar.
                    v.findCourse(initCourse(listInterestDate),xValue)
                    v.findInterest(initInterest(listInterestDate, listInterestAgeDate),xValue)
                }else{
                    v.findCourse(initCourse(ArrayList()),ArrayList())
                    v.findInterest(initInterest(ArrayList(), ArrayList()),ArrayList())
                    showToast(response?.msg)
                }
            }

            override fun onError(e: Throwable) {
                findCourseAnalysisDispose = null
                super.onError(e)
                v.findCourse(initCourse(ArrayList()),ArrayList())
                v.findInterest(initInterest(ArrayList(), ArrayList()),ArrayList())
            }
        })
    }

    /**
     * Pairs each value with its 1-based position, so [70, 85] gives positions 1f and 2f; an empty
     * list gives an empty result.
     */
    private fun dataConvertBoxAbsorbed(date: ArrayList<Int>):ArrayList<BoxAbsorbedEntity>{
        val listDate = ArrayList<BoxAbsorbedEntity>()
        for (key in 0 until date.size){
            listDate.add(BoxAbsorbedEntity(date[key], (key+1).toFloat()))
        }
        return listDate
    }

    /**
     * Null or empty lists give empty entry lists. The callers in this class pass only ABSORBED or
     * EMOTION, and each of those builds a coloured student set plus an orange same-age set.
     */
    private fun initLineData(boxAbsorbedEntities: List<BoxAbsorbedEntity>?, boxAbsorbedAverageEntities: List<BoxAbsorbedEntity>?, graphMode: GraphMode):LineData{
        val values: MutableList<Entry> = mutableListOf()
        val values1: MutableList<Entry> = mutableListOf()
        boxAbsorbedEntities?.let {
            boxAbsorbedEntities.forEach {
                // The position becomes the x value and the server value becomes the y value of the
                // point.
                values.add(Entry(it.timeIndex, it.value))
            }
        }
        boxAbsorbedAverageEntities?.let {
            boxAbsorbedAverageEntities.forEach {
                values1.add(Entry(it.timeIndex, it.value))
            }
        }
        var dataSet:LineDataSet? = null
        var dataSet1:LineDataSet? = null
        when(graphMode){
            GraphMode.ABSORBED -> {
                dataSet = createLineDataSet(values,Color.parseColor("#F8583C"))
                dataSet1 = createLineDataSet(values1,Color.parseColor("#FF9307"))
            }
            GraphMode.EMOTION -> {
                dataSet = createLineDataSet(values,Color.parseColor("#48A936"))
                dataSet1 = createLineDataSet(values1,Color.parseColor("#FF9307"))
            }
            GraphMode.INTEREST -> {

            }
        }

        // The student set is added before the average set, so it is index 0 in the returned
        // LineData.
        val lineData = LineData()
        lineData.addDataSet(dataSet)
        lineData.addDataSet(dataSet1)
        return lineData
    }

    /**
     * RadarEntry holds only a value, so radar axes follow list order; entry i belongs to the
     * course at xValue[i] in the lists built from the response.
     */
    fun initInterest(boxInterestEntities: List<BoxAbsorbedEntity>, boxInterestAverageEntities: List<BoxAbsorbedEntity>):RadarData{
        val radarData = RadarData()
        val lable = ArrayList<RadarEntry>()
        val lable1 = ArrayList<RadarEntry>()
        boxInterestEntities.forEach {
            lable.add(RadarEntry(it.value))
        }
        boxInterestAverageEntities.forEach {
            lable1.add(RadarEntry(it.value))
        }
        radarData.addDataSet(createRadarDataSet(lable,Color.parseColor("#F8583C")))
        radarData.addDataSet(createRadarDataSet(lable1,Color.parseColor("#FF9307")))

        return radarData
    }

    /**
     * 课程成绩条形图
     * @param boxCourseEntities 实体
     * @return 条形图数据
     */
    fun initCourse(boxCourseEntities: List<BoxAbsorbedEntity>): BarData {
        // The bar x is the list index 0, 1, 2 and so on, which lets each bar be matched to its
        // course label by position; the bar height is the entity value.
        val yValue = ArrayList<BarEntry>()
        for (index in 0 until boxCourseEntities.size){
            yValue.add(BarEntry(index.toFloat(),boxCourseEntities[index].value))
        }
        var barData =  BarData()
        barData.addDataSet(createBarDataSet(yValue))
        return barData
    }

    /**
     * 配置条形图
     * @param entity y轴数据
     * @return 条形图
     */
    private fun createBarDataSet(entity:ArrayList<BarEntry>): BarDataSet {
        //第二个参数，entity表示Y轴的数据，string为条形图的名字
        val barDataSet = BarDataSet(entity, "course")
        // Bars take these five colours in turn, so the sixth bar reuses the first colour.
        barDataSet.setColors(
            Color.parseColor("#FAC40F"),
            Color.parseColor("#FF7C3D"),
            Color.parseColor("#2BC8EE"),
            Color.parseColor("#7ED11D"),
            Color.parseColor("#B183FB")
        )
        barDataSet.setDrawValues(true)
        barDataSet.valueTextColor = Color.BLACK
        barDataSet.valueTextSize = 13f
        // Labels drop the fraction by truncating toward zero, so 87.9 is drawn as 87.
        barDataSet.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        }
        barDataSet.valueTypeface = Typeface.DEFAULT_BOLD
        barDataSet.formLineWidth = 0.5f
        return barDataSet
    }


    /**
     * 配置雷达图
     * @param d y轴数据
     * @return 雷达图
     */
    private fun createRadarDataSet(d:ArrayList<RadarEntry>,color:Int): RadarDataSet {
        val set = RadarDataSet(d, "interest")
        set.color = color
        set.fillColor = color //填充颜色
        set.setDrawFilled(true) //是否填充颜色
        set.valueTextSize = 0f
        set.lineWidth = 2f //线宽
        set.isDrawHighlightCircleEnabled = true //是否可以点击
        set.setDrawHighlightIndicators(false)
        return set
    }

    /**
     * 配置线图
     * @param entity y轴数据
     * @return 线图
     */
    private fun createLineDataSet(entity:List<Entry>,color:Int): LineDataSet {
        //第二个参数，entity表示Y轴的数据，string为线图的名字
        val set = LineDataSet(entity, "none")
        set.setDrawValues(false)
        // Smoothed curves with no circles or value labels, and a fill alpha of 40 out of 255, keep
        // two overlapping curves readable.
        set.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set.color = color //线颜色
        set.fillColor = color //填充颜色
        set.fillAlpha = 40 //填充区域透明度
        set.setDrawCircles(false) //是否显示点
        set.setDrawHorizontalHighlightIndicator(false) //点击后显示水平边框线
        set.setDrawVerticalHighlightIndicator(false) //点击后显示竖直边框线
        set.lineWidth = 1f //线宽设置
        set.setDrawFilled(true) //是否以填充色填充图表和线之间的区域
        return set
    }


    /**
     * The three stored requests are disposed before the base cleanup, so their callbacks no longer
     * update the view.
     */
    override fun free() {
        dispose(findAnalysisDispose)
        dispose(findEmotionDispose)
        dispose(findCourseAnalysisDispose)
        super.free()
    }
}

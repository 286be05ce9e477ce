/*
 * Shows a child's score curve as a line chart against an average line, with a text comment and a
 * grid of photos under a best-comment text. Data arrives through setData, which stores the
 * manager, the mode and the best comment and then reruns initContentViews; initializationFragment
 * runs the same method when the fragment starts. initContentViews fills each view only if the
 * layout has it, and builds the chart only once a manager is set. initLineChart styles the chart
 * by graphMode, joins the average set and the personal set into one LineData, and highlights the
 * highest point.
 */
package com.drabedex.app.teacher.zxiaotong3.ui.fragment.aia

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseFragment
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.BestCommentEntity
import com.dalbenor.app.module.bean.entity.GraphMode
import com.dalbenor.app.module.bean.entity.PushEntity
import com.dalbenor.app.ui.adapter.ObservingRecodingAdapter
import com.dalbenor.app.weiget.BabyPerformanceDataManager
import com.dalbenor.app.weiget.ReportMarkerView

//专注度Fragment
class ObservingRecordingCurveFragment : BaseFragment<BaseIPresenter<BaseIView>>() {
    /**
     * Supplies the curve entries, the average line data set and the x-value-to-time labels; while
     * it is null, initContentViews leaves the chart showing its no-data text.
     */
    private var babyPerformanceDataManager: BabyPerformanceDataManager? = null
    /**
     * When null, both the photo grid and the optimum text are hidden.
     */
    private var ebestCommentEntity: BestCommentEntity? = null
    /**
     * Created on first use, so the fragment must be attached to an activity by then; it starts
     * empty and is filled by setNewData.
     */
    private val observingRecodingAdapter by lazy {
        ObservingRecodingAdapter(
            activity!!,
            ArrayList<PushEntity>()
        )
    }

    public override fun iPresenter(): BaseIPresenter<BaseIView>? {
        return null
    }

    override fun initView(): Int {
        return R.layout.fragment_observing_recording_curve
    }

    override fun pageId(): Int {
        return 0
    }

    override fun initializationFragment(savedInstanceState: Bundle?) {
        initContentViews()
    }

    /**
     * Must be called after the fragment's view exists, because initContentViews dereferences view
     * with !! and throws otherwise.
     */
    fun setData(
        babyPerformanceDataManager: BabyPerformanceDataManager,
        graphMode: GraphMode,
        ebestCommentEntity: BestCommentEntity?
    ) {
        this.babyPerformanceDataManager = babyPerformanceDataManager
        this.ebestCommentEntity = ebestCommentEntity
        this.graphMode = graphMode
        initContentViews()
    }

    private fun initContentViews() {
        // Every view is looked up and null-checked, so layouts that lack a view just skip that
        // part.
        if (view!!.findViewById<View>(R.id.line_chart) != null) {
            view!!.findViewById<LineChart>(R.id.line_chart)
                .setNoDataText("正在加载...")
            view!!.findViewById<LineChart>(R.id.line_chart)
                .setNoDataTextColor(Color.parseColor("#999999"))
        }
        if (view!!.findViewById<View>(R.id.line_chart) != null && babyPerformanceDataManager != null) {
            initLineChart()
        }
        if (null != view!!.findViewById<TextView>(R.id.comment_text)) {
            if (TextUtils.isEmpty(comment)) {
                view!!.findViewById<View>(R.id.comment_text).visibility = View.GONE
            } else {
                view!!.findViewById<View>(R.id.comment_text).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.comment_text).text = comment
            }
        }
        // The photo grid and the optimum text are handled together, so if either one is missing
        // the rest is skipped.
        if (null == view!!.findViewById<RecyclerView>(R.id.emotion_photo_recycler) || null == view!!.findViewById<TextView>(
                R.id.optimum_text
            )
        ) {
            return
        }
        if (ebestCommentEntity == null) {
            view!!.findViewById<View>(R.id.emotion_photo_recycler).visibility = View.GONE
            view!!.findViewById<View>(R.id.optimum_text).visibility = View.GONE
        } else {
            if (TextUtils.isEmpty(ebestCommentEntity!!.comments)) {
                view!!.findViewById<View>(R.id.optimum_text).visibility = View.GONE
            } else {
                view!!.findViewById<TextView>(R.id.optimum_text)
                    .text = ebestCommentEntity!!.comments
                view!!.findViewById<View>(R.id.optimum_text).visibility = View.VISIBLE
            }
            // An empty or null image list hides the grid and returns before the adapter is set up.
            if (ebestCommentEntity!!.imgList == null || ebestCommentEntity!!.imgList.size == 0) {
                view!!.findViewById<View>(R.id.emotion_photo_recycler).visibility = View.GONE
                return
            }
            // Pad the image list so the three-column grid is always filled
            val padding: Int = 3 - ebestCommentEntity!!.imgList.size
            for (i in 0 until padding) {
                ebestCommentEntity!!.imgList.add(PushEntity())
            }
            view!!.findViewById<View>(R.id.emotion_photo_recycler).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.emotion_photo_recycler)
                .layoutManager = GridLayoutManager(activity, 3)
            view!!.findViewById<RecyclerView>(R.id.emotion_photo_recycler).isNestedScrollingEnabled =
                false
            view!!.findViewById<RecyclerView>(R.id.emotion_photo_recycler)
                .adapter = observingRecodingAdapter
            // The adapter shows the padded list, blank entries included.
            observingRecodingAdapter.setNewData(ebestCommentEntity!!.imgList)
        }
    }

    private fun initLineChart() {
        // The personal curve uses the manager's entries; its label is never shown because the
        // legend is disabled below.
        val set = LineDataSet(babyPerformanceDataManager!!.entries, "0")
        set.setDrawValues(false)
        // A null graphMode or any other value takes the empty else branch, so titles, colors, fill
        // and marker keep their layout defaults.
        when (graphMode) {
            GraphMode.ABSORBED -> {
                set.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                set.color = Color.parseColor("#F8583C")
                set.fillDrawable = context!!.resources.getDrawable(R.drawable.graph_fill_line_color_absorbed_observing)
                view!!.findViewById<View>(R.id.personal_color_view).setBackgroundColor(Color.parseColor("#F8583C"))
                view!!.findViewById<TextView>(R.id.title_text).text = "专注曲线"
                view!!.findViewById<TextView>(R.id.avg_text).text = "个人日均专注度"
                view!!.findViewById<TextView>(R.id.tong_avg_text).text = "同龄日均专注度"
                // Only the value 100 gets a label ("高"); every other left-axis value is rendered
                // as three spaces.
                view!!.findViewById<LineChart>(R.id.line_chart).axisLeft.valueFormatter = object :
                    ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return if (value.toDouble() == 100.0) {
                            "高"
                        } else {
                            "   "
                        }
                    }
                }
                view!!.findViewById<LineChart>(R.id.line_chart)
                    .marker = ReportMarkerView(
                    context,
                    view!!.findViewById<LineChart>(R.id.line_chart),
                    R.drawable.report_marker_bg_absorbed
                )
            }
            GraphMode.EMOTION -> {
                set.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                set.color = Color.parseColor("#48A936")
                set.fillDrawable = context!!.resources.getDrawable(R.drawable.graph_fill_line_color_emotion_observing)
                view!!.findViewById<View>(R.id.personal_color_view).setBackgroundColor(Color.parseColor("#48A936"))
                view!!.findViewById<TextView>(R.id.title_text).text = "快乐曲线"
                view!!.findViewById<TextView>(R.id.avg_text).text = "个人日均快乐指数"
                view!!.findViewById<TextView>(R.id.tong_avg_text).text = "同龄日均快乐指数"
                view!!.findViewById<LineChart>(R.id.line_chart)
                    .marker = ReportMarkerView(
                    context,
                    view!!.findViewById<LineChart>(R.id.line_chart)
                )
                view!!.findViewById<LineChart>(R.id.line_chart)
                    .marker = ReportMarkerView(
                    context,
                    view!!.findViewById<LineChart>(R.id.line_chart),
                    R.drawable.report_marker_bg_emotion
                )
            }
            else -> {
            }
        }
        // Set again after the when so the bezier mode also applies in the else branch.
        set.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set.setDrawCircles(false)
        set.setDrawHorizontalHighlightIndicator(false)
        set.setDrawVerticalHighlightIndicator(false)
        set.lineWidth = 1f

        // The average line comes ready-made from the manager; only its style is set here, and
        // highlighting on it is turned off.
        val averageLineDataSet = babyPerformanceDataManager!!.averageLine
        averageLineDataSet.lineWidth = 1f
        averageLineDataSet.color = Color.parseColor("#FF9307")
        averageLineDataSet.isHighlightEnabled = false
        averageLineDataSet.fillDrawable = context!!.resources.getDrawable(R.drawable.graph_fill_line_color_avg_observing)
        averageLineDataSet.setDrawHighlightIndicators(false)
        // Fill is drawn only for the personal set; the average set gets a fill drawable but no
        // setDrawFilled call here.
        set.setDrawFilled(true)
        // The average set is added first (index 0) and the personal set second (index 1); the
        // highlightValue call below relies on index 1 being the personal curve.
        val lineData = LineData()
        lineData.addDataSet(averageLineDataSet)
        lineData.addDataSet(set)
        view!!.findViewById<LineChart>(R.id.line_chart).data = lineData
        view!!.findViewById<LineChart>(R.id.line_chart).axisLeft.setDrawGridLines(false)
        view!!.findViewById<LineChart>(R.id.line_chart).axisLeft.gridColor = Color.parseColor("#B6B6B6")
        view!!.findViewById<LineChart>(R.id.line_chart).setScaleEnabled(false)
        view!!.findViewById<LineChart>(R.id.line_chart).axisRight.isEnabled = false
        view!!.findViewById<LineChart>(R.id.line_chart).legend.isEnabled = false
        view!!.findViewById<LineChart>(R.id.line_chart).description.isEnabled = false
        view!!.findViewById<LineChart>(R.id.line_chart).setExtraBottomOffset(3f)
        view!!.findViewById<LineChart>(R.id.line_chart).setDrawGridBackground(false)
        // The left axis is fixed to 0..100, which is why the formatter above can test for exactly
        // 100.
        view!!.findViewById<LineChart>(R.id.line_chart).axisLeft.mAxisMaximum = 100f
        view!!.findViewById<LineChart>(R.id.line_chart).axisLeft.axisMinimum = 0f
        view!!.findViewById<LineChart>(R.id.line_chart).axisLeft.axisMaximum = 100f


        //x轴数据
        val xAxis = view!!.findViewById<LineChart>(R.id.line_chart).xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 10f
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f // minimum axis-step (interval) is 1
        // The true flag forces exactly 6 labels, evenly spaced and not snapped to whole x-values.
        xAxis.setLabelCount(6, true) //设置x轴的数据

        // Each x-value is turned into a time label by the manager.
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(v: Float): String {
                return babyPerformanceDataManager!!.indexTransformationTime(v)
            }
        }
        // Any exception from highlighting is swallowed, so the chart still animates without a
        // highlighted point.
        try {
            view!!.findViewById<LineChart>(R.id.line_chart).highlightValue(maxValueIndex, 1)
        } catch (ignored: Exception) {
        }
        // Animates along X over 1000 ms; the Y duration is 0.
        view!!.findViewById<LineChart>(R.id.line_chart).animateXY(1000, 0)
    }

    /**
     * Returns the list position of the first entry with the largest y. Because the comparison is
     * strict and max starts at 0, y values [20, 80, 80, 50] give 1, and a list whose values are
     * all 0 or below gives 0. The result is passed as an x-value, so the highlight lands on the
     * peak only when each entry's x equals its list position.
     */
    val maxValueIndex: Float
        get() {
            val list: MutableList<Entry> = babyPerformanceDataManager!!.entries
            var index = 0f
            var max = 0f
            var i = 0f
            for (entry in list) {
                if (entry.y > max) {
                    max = entry.y
                    index = i
                }
                i++
            }
            return index
        }

    /**
     * Set by setData and read only by initLineChart; it has no effect until the chart is rebuilt.
     */
    var graphMode: GraphMode? = null

    /**
     * The setter needs the view to exist, since it dereferences view with !!. It updates the
     * comment view at once and also stores the value so a later initContentViews shows it again.
     */
    var comment = ""
        set(comment) {
            if (null != view!!.findViewById<TextView>(R.id.comment_text)) {
                if (TextUtils.isEmpty(comment)) {
                    view!!.findViewById<View>(R.id.comment_text).visibility = View.GONE
                } else {
                    view!!.findViewById<View>(R.id.comment_text).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.comment_text)
                        .text = comment
                }
            }
            field = comment
        }
    /**
     * The name is handed straight to the adapter, which creates the lazy adapter if it does not
     * exist yet and so needs an attached activity.
     */
    var studentName = ""
        set(studentName) {


            observingRecodingAdapter.studentName = studentName
        }
}

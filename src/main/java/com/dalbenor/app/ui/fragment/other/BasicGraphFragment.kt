/*
 * Shows one child's performance curve for a session, as focus or emotion depending on graphMode,
 * next to a photo gallery pager whose pages are tied to points on the curve. setData stores the
 * manager and, when the lifecycle is CREATED, STARTED or RESUMED, calls initContentView, which
 * wires the averages switch, both charts, the course strip and the gallery. The switch chooses
 * between line_chart (average line, course strip and marker view) and line_chart_personal, and the
 * choice is remembered per baby id in aveLineSwitchBtns. Gallery page changes and chart taps both
 * move the marker on data_ds_view and refresh its text through markInfoShow.
 */
package com.dalbenor.app.ui.fragment.other

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.umeng.analytics.MobclickAgent
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseFragment
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.event.PreviewChangeEvent
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.module.bean.entity.EmotionEntity
import com.dalbenor.app.module.bean.entity.GraphMode
import com.dalbenor.app.ui.activity.home.BabyAlbumActivity
import com.dalbenor.app.ui.activity.home.EmotionDetailsActivity
import com.dalbenor.app.ui.activity.my.MemberCenterActivity
import com.dalbenor.app.ui.activity.other.BabyPhotoPreviewActivity
import com.dalbenor.app.ui.activity.other.WebCurrencyActivity
import com.dalbenor.app.ui.adapter.GalleryAdapter
import com.dalbenor.app.ui.dialog.CurriculumTextDialog
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.weiget.BabyPerformanceDataManager
import com.dalbenor.app.weiget.InequalityBabyPerformanceDataManager
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_data_display.*
import org.greenrobot.eventbus.Subscribe

class BasicGraphFragment : BaseFragment<BaseIPresenter<BaseIView>>(), OnChartValueSelectedListener, ViewPager.OnPageChangeListener {

    /**
     * Read only to pass on unchanged to BabyAlbumActivity and BabyPhotoPreviewActivity.
     */
    var isSimple = false
    lateinit var babyPerformanceDataManager: BabyPerformanceDataManager
    lateinit var curriculumTextDialog: CurriculumTextDialog
    /**
     * Set to the current time in milliseconds each time this fragment opens a photo preview, and 0
     * before that. onEvent reacts only to events that carry this same code, so events meant for
     * other fragments leave this gallery alone.
     */
    var previewCallBackCode = 0L
    /**
     * Chooses colours, curve title, help page, left-axis labels and marker text. Modes other than
     * ABSORBED and EMOTION fall into empty branches and keep the layout defaults.
     */
    var graphMode: GraphMode = GraphMode.ABSORBED
    /**
     * Only handed to EmotionDetailsActivity from the emotion button on the personal chart.
     */
    var dataTime = ""

    /**
     * 是否显示对同学的平均数据
     */
    val aveLineSwitchBtns by lazy { arrayListOf<Int>() }

    /**
     * True when the current baby's id is in aveLineSwitchBtns. With an empty list the loop body
     * never runs, so this is safe to call before setData has set the manager.
     */
    private fun studentSwitchOpen(): Boolean {
        for (i in aveLineSwitchBtns) {
            if (babyPerformanceDataManager.babyInfoEvent.id == i) {
                return true
            }
        }
        return false
    }

    /**
     * Keeps at most one entry per baby id: it adds only when the id is absent and removes only the
     * first match. It stops right after removeAt, so the loop never reads past the shortened list.
     */
    private fun studentSwitchOpenChange(isOpen: Boolean) {
        //是否开启
        if (isOpen) {
            if (!studentSwitchOpen()) {
                aveLineSwitchBtns.add(babyPerformanceDataManager.babyInfoEvent.id)
            }
        } else {
            //关闭情况
            for (i in aveLineSwitchBtns.indices) {
                if (aveLineSwitchBtns[i] == babyPerformanceDataManager.babyInfoEvent.id) {
                    aveLineSwitchBtns.removeAt(i)
                    break
                }
            }
        }
    }

    override fun pageId(): Int {
        return 0
    }

    override fun initView(): Int = R.layout.fragment_data_display

    override fun iPresenter(): BaseIPresenter<BaseIView>? = null

    /**
     * The dialog must exist before initContentView, because the course labels it builds show their
     * full name in this dialog when tapped.
     */
    override fun initializationFragment(savedInstanceState: Bundle?) {
        curriculumTextDialog = CurriculumTextDialog(activity)
        initContentView()
    }

    /**
     * Only the fields are stored when the state is INITIALIZED or DESTROYED. In that case the
     * content is built on the next initContentView call, such as the one from
     * initializationFragment.
     */
    fun setData(b: BabyPerformanceDataManager, dataTime: String) {
        this.dataTime = dataTime;
        babyPerformanceDataManager = b
        if (lifecycle.currentState == Lifecycle.State.RESUMED || lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.CREATED) {
            initContentView()
        }
    }

    /**
     * Checked shows the comparison chart with the course strip and marker view. Unchecked shows
     * only the personal chart. The result is then saved for the current baby id, so the switch
     * comes back the same way for this child.
     */
    fun onSwitchInitChart() {
        if (avg_line_switch_btn.isChecked) {
            line_chart_personal.visibility = View.GONE
            line_chart.visibility = View.VISIBLE
            course_scale_body.visibility = View.VISIBLE
            data_ds_view_body.visibility = View.VISIBLE
        } else {
            line_chart_personal.visibility = View.VISIBLE
            line_chart.visibility = View.GONE
            course_scale_body.visibility = View.GONE
            data_ds_view_body.visibility = View.GONE
        }
        studentSwitchOpenChange(avg_line_switch_btn.isChecked)
    }

    /**
     * Can run before setData. The switch helpers leave the manager alone while the list is empty,
     * and initChartMode and initGallery return early on UninitializedPropertyAccessException. The
     * click listeners read the manager only when tapped.
     */
    fun initContentView() {
        // Restores this baby's saved switch state before the visibility is applied, so going back
        // to a child keeps that child's choice.
        avg_line_switch_btn.isChecked = studentSwitchOpen()
        avg_line_switch_btn.setOnClickListener {
            onSwitchInitChart()
        }
        onSwitchInitChart()
        initChartMode()
        initGallery()
        when (graphMode) {
            GraphMode.ABSORBED -> {
                dis_name.setText(R.string.baby_concentration_curve)
            }
            GraphMode.EMOTION -> {
                dis_name.setText(R.string.baby_sentiments_curve)
            }
            else -> {}
        }
        more_btn.setOnClickListener {
            if (graphMode == GraphMode.ABSORBED) {
                // Records an analytics event through MobclickAgent, with a different event id for
                // each mode, before opening the album.
                MobclickAgent.onEvent(activity!!, "CLICK_3");
            }
            if (graphMode == GraphMode.EMOTION) {
                MobclickAgent.onEvent(activity!!, "CLICK_5");
            }
            // The cast needs the manager's list to be an ArrayList at run time.
            BabyAlbumActivity.startActivity(
                activity!!,
                babyPerformanceDataManager.babyPerformanceDataAll as ArrayList<BabyPerformanceDataEntity>,
                graphMode,
                isSimple,
                babyPerformanceDataManager.babyInfoEvent
            )
        }

        // Opens a help page chosen by mode. Other modes do nothing on tap.
        chart_help_btn.setOnClickListener {
            when (graphMode) {
                GraphMode.ABSORBED -> {
                    WebCurrencyActivity.startActivity(
                        activity!!,
                        "http://docs.example/chart/index.html?status=7",
                        R.string.absorbed_chart_description
                    )
                }
                GraphMode.EMOTION -> {
                    WebCurrencyActivity.startActivity(
                        activity!!,
                        "http://docs.example/chart/index.html?status=8",
                        R.string.emotion_chart_description
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * 初始化课程区域
     */
    private fun initCourseScale() {
        // Old labels are removed first so repeated calls do not stack them. The left padding lines
        // the strip up with the first chart point's x position.
        course_scale.removeAllViews()
        course_scale.setPadding(babyPerformanceDataManager.getPointX().toInt(), 0, 0, 0)
        val width =
            babyPerformanceDataManager.getPointEndX() - babyPerformanceDataManager.getPointX()
        // Pixels per matrix index. For example, with getPointX 40, getPointEndX 1040 and indices 0
        // to 100, unit is 10.
        val unit = width / (babyPerformanceDataManager.endMatrixIndex - babyPerformanceDataManager.startMatrixIndex)
        for (ct in babyPerformanceDataManager.coursePositions) {
            // ct.length is used as an end index: with unit 10, startX 20 and length 50 give a
            // margin of 200 px and a width of 300 px.
            val tv = createScaleText(
                ct.name,
                ct.startX * unit,
                (ct.length - ct.startX) * unit
            )
            course_scale.addView(tv)
        }
    }

    /**
     * Shows only the first character of the course name in a one-line cell. Tapping it shows the
     * whole name in the dropdown dialog. An empty name gives a blank cell that does nothing when
     * tapped.
     */
    fun createScaleText(text: String, startMargin: Float, length: Float): TextView {
        val courseText = TextView(context)
        if (!TextUtils.isEmpty(text)) {
            courseText.text = text[0].toString()
        }
        // RelativeLayout params with a start margin place each cell by absolute offset from the
        // padded left edge, not after the previous cell.
        val lp = RelativeLayout.LayoutParams(length.toInt(), RelativeLayout.LayoutParams.MATCH_PARENT)
        lp.setMargins(startMargin.toInt(), 0, 0, 0)
        when (graphMode) {
            GraphMode.ABSORBED -> {
                courseText.setBackgroundColor(Color.parseColor("#FEE9E5"))
            }
            GraphMode.EMOTION -> {
                courseText.setBackgroundColor(Color.parseColor("#FEF3D3"))
            }
            else -> {}
        }
        courseText.layoutParams = lp
        courseText.setPadding(0, 0, 0, 0)
        courseText.maxLines = 1
        courseText.setTextColor(context!!.resources.getColor(R.color.text))
        courseText.textSize = 10f
        courseText.gravity = Gravity.CENTER
        courseText.setOnClickListener {
            if (!TextUtils.isEmpty(text)) {
                curriculumTextDialog.showAsDropDown(courseText, text)
            }
        }
        return courseText
    }

    /**
     * Builds line_chart from the manager's entries plus its average line, then builds the personal
     * chart, the course strip and the first marker. emptyDataCheck sits inside the try, so if the
     * manager is not yet set the method returns before touching any chart.
     */
    fun initChartMode() {
        val babySet: LineDataSet
        babySet = try {
            emptyDataCheck()
            LineDataSet(babyPerformanceDataManager.entries, "0")
        } catch (e: UninitializedPropertyAccessException) {
            return
        }
        babySet.setDrawValues(false)
        when (graphMode) {
            GraphMode.ABSORBED -> {
                babySet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                babySet.color = Color.parseColor("#F8583C")
                babySet.fillDrawable = context!!.resources.getDrawable(R.drawable.graph_fill_line_color_absorbed)
                data_ds_view.markerColor = Color.parseColor("#F8583C")
                val textHighlightTags = tag_em_text
                textHighlightTags.text = context!!.resources.getString(R.string.tag_individual_focus_number)
                val drawable = context!!.resources.getDrawable(R.drawable.shape_curve_circular)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tag_em_text.setCompoundDrawables(drawable, null, null, null)
                // Left-axis labels show text only at the value 100 and are blank everywhere else,
                // including 0.
                line_chart.axisLeft.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return when (value) {
                            100f -> {
                                "高"
                            }
                            0f -> {
                                ""
                            }
                            else -> {
                                ""
                            }
                        }
                    }
                }
            }
            GraphMode.EMOTION -> {
                babySet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                babySet.color = Color.parseColor("#FFAE00")
                babySet.fillDrawable = context!!.resources.getDrawable(R.drawable.graph_fill_line_color_emotion)
                data_ds_view.markerColor = Color.parseColor("#FFAE00")
                val textHighlightTags = tag_em_text
                textHighlightTags.text = context!!.resources.getString(R.string.tag_individual_sentiments_number)
                val drawable = context!!.resources.getDrawable(R.drawable.shape_emotion_circular)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tag_em_text.setCompoundDrawables(drawable, null, null, null)
            }
            else -> {}
        }
        // The personal chart is rebuilt in the same pass, so both charts hold current data
        // whichever one the switch shows.
        initPersonalChart()
        val data = LineData()
        babySet.setDrawCircles(false)
        babySet.setDrawHorizontalHighlightIndicator(false)
        babySet.setDrawVerticalHighlightIndicator(false)
        babySet.lineWidth = 1f
        // The average dataset belongs to the manager and is styled in place, so each call applies
        // the same fill and highlight settings again.
        val lineDataSet = babyPerformanceDataManager.averageLine
        lineDataSet.fillDrawable =
            context!!.resources.getDrawable(R.drawable.graph_fill_line_color_avg)
        lineDataSet.setDrawHighlightIndicators(false)
        // The average set is added before the baby's set, so the baby's curve is drawn on top of
        // it.
        data.addDataSet(lineDataSet)
        babySet.setDrawFilled(true)
        data.addDataSet(babySet)
        line_chart.data = data
        // Animates along x over 1000 ms with no y animation.
        line_chart.animateXY(1000, 0)
        line_chart.setScaleEnabled(false)
        line_chart.axisRight.isEnabled = false
        line_chart.setOnChartValueSelectedListener(this)
        val legend = line_chart.legend
        legend.isEnabled = false
        val desc = line_chart.description
        desc.isEnabled = false
        line_chart.setDrawGridBackground(false)
        // The y range is fixed at 0 to 100 instead of following the data.
        line_chart.axisLeft.mAxisMaximum = 100f
        line_chart.axisLeft.setAxisMaximum(100f)
        line_chart.axisLeft.setAxisMinimum(0f)
        val xAxis = line_chart.xAxis
        line_chart.axisLeft.setDrawGridLines(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 10f
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f
        // Forces exactly six evenly spaced x labels. indexTransformationTime turns each label's
        // index into the time text.
        xAxis.setLabelCount(6, true)
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return babyPerformanceDataManager.indexTransformationTime(value)
            }
        }
        initCourseScale()
        // onPageSelected reads positions and the gallery list, so the first marker is only placed
        // when there is data.
        if (babyPerformanceDataManager.entries.size != 0) {
            onPageSelected(0)
        }
    }

    /**
     * Plots originalLineDatas by list position (x is the index, y is number), so the points are
     * evenly spaced whatever the gaps between their times.
     */
    fun initPersonalChart() {
        val lineYs = arrayListOf<Entry>()
        // A single reading is padded with zero-value points five minutes before and after it, so
        // the chart draws a line. For example, one reading at 10:00:00 becomes 09:55:00 (0),
        // 10:00:00 and 10:05:00 (0). The manager's list is changed, so a later call sees three
        // items and adds no more padding.
        if (babyPerformanceDataManager.originalLineDatas.size == 1) {
            val calendar = Calendar.getInstance()
            calendar.time =
                DateTimeFromatUtil.customTimeToDate(babyPerformanceDataManager.originalLineDatas[0].time, "yyyy-MM-dd HH:mm:ss")
            calendar.add(Calendar.MINUTE, -5)
            babyPerformanceDataManager.originalLineDatas.add(
                0,
                EmotionEntity(0, 0f, DateTimeFromatUtil.toCustomTime(calendar.time, "yyyy-MM-dd HH:mm:ss"))
            )
            // The calendar is already five minutes before the reading, so adding 10 lands five
            // minutes after it.
            calendar.add(Calendar.MINUTE, 10)
            babyPerformanceDataManager.originalLineDatas.add(
                EmotionEntity(
                    1,
                    0f,
                    DateTimeFromatUtil.toCustomTime(calendar.time, "yyyy-MM-dd HH:mm:ss")
                )
            )
        }
        for (i in 0 until babyPerformanceDataManager.originalLineDatas.size) {
            // These entries carry no data object, so onValueSelected ignores taps on this chart.
            lineYs.add(Entry(i.toFloat(), babyPerformanceDataManager.originalLineDatas[i].number))
        }
        val babySet = LineDataSet(lineYs, "")
        when (graphMode) {
            GraphMode.ABSORBED -> {
                babySet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                babySet.color = Color.parseColor("#F8583C")
                babySet.fillDrawable = context!!.resources.getDrawable(R.drawable.graph_fill_line_color_absorbed)
                line_chart_personal.axisLeft.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return when (value) {
                            100f -> {
                                "高"
                            }
                            0f -> {
                                ""
                            }
                            else -> {
                                ""
                            }
                        }
                    }
                }
            }
            GraphMode.EMOTION -> {
                // The emotion details button is made visible only here, and nothing in this file
                // hides it again for other modes.
                more_emotion_btn.visibility = View.VISIBLE
                more_emotion_btn.setOnClickListener {
                    EmotionDetailsActivity.startActivity(
                        context!!,
                        babyPerformanceDataManager.babyInfoEvent.id,
                        dataTime
                    )
                }
                babySet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                babySet.color = Color.parseColor("#FFAE00")
                babySet.fillDrawable = context!!.resources.getDrawable(R.drawable.graph_fill_line_color_emotion)
            }
            else -> {}
        }

        val data = LineData()
        babySet.setDrawCircles(false)
        babySet.setDrawHorizontalHighlightIndicator(false)
        babySet.setDrawVerticalHighlightIndicator(false)
        babySet.setDrawValues(false)
        babySet.lineWidth = 1f
        babySet.setDrawFilled(true)
        data.addDataSet(babySet)
        line_chart_personal.data = data
        line_chart_personal.animateXY(1000, 0)
        line_chart_personal.setScaleEnabled(false)
        line_chart_personal.axisRight.isEnabled = false
        line_chart_personal.setOnChartValueSelectedListener(this)
        val legend = line_chart_personal.legend
        legend.isEnabled = false
        val desc = line_chart_personal.description
        desc.isEnabled = false
        line_chart_personal.setDrawGridBackground(false)
        line_chart_personal.axisLeft.mAxisMaximum = 100f
        line_chart_personal.axisLeft.setAxisMaximum(100f)
        line_chart_personal.axisLeft.setAxisMinimum(0f)
        val xAxis = line_chart_personal.xAxis
        line_chart_personal.axisLeft.setDrawGridLines(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 10f
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f
        // Label count is the number of points, up to six, and is forced to even spacing.
        xAxis.setLabelCount(if (babyPerformanceDataManager.originalLineDatas.size < 6) babyPerformanceDataManager.originalLineDatas.size else 6, true)
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Index labels outside the list give empty text. Inside it, the label is the HH:mm
                // of the record at the truncated index.
                if (value >= 0 && value.toInt() < babyPerformanceDataManager.originalLineDatas.size) {
                    return DateTimeFromatUtil.toCustomTime(
                        babyPerformanceDataManager.originalLineDatas[value.toInt()].time,
                        "HH:mm"
                    )
                }
                return ""
            }
        }

    }

    //检查是否没有数据
    fun emptyDataCheck() {
        // Reading entries throws when the manager is not yet set, and initChartMode relies on that
        // to stop early.
        if (babyPerformanceDataManager.entries.size == 0) {
            empty_text.visibility = View.VISIBLE
            data_ds_view.visibility = View.GONE
            course_scale.visibility = View.GONE
        } else {
            empty_text.visibility = View.GONE
            data_ds_view.visibility = View.VISIBLE
            course_scale.visibility = View.VISIBLE
        }
        // The gallery gets a placeholder background and message when there are no photos to show.
        if (babyPerformanceDataManager.babyPerformanceDataHomeShow.size == 0) {
            img_gallery.background = resources.getDrawable(R.drawable.shape_show_empty_bg)
            photo_empty_text.visibility = View.VISIBLE
        } else {
            img_gallery.setBackgroundColor(Color.WHITE)
            photo_empty_text.visibility = View.GONE
        }
    }

    /**
     * Moves the gallery to the page reported by a preview that this fragment opened, matched
     * through previewCallBackCode.
     */
    @Subscribe
    fun onEvent(event: PreviewChangeEvent) {
        if (previewCallBackCode == event.callBack) {
            img_gallery.currentItem = event.index
        }
    }

    /**
     * Reading entries.size only checks that the manager is set. If it is not, the gallery is left
     * unconfigured.
     */
    fun initGallery() {
        try {
            babyPerformanceDataManager.entries.size
        } catch (e: UninitializedPropertyAccessException) {
            return
        }
        img_gallery.pageMargin = 40
        img_gallery.offscreenPageLimit = 3
        // With clipChildren off and a 40 px page margin, neighbouring pages can be drawn outside
        // the pager's bounds. Up to three pages on each side stay built.
        img_gallery.clipChildren = false
        img_gallery.setOnPageChangeListener(this)
        img_gallery.adapter =
            GalleryAdapter(activity!!, babyPerformanceDataManager.babyPerformanceDataHomeShow as ArrayList<BabyPerformanceDataEntity>)
        img_gallery.transitionName = "img"
        // Touches anywhere on cf_body are forwarded to the pager, so swipes beside the visible
        // page still turn it. The pager's return value is passed back as the result.
        cf_body.setOnTouchListener { _, event ->
            img_gallery.dispatchTouchEvent(event)
        }
        val adt = img_gallery.adapter as GalleryAdapter
        adt.itemClick = object : GalleryAdapter.ItemOnClickListener {
            override fun onClick(index: Int, v: View) {
                // Pages flagged isCheckMark open the member centre for this baby and school type
                // instead of the preview.
                if (babyPerformanceDataManager.babyPerformanceDataHomeShow[index].isCheckMark) {
                    //上设会员
                    MemberCenterActivity.startActivity(
                        context!!,
                        babyPerformanceDataManager.babyInfoEvent.id,
                        babyPerformanceDataManager.babyPerformanceDataHomeShow[index].schoolType
                    )
                    return
                }
                // A fresh code for each preview, so only events from the latest preview move the
                // gallery.
                previewCallBackCode = System.currentTimeMillis()
                BabyPhotoPreviewActivity.startActivity(
                    activity!!,
                    index,
                    babyPerformanceDataManager.babyPerformanceDataHomeShow as ArrayList<BabyPerformanceDataEntity>,
                    graphMode,
                    img_gallery,
                    previewCallBackCode,
                    isSimple,
                    babyPerformanceDataManager.babyInfoEvent
                )
            }
        }
    }

    override fun onNothingSelected() {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    /**
     * Called by the pager on page change and directly with 0 from initChartMode. The marker is
     * hidden when either positions or the gallery list is empty; otherwise the page index must be
     * valid in both.
     */
    override fun onPageSelected(position: Int) {
        // For InequalityBabyPerformanceDataManager, positions line up with gallery pages one to
        // one, and the marker text comes from the gallery item itself.
        if (babyPerformanceDataManager is InequalityBabyPerformanceDataManager) {
            if (babyPerformanceDataManager.positions.size != 0 &&
                babyPerformanceDataManager.babyPerformanceDataHomeShow.size != 0
            ) {
                data_ds_view.visibility = View.VISIBLE
                data_ds_view.onTouchClick(
                    babyPerformanceDataManager.positions[position].getxMpx().toFloat(),
                    babyPerformanceDataManager.positions[position].getyMpx().toFloat()
                )
                val msg = babyPerformanceDataManager.babyPerformanceDataHomeShow[position]
                if (msg != null) {
                    markInfoShow(msg)
                }
            } else {
                data_ds_view.visibility = View.GONE
            }
            return
        }
        // For other managers, the page's baseIndex maps it to a chart point. For example, page 2
        // with baseIndex 37 places the marker at positions[37] and reads the text from
        // entries[37].
        if (babyPerformanceDataManager.positions.size != 0 &&
            babyPerformanceDataManager.babyPerformanceDataHomeShow.size != 0
        ) {
            data_ds_view.visibility = View.VISIBLE
            data_ds_view.onTouchClick(
                babyPerformanceDataManager.positions[babyPerformanceDataManager.babyPerformanceDataHomeShow[position].baseIndex].getxMpx().toFloat(),
                babyPerformanceDataManager.positions[babyPerformanceDataManager.babyPerformanceDataHomeShow[position].baseIndex].getyMpx().toFloat()
            )
            val msg = babyPerformanceDataManager.entries[babyPerformanceDataManager.babyPerformanceDataHomeShow[position].baseIndex].data
            // Marker text is updated only when the entry's data is a BabyPerformanceDataEntity.
            // Otherwise the marker moves but keeps its previous text.
            if (msg is BabyPerformanceDataEntity) {
                markInfoShow(msg as BabyPerformanceDataEntity)
            }
        } else {
            data_ds_view.visibility = View.GONE
        }
    }

    /**
     * Builds the marker lines from the entity. An empty course gives an empty course line. Focus
     * mode shows only time and course, while emotion mode also shows the value and average lines,
     * which are built for every mode.
     */
    fun markInfoShow(baby: BabyPerformanceDataEntity) {
        val courseStr = if (TextUtils.isEmpty(baby.course)) {
            ""
        } else {
            context!!.resources.getString(R.string.curriculum) + ":" + baby.course
        }
        val valueStr = when (graphMode) {
            GraphMode.ABSORBED -> {
                context!!.resources.getString(R.string.absorbed_value) + ":" + baby.absorbed
            }
            GraphMode.EMOTION -> {
                context!!.resources.getString(R.string.emotion_value) + ":" + baby.absorbed
            }
            else -> {
                ""
            }
        }
        val timeStr =
            context!!.resources.getString(R.string.time) + ":" + DateTimeFromatUtil.toHH_MM(baby.dateTime)

        val averageStr =
            context!!.resources.getString(R.string.average_value) + ":" + baby.numberAve

        when (graphMode) {
            GraphMode.ABSORBED -> {
                data_ds_view.setMarkerText(
                    timeStr,
                    courseStr
                )
            }
            GraphMode.EMOTION -> {
                data_ds_view.setMarkerText(
                    timeStr,
                    courseStr,
                    valueStr,
                    averageStr
                )
            }
            else -> {}
        }

    }

    /**
     * Handles taps only for managers other than InequalityBabyPerformanceDataManager, and only on
     * entries with a data object. The marker moves to the tap's pixel position, and the gallery
     * jumps to the first page with the same baseIndex. If the page changes, the pager also calls
     * onPageSelected. If no page matches, only the marker and its text change.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        if (babyPerformanceDataManager !is InequalityBabyPerformanceDataManager && e?.data != null) {
            data_ds_view.onTouchClick(h!!.xPx, h.yPx)
            val data = e.data
            if (data is BabyPerformanceDataEntity) {
                val page = babyPerformanceDataManager.babyPerformanceDataHomeShow.indexOfFirst { it.baseIndex == data.baseIndex }
                if (page >= 0) {
                    img_gallery.currentItem = page
                }
                markInfoShow(data)
            }
        }
    }

}

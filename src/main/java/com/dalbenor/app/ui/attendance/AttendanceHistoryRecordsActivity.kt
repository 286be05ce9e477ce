/*
 * Shows one student's attendance for a single month: three count fields, a pie chart of attended
 * versus unattended days, and a list of clock records grouped by week. start() packs the student
 * id, class id and name into the intent. initView wires the views, the chart, the list and a state
 * manager that swaps the content for loading, empty and error views. initData creates the
 * presenter, gives it the ids and asks it to move to a default month. Presenter callbacks then
 * update the date label, reload data and switch views. The callbacks use the lateinit
 * stateManager, pieChartHelper and adapter, so they throw if they run before initView has assigned
 * them.
 */
package com.dalbenor.app.ui.attendance

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.library.app.adapter.base.BaseMultiTypeItem
import com.library.app.adapter.core.MultiTypeItem
import com.library.app.adapter.impl.SimpleAdapter
import com.library.app.adapter.impl.SimpleMultiTypeItem
import com.library.app.click.debounce.DebouncedOnClickListener
import com.library.app.state.impl.SimpleStateManager
import com.library.app.utils.ViewUtils
import com.library.app.utils.adaption.bounds.ViewLocationUtils
import com.library.app.utils.thirdparty.bars.ImmersiveConfig
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.AttendanceHistoryResponse
import com.dalbenor.app.presenter.attendance.AttendanceHistoryRecordsPresenter
import com.dalbenor.app.ui.attendance.item.AttendanceHistoryRecordItemContract
import com.dalbenor.app.ui.attendance.iview.AttendanceHistoryRecordsIView
import com.dalbenor.app.ui.base.BaseActivity
import com.dalbenor.app.ui.common.charts.AttendancePieChartHelper
import com.dalbenor.app.ui.common.widget.state.DataEmptyView
import com.dalbenor.app.ui.common.widget.state.DataErrorView
import com.dalbenor.app.ui.common.widget.state.DataLoadingView
import com.dalbenor.app.utils.net.ResponseHelper

/**
 * Implements the view interface so the presenter can report month changes and the load, success
 * and error results back to this screen.
 */
class AttendanceHistoryRecordsActivity : BaseActivity<AttendanceHistoryRecordsPresenter>(),
    AttendanceHistoryRecordsIView {
    
    override fun getContentResource(): Int {
        return R.layout.activity_attendance_history_records
    }

    companion object {
        private const val ARG_STUDENT_ID = "student_id"
        private const val ARG_CLASS_ID = "class_id"
        private const val ARG_STUDENT_NAME = "student_name"

        @JvmStatic
        fun start(context: Context, studentId: String?, classId: String?, studentName: String?) {
            val starter = Intent(context, AttendanceHistoryRecordsActivity::class.java)
                .apply {
                    putExtra(ARG_STUDENT_ID, studentId)
                    putExtra(ARG_CLASS_ID, classId)
                    putExtra(ARG_STUDENT_NAME, studentName)
                }
            context.startActivity(starter)
        }
    }

    /**
     * Assigned in initPieChart; updateData fails if it runs before that.
     */
    private lateinit var pieChartHelper: AttendancePieChartHelper

    /**
     * This same instance backs the adapter, so it is changed in place and never reassigned, and
     * each change is followed by notifyDataSetChanged.
     */
    private val historyRecordList = ArrayList<MultiTypeItem>()

    private lateinit var historyRecordListAdapter: SimpleAdapter

    private lateinit var stateManager: SimpleStateManager
    /**
     * Kept as a field so the error callback can set its message text and its click can retry the
     * load.
     */
    private var errorView: DataErrorView? = null

    override fun getBackgroundDrawable(): Drawable {
        return ColorDrawable(Color.parseColor("#F5F5F5"))
    }

    override fun onBuildImmersiveConfig(config: ImmersiveConfig) {
        super.onBuildImmersiveConfig(config)
        // Drawing under the status bar is why initView shifts the title bar down by the status-bar
        // height.
        config.drawUnderStatusBar = true
    }

    override fun initView(savedInstanceState: Bundle?): Boolean {
        // 适配状态栏
        ViewLocationUtils.adjustViewTopMarginByStatusBar(findViewById(R.id.fl_title))

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(DebouncedOnClickListener {
            finish()
        })

        // 初始化饼图
        initPieChart()

        // 初始化出勤记录列表
        initHistoryRecordList()

        // 初始化状态管理器
        initStateManager()

        // 监听切换上个月
        findViewById<TextView>(R.id.tv_previous_month).setOnClickListener(
            DebouncedOnClickListener {
                // The presenter owns the selected month; the debounced listener drops rapid repeat
                // taps.
                presenter?.moveToPreviousMonth()
            }
        )

        // 监听切换下个月
        findViewById<TextView>(R.id.tv_next_month).setOnClickListener(
            DebouncedOnClickListener {
                presenter?.moveToNextMonth()
            }
        )
        return true
    }

    private fun initPieChart() {
        pieChartHelper = AttendancePieChartHelper(findViewById(R.id.pie_chart))
        pieChartHelper.init()
    }

    private fun initHistoryRecordList() {
        findViewById<RecyclerView>(R.id.rv).layoutManager =
            LinearLayoutManager(this@AttendanceHistoryRecordsActivity)
        historyRecordListAdapter =
            SimpleAdapter().apply {
                list = historyRecordList
                setItemContract(AttendanceHistoryRecordItemContract())
            }
        findViewById<RecyclerView>(R.id.rv).adapter = historyRecordListAdapter
    }

    private fun initStateManager() {
        stateManager = SimpleStateManager()
        stateManager.setDataView(findViewById(R.id.cl_content), false)
        val rlRoot = findViewById<RelativeLayout>(R.id.rl_root)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT,
        )
        // One LayoutParams instance is shared by the loading, error and empty views, so each fills
        // rl_root below ll_records_title and a change to it affects all three.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_records_title)
        val loadingView = DataLoadingView(rlRoot.context)
        loadingView.layoutParams = layoutParams
        stateManager.setLoadingView(rlRoot, loadingView, true)

        errorView = DataErrorView(rlRoot.context)
        errorView!!.setOnClickListener(DebouncedOnClickListener {
            // Retries the load for whatever month the presenter has selected.
            presenter?.getAttendanceHistoryRecords()
        })
        errorView!!.layoutParams = layoutParams
        stateManager.setErrorView(rlRoot, errorView!!, true)

        val emptyView = DataEmptyView(rlRoot.context)
        emptyView.layoutParams = layoutParams
        stateManager.setEmptyView(rlRoot, emptyView, true)
    }

    override fun initData() {
        super.initData()

        val studentName = intent.getStringExtra(ARG_STUDENT_NAME)
        findViewById<TextView>(R.id.tv_student_name).text = studentName

        // The presenter is created only here, so the earlier click handlers reach it through ?.
        // and do nothing before this runs.
        initPresenter(AttendanceHistoryRecordsPresenter(this))
        presenter?.setIds(
            intent.getStringExtra(ARG_STUDENT_ID),
            intent.getStringExtra(ARG_CLASS_ID)
        )
        presenter?.moveToDefaultMonth()
    }

    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    /**
     * Every month change updates the header label and reloads that month's records.
     */
    override fun onSelectedYearAndMonthChanged(selectedYearAndMonth: String?) {
        findViewById<TextView>(R.id.tv_date).text = selectedYearAndMonth
        presenter?.getAttendanceHistoryRecords()
    }

    override fun onAttendanceHistoryRecordsLoading() {
        stateManager.showLoading()
    }

    override fun onAttendanceHistoryRecordsLoadSuccess(data: AttendanceHistoryResponse.AttendanceHistoryData?) {
        // Only a null payload shows the empty view; a payload with no clock records still shows
        // the data view, and updateData then hides the list.
        if (null == data) {
            stateManager.showEmpty()
        } else {
            stateManager.showData()
            updateData(data)
        }
    }

    private fun updateData(data: AttendanceHistoryResponse.AttendanceHistoryData) {
        // A count is shown as a string, or the placeholder when it is null: 20 becomes "20", and
        // null shows text_placeholder_none.
        findViewById<TextView>(R.id.tv_attendance_num1).text =
            (data.recordAttendanceDays
                ?: getString(R.string.text_placeholder_none)).toString()

        findViewById<TextView>(R.id.tv_attendance_num2).text =
            (data.realAttendance
                ?: getString(R.string.text_placeholder_none)).toString()

        // The placeholder only affects these text fields; the pie chart below receives the raw
        // counts, which may be null.
        findViewById<TextView>(R.id.tv_attendance_num3).text =
            (data.absenteeism
                ?: getString(R.string.text_placeholder_none)).toString()

        // 更新饼图数据
        pieChartHelper.updateData(
            data.realAttendance,
            data.absenteeism,
            ContextCompat.getColor(this, R.color.colorAttended),
            ContextCompat.getColor(this, R.color.colorUnattended),
        )

        // 更新考勤记录列表
        historyRecordList.clear()
        val dataList = data.clocking
        // When the list is null or empty, the adapter is still notified so the old month's rows
        // are cleared before the RecyclerView is hidden.
        if (dataList.isNullOrEmpty()) {
            historyRecordListAdapter.notifyDataSetChanged()
            ViewUtils.gone(findViewById<RecyclerView>(R.id.rv))
        } else {
            // The list is made visible again because an earlier month with no records may have
            // hidden it.
            ViewUtils.visible(findViewById<RecyclerView>(R.id.rv))
            // If the presenter is null, no rows are added, but the adapter is still notified
            // below.
            val groupClockingByWeek = presenter?.groupClockingByWeek(dataList)
            // 条目类型：1 分组标题，2 考勤记录，3 分割线
            groupClockingByWeek?.forEach {
                // Each week produces a header, its records, then a divider; two weeks with 3 and 2
                // records give 1+3+1+1+2+1 = 10 items.
                historyRecordList.add(
                    SimpleMultiTypeItem(
                        1,
                        it.key
                    )
                )
                it.value.forEach {
                    historyRecordList.add(
                        SimpleMultiTypeItem(
                            2,
                            it
                        )
                    )
                }
                // A divider follows every group, including the last one.
                historyRecordList.add(BaseMultiTypeItem(3))
            }

            historyRecordListAdapter.notifyDataSetChanged()
        }

        // Runs in both branches so a new month always starts from the top.
        scrollToTop()
    }

    private fun scrollToTop() {
        ViewUtils.scrollToPosition(findViewById(R.id.rv), 0, 0)
        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout)
        val layoutParams =
            appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        // The offset is only reset when the app bar uses AppBarLayout.Behavior; an offset of 0
        // means the bar is fully expanded, so a bar collapsed by the last month's scrolling opens
        // again.
        if (behavior is AppBarLayout.Behavior) {
            val offset = behavior.topAndBottomOffset
            if (offset != 0) {
                behavior.topAndBottomOffset = 0
            }
        }
    }

    override fun onAttendanceHistoryRecordsLoadError(e: Throwable) {
        // The error view is shown first and its text is set after; errorView is non-null here once
        // initStateManager has run.
        stateManager.showError()
        errorView?.text = ResponseHelper.getErrorMessage(e)
    }
}

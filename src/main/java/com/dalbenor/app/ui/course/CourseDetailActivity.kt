/*
 * Shows one course's detail screen as a single RecyclerView list: three emotion curves, a
 * focus-analysis text, a photo header and a photo row, all drawn by a SimpleAdapter over dataList.
 * The start helper packs the course name, times, baby info and selected date into the Intent.
 * initView reads them back, sets the title bar and hands the times, date and baby info to the
 * presenter. initData asks the presenter to load, and its loading, success and error callbacks
 * switch the state manager and rebuild dataList. Photo taps open a preview, and EventBus delete
 * events prune deleted photos from the shown list in place.
 */
package com.dalbenor.app.ui.course

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.library.app.adapter.core.OnNestedItemClickListener
import com.library.app.adapter.impl.SimpleAdapter
import com.library.app.adapter.impl.SimpleMultiTypeItem
import com.library.app.adapter.utils.ItemClickListeners
import com.library.app.click.debounce.ClickDebouncer
import com.library.app.state.impl.SimpleStateManager
import com.library.app.utils.ResUtils
import com.library.app.utils.list.decoration.LinearItemDecoration
import com.library.app.utils.time.DateTimeUtils
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.BooleanAndAny
import com.dalbenor.app.data.entity.response.CourseDetailResponse
import com.dalbenor.app.data.entity.response.EmotionalCurveResponse
import com.dalbenor.app.data.entity.response.ProcessCoursePicResponse
import com.dalbenor.app.data.entity.today.EmotionCurveEntity
import com.dalbenor.app.data.entity.today.StatefulItem
import com.dalbenor.app.event.BabyEmotionDataDeleteEvent
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.event.MonthMoonDataDeleteEvent
import com.dalbenor.app.event.MonthMoonDataDeleteRefreshEvent
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.module.bean.entity.GraphMode
import com.dalbenor.app.presenter.course.CourseDetailPresenter
import com.dalbenor.app.ui.activity.other.BabyPhotoPreviewActivity
import com.dalbenor.app.ui.base.BaseActivity
import com.dalbenor.app.ui.common.widget.state.DataErrorView
import com.dalbenor.app.ui.course.item.CourseDetailItemContract
import com.dalbenor.app.ui.course.iview.CourseDetailIView
import com.dalbenor.app.utils.StateUtils
import com.dalbenor.app.utils.net.DataStatus
import com.dalbenor.app.utils.net.ResponseHelper
import com.dalbenor.app.weiget.ThemeStatusBarView
import java.io.Serializable
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe

/**
 * Implements the view callbacks the presenter drives, plus the nested click listener that receives
 * taps inside the inner photo list.
 */
class CourseDetailActivity : BaseActivity<CourseDetailPresenter?>(), CourseDetailIView,
    OnNestedItemClickListener {
    private var adapter: SimpleAdapter? = null
    private var errorView: DataErrorView? = null
    private val stateManager = SimpleStateManager()
    /**
     * The adapter holds this same list object, so clearing or editing it and then calling a notify
     * method is how every screen update happens.
     */
    private val dataList: MutableList<Any?> = ArrayList<Any?>()

    override fun getContentResource(): Int {
        return R.layout.activity_course_detail
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle?): Boolean {
        initRecyclerView()
        // The retry lambda re-requests the detail; it reads presenter only when run, so creating
        // the presenter afterwards still works. component1 of the returned value is kept as the
        // error view whose text is set on failure.
        errorView = StateUtils.initStateManager(
            stateManager,
            findViewById<RecyclerView>(R.id.rv),
            findViewById<ConstraintLayout>(R.id.cl_root)
        ) { _ ->
            presenter?.getCourseDetail()
        }.component1()
        initPresenter(CourseDetailPresenter(this))
        findViewById<ThemeStatusBarView>(R.id.title_bar).titleTextView.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL

        findViewById<ThemeStatusBarView>(R.id.title_bar).setTitleName(intent?.getStringExtra(ARG_COURSE_NAME))

        val courseStartTime = intent?.getStringExtra(ARG_COURSE_START_TIME)
        val courseEndTime = intent?.getStringExtra(ARG_COURSE_END_TIME)
        // The raw start and end strings are formatted only for the title bar's right text, filling
        // the two placeholders of s_s; the raw values go to the presenter.
        val startTime = ProcessCoursePicResponse.formatTime(courseStartTime)
        val endTime = ProcessCoursePicResponse.formatTime(courseEndTime)

        findViewById<ThemeStatusBarView>(R.id.title_bar).setRightText(
            String.format(
                getString(R.string.s_s),
                startTime,
                endTime
            )
        )
        // The presenter keeps these values; fakeCurveData later reads the course times back from
        // it, and the baby info gates photo taps.
        this.presenter?.selectedDate = intent?.getStringExtra(ARG_SELECTED_DATE)
        this.presenter?.babyInfo =
            intent.getSerializableExtra(ARG_BABY_INFO) as BabyInfoEvent?
        this.presenter?.courseStartTime = courseStartTime
        this.presenter?.courseEndTime = courseEndTime
        return true
    }

    private fun initRecyclerView() {
        val divider = LinearItemDecoration(RecyclerView.VERTICAL)
        // Rows are separated by transparent 16dp gaps.
        divider.setDividerHeight(ResUtils.dp2px(this, 16f))
        divider.setDividerColor(Color.TRANSPARENT)
        findViewById<RecyclerView>(R.id.rv).addItemDecoration(divider)
        findViewById<RecyclerView>(R.id.rv).layoutManager =
            LinearLayoutManager(this)

        adapter = SimpleAdapter(dataList)
        // The item contract picks the row view for each list entry, and the shared click info
        // routes taps inside nested lists to onNestedItemClick.
        adapter!!.setItemContract(CourseDetailItemContract())
        adapter!!.setItemSharedInfo(
            ItemClickListeners.Builder()
                .nestedClick(this)
                .build()
        )
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
    }

    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    override fun initData() {
        super.initData()
        this.presenter?.getCourseDetail()
    }

    override fun onCourseDetailLoading() {
        stateManager.showLoading()
    }

    override fun onCourseDetailLoadSuccess(data: CourseDetailResponse.Data?) {
        // Clearing first makes a retry or reload replace the rows instead of appending to them.
        dataList.clear()
        val happyAndQuiet =
            data?.happyAndQuiet
        val quiet = data?.quiet
        val focus = data?.focus

        // Without baby info the VIP flag is false; the same flag goes with every curve row and
        // into convertPicList.
        val currentDayVip = presenter?.babyInfo?.isCurrentDayVip ?: false

        // 没有曲线数据时使用课程起止时间的占位数据
        val happyCurve = if (happyAndQuiet.isNullOrEmpty()) fakeCurveData() else happyAndQuiet
        val quietCurve = if (quiet.isNullOrEmpty()) fakeCurveData() else quiet
        val focusCurve = if (focus.isNullOrEmpty()) fakeCurveData() else focus

        dataList.add(
            BooleanAndAny(
                currentDayVip,
                EmotionCurveEntity.happy(this, happyCurve)
            )
        )
        dataList.add(
            BooleanAndAny(
                currentDayVip,
                EmotionCurveEntity.quiet(this, quietCurve)
            )
        )
        dataList.add(
            BooleanAndAny(
                currentDayVip,
                EmotionCurveEntity.focus(this, focusCurve)
            )
        )

        val focusAnalysis = data?.focusAnalysis

        dataList.add(
            SimpleMultiTypeItem<Any?>(
                3,
                if (focusAnalysis.isNullOrEmpty()) getString(R.string.no_focus_analysis_result) else focusAnalysis
            )
        )

        val imgList = data?.aiImageMessageMoodList
        val convertedList = ProcessCoursePicResponse.convertPicList(imgList, currentDayVip)
        dataList.add(
            SimpleMultiTypeItem<Any>(
                4,
                getString(R.string.wonderful_moments)
            )
        )
        // The photo list is wrapped with EMPTY when convertPicList returns null or an empty list,
        // so the row can show its own empty state. This is the only StatefulItem row, which the
        // click and delete handlers search for.
        dataList.add(
            StatefulItem(
                2,
                if (convertedList.isNullOrEmpty()) DataStatus.EMPTY else DataStatus.DATA,
                convertedList
            )
        )
        if (dataList.isEmpty()) {
            stateManager.showEmpty()
        } else {
            stateManager.showData()
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Builds two points of value 0 at the course start and end. A null or empty time falls back to
     * the current time as "yyyy-MM-dd HH:mm:ss". If both times are blank, both points carry almost
     * the same current timestamp.
     */
    private fun fakeCurveData(): ArrayList<EmotionalCurveResponse.EmotionalCurveChartData> {
        val list = ArrayList<EmotionalCurveResponse.EmotionalCurveChartData>()
        val startPoint = EmotionalCurveResponse.EmotionalCurveChartData()
        startPoint.number = 0f
        startPoint.time = this.presenter?.courseStartTime?.takeIf { it.isNotEmpty() }
            ?: DateTimeUtils.formatDate(
                Calendar.getInstance().time,
                "yyyy-MM-dd HH:mm:ss"
            )
        list.add(startPoint)
        val endPoint = EmotionalCurveResponse.EmotionalCurveChartData()
        endPoint.number = 0f
        endPoint.time = this.presenter?.courseEndTime?.takeIf { it.isNotEmpty() }
            ?: DateTimeUtils.formatDate(
                Calendar.getInstance().time,
                "yyyy-MM-dd HH:mm:ss"
            )
        list.add(endPoint)
        return list
    }

    override fun onCourseDetailLoadError(cause: Throwable) {
        // The message is set before the state switches, so the error view appears with its text
        // already in place.
        errorView?.setText(ResponseHelper.getErrorMessage(cause))
        stateManager.showError()
    }

    override fun onNestedItemClick(
        outerAdapter: RecyclerView.Adapter<*>?,
        outerItemView: View,
        outerPosition: Int,
        innerAdapter: RecyclerView.Adapter<*>?,
        innerItemView: View,
        innerPosition: Int
    ) {
        // A true result from the debouncer means the tap came too soon after the last one, so it
        // is dropped.
        if (ClickDebouncer.check(innerItemView)) {
            return
        }
        val babyInfo = presenter?.babyInfo
        // Taps do nothing without baby info, because the preview screen is started with it.
        if (babyInfo != null) {
            // The tap is ignored unless the outer row is the StatefulItem holding an ArrayList and
            // the inner index is inside it. The cast below takes the list's elements as
            // BabyPerformanceDataEntity.
            val outerData = dataList[outerPosition]!!
            if (outerData !is StatefulItem<*>) {
                return
            }
            val innerData = outerData.data
            if (innerData !is ArrayList<*>) {
                return
            }
            if (innerPosition < 0 || innerPosition >= innerData.size) {
                return
            }
            // The whole list and the tapped index are passed, so the preview opens on the tapped
            // photo.
            BabyPhotoPreviewActivity.startActivity(
                this,
                innerPosition,
                innerData as ArrayList<BabyPerformanceDataEntity>,
                GraphMode.ABSORBED,
                0L,
                false,
                babyInfo
            )
        }
    }

    /**
     * 删除完成后，从课堂详情照片列表同步移除。
     */
    @Subscribe
    fun onEvent(event: MonthMoonDataDeleteEvent) {
        // A single deleted id is wrapped in a one-element array to share the batch path.
        notifyImageDeleted(longArrayOf(event.id))
    }

    /**
     * 批量删除后，从课堂详情照片列表同步移除。
     */
    @Subscribe
    fun onEvent(event: MonthMoonDataDeleteRefreshEvent) {
        notifyImageDeleted(event.deletedIds)
    }

    /**
     * 删除完成后，从课堂详情照片列表同步移除对应图片。
     */
    @Subscribe
    fun onEvent(event: BabyEmotionDataDeleteEvent) {
        notifyImageDeleted(longArrayOf(event.id))
    }

    /**
     * Walks every StatefulItem row whose data is an ArrayList and removes photos whose id, widened
     * to Long, is in deletedIds. Only rows that lost an item are refreshed. For example, with
     * deletedIds [5, 9] and photo ids 5 and 7, id 5 is removed and that row is notified once. The
     * removal edits the same list the adapter row shows.
     */
    private fun notifyImageDeleted(deletedIds: LongArray?) {
        // Nothing is scanned when no rows exist yet or no ids were given.
        if (dataList.isEmpty() || deletedIds == null || deletedIds.isEmpty()) {
            return
        }
        dataList.forEachIndexed { outerPosition, outerData ->
            if (outerData !is StatefulItem<*>) {
                return@forEachIndexed
            }
            val innerData = outerData.data
            if (innerData !is ArrayList<*>) {
                return@forEachIndexed
            }
            var removed = false
            // Removing through the iterator avoids a ConcurrentModificationException while looping
            // over the list.
            val iterator = innerData.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // contains on a LongArray is a linear scan, run once per photo.
                if (item is BabyPerformanceDataEntity && deletedIds.contains(item.id.toLong())) {
                    iterator.remove()
                    removed = true
                }
            }
            if (removed) {
                adapter?.notifyItemChanged(outerPosition)
            }
        }
    }

    /**
     * These keys tie start to initView; renaming one on only one side leaves that extra null.
     */
    companion object {
        private const val ARG_COURSE_NAME = "course_name"
        private const val ARG_COURSE_START_TIME = "course_start_time"
        private const val ARG_COURSE_END_TIME = "course_end_time"
        private const val ARG_BABY_INFO = "baby_info"
        private const val ARG_SELECTED_DATE = "selected_date"

        @JvmStatic
        fun start(
            context: Context,
            info: ProcessCoursePicResponse.ProcessCourseInfo,
            babyInfo: BabyInfoEvent?,
            selectedDate: String?
        ) {
            val intent = Intent(context, CourseDetailActivity::class.java)
            intent.putExtra(ARG_COURSE_NAME, info.processOrCourseName)
            intent.putExtra(ARG_COURSE_START_TIME, info.startTime)
            intent.putExtra(ARG_COURSE_END_TIME, info.endTime)
            // The cast picks the Serializable overload of putExtra; initView casts the extra back
            // to BabyInfoEvent?, so null passes through as null.
            intent.putExtra(ARG_BABY_INFO, babyInfo as Serializable?)
            intent.putExtra(ARG_SELECTED_DATE, selectedDate)
            context.startActivity(intent)
        }
    }
}

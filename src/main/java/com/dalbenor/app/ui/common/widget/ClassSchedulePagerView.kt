/*
 * Shows a list of courses as a grid that scrolls sideways one page at a time, six rows by two
 * columns per page, with a dot indicator underneath. The adapter keeps a reference to
 * courseDataList, so updateCourseList refreshes the grid by changing that list in place. It clears
 * the list, copies in the new data, pads it to whole pages, notifies the adapter, then scrolls
 * back to the first page and resets the indicator. The indicator is hidden when there is at most
 * one page. Blank padding items are bound as invisible cells.
 */
package com.dalbenor.app.ui.common.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hhl.gridpagersnaphelper.GridPagerSnapHelper
import com.hhl.recyclerviewindicator.CirclePageIndicator
import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.adapter.impl.BaseItemContract
import com.library.app.adapter.impl.SimpleAdapter
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.library.app.utils.time.DateTimeUtils
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.CourseListResponse.CourseData

import java.util.ArrayList
import java.util.Calendar
import kotlin.math.max

class ClassSchedulePagerView : LinearLayout {
    /**
     * This is the span count of a horizontal GridLayoutManager, so it sets the rows per page.
     * Together with columnCountPerPage it gives a page size of 12.
     */
    private val rowCountPerPage = 6
    private val columnCountPerPage = 2

    private lateinit var courseListView: RecyclerView
    private lateinit var courseListAdapter: SimpleAdapter
    /**
     * The adapter holds this same instance, so it must only be changed in place and never
     * reassigned.
     */
    private lateinit var courseDataList: ArrayList<CourseData>
    private lateinit var circlePageIndicator: CirclePageIndicator

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        orientation = VERTICAL
        setPadding(
            0, ResUtils.dp2px(context, 12.5f), 0, ResUtils.dp2px(context, 12.5f)
        )
        initCourseListView(context)
        initPageIndicator(context)
        // The list is still empty here, so the page count is 0 and the indicator starts hidden
        // until data arrives.
        updatePageIndicator()
    }

    private fun initCourseListView(context: Context) {
        courseListView = RecyclerView(context)
        courseListView.overScrollMode = View.OVER_SCROLL_NEVER
        courseListView.layoutManager = GridLayoutManager(
            context, rowCountPerPage, GridLayoutManager.HORIZONTAL, false
        )
        courseListAdapter = SimpleAdapter()
        courseDataList = arrayListOf()
        courseListAdapter.list = courseDataList
        courseListAdapter.itemContract = object : BaseItemContract<BaseItemViewBinder<out Any, SimpleViewHolder>>() {
            override fun createViewBinder(viewType: Int): BaseItemViewBinder<out Any, SimpleViewHolder> {
                // The width is read when the binder is created. Before the list has been laid out
                // it is 0, and CourseItemViewBinder then leaves the item width unchanged.
                // Otherwise each cell gets half the list width.
                return CourseItemViewBinder(courseListView.width / columnCountPerPage)
            }
        }
        courseListView.adapter = courseListAdapter
        // A height of 0 with weight 1 gives the list all the vertical space left over after the
        // indicator.
        val layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0
        )
        layoutParams.weight = 1f
        addView(courseListView, layoutParams)

        // The snap helper uses the same rows and columns as the page size, so snapping moves by
        // the same 12-item pages that the padding and page count use.
        val snapHelper = GridPagerSnapHelper().setRow(rowCountPerPage).setColumn(columnCountPerPage)
        snapHelper.attachToRecyclerView(courseListView)

    }

    private fun initPageIndicator(context: Context) {
        circlePageIndicator = CirclePageIndicator(context)
        circlePageIndicator.setStrokeWidth(0f)
        circlePageIndicator.setPageColor(Color.parseColor("#FFDBDBDB"))
        circlePageIndicator.setFillColor(ContextCompat.getColor(context, R.color.theme))
        circlePageIndicator.setExtraDistance(ResUtils.dp2px(context, 5f))
        circlePageIndicator.setPageColumn(max(1, columnCountPerPage))

        val layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ResUtils.dp2px(context, 7f)
        )
        circlePageIndicator.radius = layoutParams.height / 2f
        layoutParams.topMargin = ResUtils.dp2px(context, 9f)
        // This needs courseListView to exist already, so initCourseListView must run before this
        // method.
        circlePageIndicator.setRecyclerView(courseListView)
        addView(circlePageIndicator, layoutParams)
    }

    fun updateCourseList(newData: ArrayList<CourseData>?) {
        // A null argument leaves the list empty with no padding, so the page count becomes 0 and
        // the indicator is hidden.
        courseDataList.clear()
        if (newData != null) {
            courseDataList.addAll(newData)
            addBlankCourses()
        }
        courseListAdapter.notifyDataSetChanged()
        courseListView.scrollToPosition(0)
        updatePageIndicator()
        circlePageIndicator.onPageSelected(0)
    }

    private fun updatePageIndicator() {
        val pageCount = getCoursePageCount()
        if (pageCount <= 1) {
            ViewUtils.gone(circlePageIndicator)
        } else {
            ViewUtils.visible(circlePageIndicator)
        }
    }

    private fun getCoursePageCount(): Int {
        val pageSize = rowCountPerPage * columnCountPerPage
        // This is rounding-up division. For example, 13 items give 13/12 + 1 = 2 pages, 12 items
        // give 1 page, and 0 items give 0 pages.
        return courseDataList.size / pageSize + if (courseDataList.size % pageSize == 0) 0 else 1
    }

    // Pads the list with empty items so that the last page is full.
    private fun addBlankCourses() {
        val pageSize = rowCountPerPage * columnCountPerPage
        val count = courseDataList.size % pageSize
        if (count > 0) {
            // For example, 13 items give count 1, so 11 blanks are added and the total becomes 24,
            // which is exactly two pages.
            val n = pageSize - count
            for (i in 1..n) {
                courseDataList.add(CourseData())
            }
        }
    }

    /**
     * An itemWidth of 0 or less turns off resizing.
     */
    private class CourseItemViewBinder(private var itemWidth: Int = 0) : BaseItemViewBinder<CourseData, SimpleViewHolder>() {
        override fun onCreate(holder: SimpleViewHolder, adapter: RecyclerView.Adapter<*>, provider: ItemSharedInfoProvider?) {
            super.onCreate(holder, adapter, provider)
            resizeItemView(holder)
        }

        private fun resizeItemView(holder: SimpleViewHolder) {
            if (itemWidth <= 0) {
                return
            }
            val itemView = holder.itemView
            val layoutParams = itemView.layoutParams
            // The layout params are only reassigned when the width really differs, which avoids an
            // extra layout request on every created holder.
            if (layoutParams.width != itemWidth) {
                layoutParams.width = itemWidth
                itemView.layoutParams = layoutParams
            }
        }

        override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
            val data = castData(itemDataInfo.itemData)
            // Padding entries made with CourseData() have no course name, so they take this
            // branch.
            if (data == null || TextUtils.isEmpty(data.courseName)) {
                ViewUtils.invisible(holder.itemView)
                return
            }
            ViewUtils.visible(holder.itemView)
            holder.setText(R.id.tv_course_name, data.courseName)
            // A finished course shows the iv_state icon and dark text. Any other course hides the
            // icon and uses grey text.
            if (isCourseFinished(data)) {
                holder.setVisible(R.id.iv_state, true)
                holder.setTextColor(R.id.tv_course_name, Color.parseColor("#FF222222"))
            } else {
                holder.setVisible(R.id.iv_state, false)
                holder.setTextColor(R.id.tv_course_name, Color.parseColor("#FF999999"))
            }
        }

        private fun isCourseFinished(data: CourseData?): Boolean {
            if (data == null) {
                return false
            }
            // Only an explicit true skips the time check. A null or false value falls through to
            // compare the end time.
            if (data.isPassedDay == true) {
                return true
            }
            // An end time that is missing or cannot be parsed counts as not finished.
            val endTimeDate = DateTimeUtils.parseDatetime(data.courseEndTime, "yyyy-MM-dd HH:mm:ss") ?: return false
            val currentCalendar = Calendar.getInstance()
            val currentTime = DateTimeUtils.getMillisOfADay(currentCalendar)
            val courseEndCalendar = Calendar.getInstance()
            courseEndCalendar.time = endTimeDate
            val courseEndTime = DateTimeUtils.getMillisOfADay(courseEndCalendar)
            // The course counts as finished only when the getMillisOfADay value for now is
            // strictly greater than the value for the course end.
            return currentTime > courseEndTime
        }

        override fun getLayoutResource(): Int {
            return R.layout.item_homepage_today_course_list
        }
    }
}

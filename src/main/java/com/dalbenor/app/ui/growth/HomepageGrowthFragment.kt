/*
 * Shows a child's growth page. It has a pager with two MoonlightBoxDataShowFragment pages (one in
 * YEAR mode, one in MONTH mode), a month strip and a year switcher that choose which period those
 * pages load, and a horizontal list with one album entry per year. The student comes in through
 * updateStudent, which stores it in the arguments bundle, rebuilds the pages and asks the
 * presenter which years have images; onEvent then marks the matching year entries.
 * initializationFragment must run first, because it creates the dialogs, the month adapter and the
 * page-change listener that later calls use. Most actions do nothing until a student is set and
 * the pages exist.
 */
package com.dalbenor.app.ui.growth

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.library.app.adapter.impl.BaseItemContract
import com.library.app.adapter.impl.SimpleAdapter
import com.library.app.adapter.utils.ItemClickListeners
import com.library.app.click.debounce.DebouncedOnClickListener
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseFragment
import com.dalbenor.app.data.entity.StringAndBoolean
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.module.bean.response.SelectImgIsHaveResponse
import com.dalbenor.app.presenter.growth.HomepageGrowthPresenter
import com.dalbenor.app.ui.activity.home.ObservationRecordActivity
import com.dalbenor.app.ui.activity.home.YearMoonActivity
import com.dalbenor.app.ui.activity.my.MemberCenterActivity
import com.dalbenor.app.ui.adapter.BoxMonthChooseAdapter
import com.dalbenor.app.ui.common.dialog.BabyReportTipsDialog2
import com.dalbenor.app.ui.common.viewpager.RemovablePageFragmentAdapter
import com.dalbenor.app.ui.dialog.TipsDialog
import com.dalbenor.app.ui.fragment.home.MoonlightBoxDataShowFragment
import com.dalbenor.app.ui.growth.item.AnnualAlbumEntryViewBinder
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.utils.TestDataUtils
import com.dalbenor.app.utils.ToastUtile
import com.dalbenor.app.view.home.MoonlightBoxView
import kotlinx.android.synthetic.main.activity_moonlight_box.*
import java.util.Calendar
import java.util.Date

class HomepageGrowthFragment : BaseFragment<HomepageGrowthPresenter>(), MoonlightBoxView {

    /**
     * Position of the MONTH page in vipTypsPage and in the pager. Because yearPageIndex is 0,
     * updateStudent adds the YEAR page first, so both indices match the list order.
     */
    private val monthPageIndex = 1

    private var yearPageIndex = 0

    /**
     * Holds either no pages or exactly two, and is rebuilt on each updateStudent call. Code reads
     * it by yearPageIndex and monthPageIndex.
     */
    private val vipTypsPage: ArrayList<Fragment> = ArrayList()
    private var student: BabyInfoEvent? = null
    /**
     * Date.year counts from 1900, so adding 1900 gives the calendar year. This is the year that
     * the year page and the month strip currently show.
     */
    private var currentYears = Date().year + 1900

    private var annualAlbumEntries: ArrayList<StringAndBoolean>? = null
    private var annualAlbumEntriesAdapter: SimpleAdapter? = null

    private lateinit var boxMonthChooseAdapter: BoxMonthChooseAdapter
    private lateinit var albumHelpDialog: TipsDialog
    private lateinit var moonHelpDialog: TipsDialog

    override fun initializationFragment(savedInstanceState: Bundle?) {
        status_bar.setBackBtnClickListener(null)
        status_bar.setLeftBtnImgVisible(false)
        status_bar.setTitleName(R.string.growth)
        status_bar.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

        // Reads back a student that saveStudent stored before the fragment was recreated, so the
        // click guards can pass without a new updateStudent call.
        restoreStudent()
        val context = this.context!!
        albumHelpDialog = TipsDialog(context)
        albumHelpDialog.setContentText("普通用户，照片系统默认保存365天，请及时下载保存")
        albumHelpDialog.cancelBtnHidden()

        moonHelpDialog = TipsDialog(context)
        moonHelpDialog.setContentText("仅供开通AI的幼儿园")
        moonHelpDialog.cancelBtnHidden()

        // The month adapter must exist before any updateStudent call, because that call writes
        // chooseIndex and chosenYear on it.
        initMonthList()
        initViewPager()
        initAnnualPhotoAlbumEntries()

        tv_history_observation_analyse_report.visibility = View.VISIBLE
        tv_history_observation_analyse_report.setOnClickListener(DebouncedOnClickListener {
            val dialog = BabyReportTipsDialog2(context)
            dialog.setOnReportDayClick({ _, id, date ->
                ObservationRecordActivity.startActivity(context, -1, id, date)
            })
            // With no student, the dialog is shown with id 0.
            dialog.show(student?.id?.toLong() ?: 0L)
        })
    }

    /**
     * 初始化年度相册入口
     */
    private fun initAnnualPhotoAlbumEntries() {
        ViewUtils.gone(hsc_annual_album_entries)
        ViewUtils.visible(rv_annual_album_entries)
        rv_annual_album_entries.layoutManager = LinearLayoutManager(rv_annual_album_entries.context, LinearLayoutManager.HORIZONTAL, false)

        // Adds one entry per calendar year from 2019 through the current year, each marked as
        // having no photos until onEvent sets its flag. A call made in 2021 gives three entries.
        annualAlbumEntries = ArrayList()
        val startYear = 2019
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        for (year in startYear..currentYear) {
            annualAlbumEntries!!.add(StringAndBoolean(year.toString(), false))
        }
        annualAlbumEntriesAdapter = SimpleAdapter()
        annualAlbumEntriesAdapter!!.list = annualAlbumEntries
        annualAlbumEntriesAdapter!!.setItemContract(object : BaseItemContract<AnnualAlbumEntryViewBinder>() {
            override fun createViewBinder(viewType: Int): AnnualAlbumEntryViewBinder {
                return AnnualAlbumEntryViewBinder()
            }
        })
        // The checks run in order. A student who is not a VIP for the current day gets a VIP
        // toast. An entry whose flag is not true gets a no-photos toast. The click then stops
        // unless a student and pages are set. Only after all that does it open YearMoonActivity
        // with the entry's year text. With no student, the VIP check is skipped and the later
        // guard stops the click.
        annualAlbumEntriesAdapter!!.setItemSharedInfo(ItemClickListeners.Builder().click { _, view, position ->
            if (student != null && !student!!.isCurrentDayVip) {
                ToastUtile.showText(context, getString(R.string.vip_user_vip))
                return@click
            }
            if (!(annualAlbumEntries?.get(position)?.flag == true)) {
                ToastUtile.showText(context, "没有照片")
                return@click
            }

            if (!hasValidStudentData()) {
                return@click
            }
            val year = annualAlbumEntries?.get(position)?.str
            if (year.isNullOrEmpty()) {
                return@click
            }

            YearMoonActivity.startActivity(view.context, student!!.id.toString(), student!!.childName, year)
        }.build())
        rv_annual_album_entries.adapter = annualAlbumEntriesAdapter
    }

    /**
     * 初始化月份列表
     */
    private fun initMonthList() {
        month_list.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        month_list.setNestedScrollingEnabled(false)
        // Uses 13 items so that list positions line up with month numbers 1 to 12; the click
        // handler below ignores position 0.
        val monthList = TestDataUtils.get(13)
        boxMonthChooseAdapter = BoxMonthChooseAdapter(monthList)
        month_list.setAdapter(boxMonthChooseAdapter)
        // Position 3 gives "03", so the month page is asked to load currentYears followed by
        // "-03". Clicking the month that is already chosen does nothing.
        boxMonthChooseAdapter.setOnItemClickListener { _, _, position ->
            if (!hasValidStudentData()) {
                return@setOnItemClickListener
            }
            if (position==0){
                return@setOnItemClickListener
            }

            if (boxMonthChooseAdapter.chooseIndex == position) return@setOnItemClickListener
            boxMonthChooseAdapter.chooseIndex = position
            val monthS = if (position < 10) "0$position" else position.toString()
            (vipTypsPage[monthPageIndex] as MoonlightBoxDataShowFragment).net("${currentYears}-${monthS}")
        }
        // Both selectors stay hidden until updateStudent or a page change decides which one
        // applies.
        ViewUtils.gone(month_list)
        ViewUtils.gone(year_choose)
    }

    /**
     * True only after updateStudent has received a non-null student, which is also when the two
     * pages are added. It guards every lookup into vipTypsPage.
     */
    private fun hasValidStudentData(): Boolean {
        return student != null && vipTypsPage.isNotEmpty()
    }

    /**
     * 初始化 ViewPage
     */
    private fun initViewPager() {
        // Keeps the selectors in step with the pager: the year page shows the year switcher and
        // the month page shows the month strip.
        data_show_page.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                if (position == yearPageIndex) {
                    month_list.visibility = View.GONE
                    year_choose.visibility = View.VISIBLE
                } else {
                    month_list.visibility = View.VISIBLE
                    year_choose.visibility = View.GONE
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Rebuilds everything for a new student or for none. With null, the pager gets an empty page
     * list, and the album entries and image query are left as they were. When resetYearAndMonth is
     * true, the month and year go back to today, but the pages are not asked to load here.
     */
    fun updateStudent(student: BabyInfoEvent?, resetYearAndMonth: Boolean) {
        saveStudent(student)
        if (student != null) {
            initAnnualPhotoAlbumEntries()
            presenter?.selectImagesHave(student.id)
        }
        vipTypsPage.clear()
        if (student != null) {
            // With the current indices this is false, so the YEAR page goes first and MONTH
            // second, matching yearPageIndex 0 and monthPageIndex 1. The tab titles below follow
            // the same order.
            if (yearPageIndex > monthPageIndex) {
                vipTypsPage.add(MoonlightBoxDataShowFragment.instance(MoonlightBoxDataShowFragment.TypeMode.MONTH, student).addAppendHeightMeasure { this.changePageHeight(it) })
                vipTypsPage.add(MoonlightBoxDataShowFragment.instance(MoonlightBoxDataShowFragment.TypeMode.YEAR, student).addAppendHeightMeasure { this.changePageHeight(it) })
            } else {
                vipTypsPage.add(MoonlightBoxDataShowFragment.instance(MoonlightBoxDataShowFragment.TypeMode.YEAR, student).addAppendHeightMeasure { this.changePageHeight(it) })
                vipTypsPage.add(MoonlightBoxDataShowFragment.instance(MoonlightBoxDataShowFragment.TypeMode.MONTH, student).addAppendHeightMeasure { this.changePageHeight(it) })
            }
        }

        // The previous adapter's pages are cleared before the new adapter is set.
        val adapter = data_show_page.adapter
        if (adapter is RemovablePageFragmentAdapter) {
            adapter.clear(data_show_page)
        }

        data_show_page.setAdapter(RemovablePageFragmentAdapter(childFragmentManager, vipTypsPage))
        if (yearPageIndex > monthPageIndex) {
            tab_bar.setViewPager(data_show_page, arrayOf("    月度    ", "    年度    "))
        } else {
            tab_bar.setViewPager(data_show_page, arrayOf("    年度    ", "    月度    "))
        }

        // Matches the selectors to the page now showing, the same way onPageSelected does when the
        // page changes.
        if (data_show_page.currentItem == monthPageIndex) {
            ViewUtils.gone(year_choose)
            ViewUtils.visible(month_list)
        } else {
            ViewUtils.gone(month_list)
            ViewUtils.visible(year_choose)
        }

        if (resetYearAndMonth) {
            // Date.month is zero-based, so in March this gives 3, which is also March's position
            // in the strip.
            val currentMonth = Date().month + 1
            boxMonthChooseAdapter.chooseIndex = currentMonth
            month_list.scrollToPosition(currentMonth)

            currentYears = Date().year + 1900
            boxMonthChooseAdapter.chosenYear = currentYears
            year_text.text = "${currentYears}年"
        }

        // Both VIP views are shown unless the student is a school VIP for the current day; being a
        // common VIP alone still shows them.
        iv_member_vip.visibility = if (student != null && student.isCurrentDaySchoolVip) View.INVISIBLE else View.VISIBLE
        member_vip_btn.visibility = if (student == null || !student.isCurrentDaySchoolVip) View.VISIBLE else View.INVISIBLE

        fixed_head_scroll.scrollTo(0, 0)
    }

    /**
     * Writing the student into the arguments bundle lets restoreStudent read it back in
     * initializationFragment. Both use the same STUDENT_ENTITY key.
     */
    private fun saveStudent(student: BabyInfoEvent?) {
        val args = this.arguments ?: Bundle()
        args.putSerializable(STUDENT_ENTITY, student)
        this.arguments = args
        this.student = student;
    }

    private fun restoreStudent() {
        if (arguments != null) {
            student = arguments!!.getSerializable(STUDENT_ENTITY) as BabyInfoEvent?
        }
    }

    /**
     * Each page calls this with its measured height. Reassigning layoutParams makes the pager lay
     * out again at that height.
     */
    private fun changePageHeight(viewHeight: Int) {
        data_show_page.layoutParams.height = viewHeight
        data_show_page.layoutParams = data_show_page.layoutParams
    }

    override fun pageId(): Int {
        return 0
    }

    override fun iPresenter(): HomepageGrowthPresenter {
        return HomepageGrowthPresenter(this)
    }

    /**
     * The synthetic view references used throughout this class come from this layout.
     */
    override fun initView(): Int {
        return R.layout.activity_moonlight_box
    }

    /**
     * First clears every year's flag. Then, for each returned record, it sets the flag of the
     * entry with the same year to whether status is 1. A later record for the same year overrides
     * an earlier one, and a year outside the entries' range matches nothing.
     */
    override fun onEvent(data: List<SelectImgIsHaveResponse.DataBean>?) {
        annualAlbumEntries?.forEach {
            it.flag = false

        }
        data?.let {
            for (dataBean in it) {
                val y = getYear(dataBean.time)
                annualAlbumEntries?.forEach {
                    if (y.equals(it.str)) {
                        it.flag= dataBean.status == 1
                    }
                }

                annualAlbumEntriesAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns an empty string for empty input, which matches no album entry. Otherwise it parses
     * the "yyyy-MM-dd HH:mm:ss" form and returns the year as text.
     */
    private fun getYear(dateString: String): String {
        if (TextUtils.isEmpty(dateString)) {
            return ""

        }

        val date: Date? = DateTimeFromatUtil.toCustomDate(dateString, "yyyy-MM-dd HH:mm:ss")

        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(Calendar.YEAR).toString()
    }

    override fun initViewClickListeners() {
        before_year_btn.setOnClickListener(this)
        next_year_btn.setOnClickListener(this)
        album_help_btn.setOnClickListener(this)
        member_vip_btn.setOnClickListener(this)
        moon_help_btn.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val context = this.context!!
        if (v == before_year_btn) {
            yearIncreaseDecrease(-1)

        } else if (v == next_year_btn) {
            yearIncreaseDecrease(1)

        } else if (v == album_help_btn) {
            albumHelpDialog.show()

        } else if (v == moon_help_btn) {
            moonHelpDialog.show()

        } else if (v == member_vip_btn) {
            if (!hasValidStudentData()) {
                return
            }

            // Opens the member center with the student id and 1, but only when the student is
            // neither a school VIP nor a common VIP for the current day.
            if (!student?.isCurrentDaySchoolVip!! && !student?.isCurrentDayCommonVip!!) {
                MemberCenterActivity.startActivity(context, student?.id!!, 1)
            }

        }
    }

    /**
     * Moves the shown year by span. Arrow visibility is worked out from the target year before the
     * range check: the next arrow hides on reaching the current year, and the previous arrow hides
     * on reaching 2018. For example, in year Y with Y shown, span -1 gives Y-1, which is within
     * 2018..Y, so it becomes the shown year.
     */
    private fun yearIncreaseDecrease(span: Int) {
        if (!hasValidStudentData()) {
            return
        }

        val currentYear = Date().year + 1900
        val nextYear = currentYears + span

        if (nextYear == currentYear) {
            next_year_btn.visibility = View.INVISIBLE
        } else {
            next_year_btn.visibility = View.VISIBLE
        }

        if (nextYear == 2018) {
            before_year_btn.visibility = View.INVISIBLE
        } else {
            before_year_btn.visibility = View.VISIBLE
        }

        if (nextYear in 2018..currentYear) {
            // The year page always loads with month 11 in its period text, and the month page is
            // then reset for the new year.
            currentYears = nextYear
            (vipTypsPage[yearPageIndex] as MoonlightBoxDataShowFragment).net("${currentYears}-11")
            year_text.text = "${currentYears}年"
            updateMonthDataAfterYearChanged(currentYears)
        }
    }

    /**
     * Past years select month 1, while the current year selects today's month. In May,
     * Date().month is 4, which gives 5 and the key chosenYear followed by "-05".
     */
    private fun updateMonthDataAfterYearChanged(chosenYear: Int) {
        if (!hasValidStudentData()) {
            return
        }

        boxMonthChooseAdapter.chosenYear = chosenYear
        var currentMonth = 1
        if (chosenYear == Date().year + 1900) {
            currentMonth = currentMonth + Date().month
        }
        boxMonthChooseAdapter.chooseIndex = currentMonth
        month_list.scrollToPosition(boxMonthChooseAdapter.chooseIndex)
        val monthS = if (currentMonth < 10) "0${currentMonth}" else currentMonth.toString()
        (vipTypsPage[monthPageIndex] as MoonlightBoxDataShowFragment).net("${chosenYear}-${monthS}")

    }

    private fun getChosenYear(): Int {
        return boxMonthChooseAdapter.chosenYear
    }

    /**
     * chooseIndex also serves as the month number, because each strip position equals its month.
     */
    private fun getChosenMonth(): Int {
        return boxMonthChooseAdapter.chooseIndex
    }

    /**
     * 刷新
     */
    fun refreshData() {
        // There is nothing to reload before a student has been set.
        if (vipTypsPage.isEmpty()) {
            return
        }

        val chosenMonth = getChosenMonth()
        val chosenYear = getChosenYear()
        val monthS = if (chosenMonth < 10) "0${chosenMonth}" else chosenMonth.toString()
        // updateStudent only ever leaves zero or two pages, so once past the empty check both size
        // guards pass and both pages reload with the current selection.
        if (vipTypsPage.size >= 1) (vipTypsPage[monthPageIndex] as MoonlightBoxDataShowFragment).net("${chosenYear}-${monthS}")
        if (vipTypsPage.size >= 2) (vipTypsPage[yearPageIndex] as MoonlightBoxDataShowFragment).net("${chosenYear}-11")
    }

    companion object {
        /**
         * Arguments key for the saved student. The value stored under it is the whole serialized
         * BabyInfoEvent, not only an id.
         */
        const val STUDENT_ENTITY = "STUDENT_ID"

        /**
         * Starts with an empty arguments bundle, so restoreStudent finds no student until
         * updateStudent has saved one.
         */
        fun newInstance(): HomepageGrowthFragment {
            val args = Bundle()
            val fragment = HomepageGrowthFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

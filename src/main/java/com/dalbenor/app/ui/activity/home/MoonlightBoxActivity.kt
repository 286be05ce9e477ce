/*
 * Shows one child's photo and data summary on two pager pages, monthly and yearly, plus buttons
 * that open yearly albums. The child comes from the intent extra written by the companion
 * startActivity. initializationActivity builds the dialogs, the month strip, the two data
 * fragments and the tags on the album buttons. Picking a month, or stepping the year with the
 * arrows, calls net on one of the fragments with a "year-month" string. onEvent records on each
 * album button's tags whether its year has photos, and onClick reads those tags to open the album
 * or show a toast.
 */
package com.dalbenor.app.ui.activity.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.module.bean.response.SelectImgIsHaveResponse
import com.dalbenor.app.presenter.home.MoonlightBoxPresenter
import com.dalbenor.app.ui.activity.my.MemberCenterActivity
import com.dalbenor.app.ui.adapter.BaseViewPageFragmentAdapter
import com.dalbenor.app.ui.adapter.BoxMonthChooseAdapter
import com.dalbenor.app.ui.dialog.TipsDialog
import com.dalbenor.app.ui.fragment.home.MoonlightBoxDataShowFragment
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.utils.TestDataUtils
import com.dalbenor.app.utils.ToastUtile
import com.dalbenor.app.view.home.MoonlightBoxView
import kotlinx.android.synthetic.main.activity_moonlight_box.*
import java.util.Calendar
import java.util.Date

@Deprecated(message = "从3.2.0版本开始月光宝盒Activity变为了新版首页的成长Fragment")
class MoonlightBoxActivity : BaseActivity<MoonlightBoxPresenter>(),MoonlightBoxView {

    override fun iPresenter(): MoonlightBoxPresenter = MoonlightBoxPresenter(this)

    override fun initView(): Int = R.layout.activity_moonlight_box

    override fun pageId(): Int = 0

    lateinit var boxMonthChooseAdapter : BoxMonthChooseAdapter

    /**
     * Date.year counts from 1900, so adding 1900 gives the calendar year; this is the year shown
     * and used in every net request.
     */
    var currentYears = Date().year + 1900

    /**
     * Index 0 must stay the MONTH fragment and index 1 the YEAR fragment, because the click
     * handler and the year helpers cast by these positions.
     */
    lateinit var vipTypsPage : ArrayList<Fragment>

    lateinit var albumHelpDialog : TipsDialog

    lateinit var moonHelpDialog : TipsDialog

    var student : BabyInfoEvent? = null

    override fun initializationActivity(savedInstanceState: Bundle?) {


        statusBarMode(true)

        albumHelpDialog = TipsDialog(this)
        albumHelpDialog.setContentText("普通用户，照片系统默认保存365天，请及时下载保存")
        albumHelpDialog.cancelBtnHidden()

        moonHelpDialog = TipsDialog(this)
        moonHelpDialog.setContentText("仅供开通AI的幼儿园")
        moonHelpDialog.cancelBtnHidden()


        val monthList = TestDataUtils.get(13)


        boxMonthChooseAdapter = BoxMonthChooseAdapter(monthList)

        vipTypsPage = ArrayList()

        // The extra is required: if it is absent, the cast of null to the non-null BabyInfoEvent
        // throws, so open this screen through the companion startActivity.
        student = intent.getSerializableExtra(STUDENT_ENTITY) as BabyInfoEvent

        // 第0页为月度，第1页为年度
        vipTypsPage.add(MoonlightBoxDataShowFragment.instance(MoonlightBoxDataShowFragment.TypeMode.MONTH,student!!).
                addAppendHeightMeasure {
                    // Each fragment reports the height it needs, and the pager is resized to it.
                    changePageHeight(it)
                }
        )

        vipTypsPage.add(MoonlightBoxDataShowFragment.instance(MoonlightBoxDataShowFragment.TypeMode.YEAR,student!!).
                addAppendHeightMeasure {
                    changePageHeight(it)
                })

        data_show_page.adapter = BaseViewPageFragmentAdapter(supportFragmentManager,vipTypsPage)

        tab_bar.setViewPager(data_show_page, arrayOf(
                "    月度    ",
                "    年度    "

        ))

        month_list.layoutManager= LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)

        month_list.isNestedScrollingEnabled = false

        month_list.adapter = boxMonthChooseAdapter

        // Position 0 is ignored, and reselecting the current month does nothing; any other
        // position is padded to two digits, so position 3 becomes "03" and position 11 stays "11".
        boxMonthChooseAdapter.setOnItemClickListener { _, _, position ->
            if (position != 0) {
                if (boxMonthChooseAdapter.chooseIndex != position) {
                    boxMonthChooseAdapter.chooseIndex = position

                    val pos = if (position < 10) "0$position" else "$position"

                    (vipTypsPage[0] as MoonlightBoxDataShowFragment).net("$currentYears-$pos")
                }
            }
        }

        // Date.month is zero-based, so adding 1 lines it up with adapter positions where position
        // n is month n (in March it is 2, which scrolls to position 3); chooseIndex is not changed
        // here.
        month_list.scrollToPosition(Date().month + 1)

        data_show_page.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Page 0 shows the month strip and page 1 shows the year picker.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    month_list.visibility = View.VISIBLE
                    year_choose.visibility = View.GONE
                }else{
                    month_list.visibility = View.GONE
                    year_choose.visibility = View.VISIBLE
                }
            }

        })

        year_text.text = "${currentYears}年"

        //园校会员隐藏会员标志和开通会员按钮
        iv_member_vip.visibility = if(student!!.isCurrentDaySchoolVip) View.INVISIBLE else View.VISIBLE
        member_vip_btn.visibility = if(!student!!.isCurrentDaySchoolVip) View.VISIBLE else View.INVISIBLE

        //保存当前选中按钮是否有照片
        film_btn.setTag(R.id.moonFilmTag1,false)
        //保存当前选中按钮文本年份
        film_btn.setTag(R.id.moonFilmTag2,"2019")

        //保存当前选中按钮是否有照片
        stars_btn.setTag(R.id.moonStarsTag1,false)
        //保存当前选中按钮文本年份
        stars_btn.setTag(R.id.moonStarsTag2,"2020")

        //保存当前选中按钮是否有照片
        annual_photo_album_2021_btn.setTag(R.id.moonStarsTag1,false)
        //保存当前选中按钮文本年份
        annual_photo_album_2021_btn.setTag(R.id.moonStarsTag2,"2021")
    }


    /**
     * Changing the height alone does not relayout the pager; assigning layoutParams back triggers
     * the layout so the new height takes effect.
     */
    private fun changePageHeight(height: Int) {
        // 设置显示需要的最大高度
        data_show_page.layoutParams.height = height
        data_show_page.layoutParams = data_show_page.layoutParams

    }


    /**
     * A null or empty list leaves every tag as it was. Otherwise each entry's time becomes a year
     * string, and each button takes the first entry with its year (indexOf), counting as having
     * photos only when status is 1; a button whose year is missing is set to false. A null time
     * throws at the non-null assertion.
     */
    override fun onEvent(data: List<SelectImgIsHaveResponse.DataBean>?) {
        data?.let {
            if (it.isNotEmpty()) {
                val yearList = it.map { getYear(it.time!!) }
                if (yearList.contains(film_btn.getTag(R.id.moonFilmTag2) as String)) {
                    film_btn.setTag(R.id.moonFilmTag1, it[yearList.indexOf(film_btn.getTag(R.id.moonFilmTag2) as String)].status == 1)
                } else {
                    film_btn.setTag(R.id.moonFilmTag1, false)
                }
                if (yearList.contains(stars_btn.getTag(R.id.moonStarsTag2) as String)) {
                    stars_btn.setTag(R.id.moonStarsTag1, it[yearList.indexOf(stars_btn.getTag(R.id.moonStarsTag2) as String)].status == 1)
                } else {
                    stars_btn.setTag(R.id.moonStarsTag1, false)
                }
                if (yearList.contains(annual_photo_album_2021_btn.getTag(R.id.moonStarsTag2) as String)) {
                    annual_photo_album_2021_btn.setTag(R.id.moonStarsTag1, it[yearList.indexOf(annual_photo_album_2021_btn.getTag(R.id.moonStarsTag2) as String)].status == 1)
                } else {
                    annual_photo_album_2021_btn.setTag(R.id.moonStarsTag1, false)
                }
            }
        }
    }

    /**
     * An empty time gives "", which matches no button's year; otherwise the text is parsed with
     * the pattern and the year is read from a Calendar.
     */
    private fun getYear(time: String): String {
        val year: String
        if (TextUtils.isEmpty(time)) {
            year = ""
        } else {
            val newdate = DateTimeFromatUtil.toCustomDate(time, "yyyy-MM-dd HH:mm:ss")
            val calendar = Calendar.getInstance()
            calendar.time = newdate
            year = calendar.get(Calendar.YEAR).toString()
        }
        return year
    }

    /**
     * Every listener points at this activity, so all clicks go through onClick.
     */
    override fun initViewClickListeners() {
        film_btn.setOnClickListener(this)
        stars_btn.setOnClickListener(this)
        annual_photo_album_2021_btn.setOnClickListener(this)
        before_year_btn.setOnClickListener(this)
        next_year_btn.setOnClickListener(this)
        album_help_btn.setOnClickListener(this)
        member_vip_btn.setOnClickListener(this)
        moon_help_btn.setOnClickListener(this)
    }


    companion object {


        val STUDENT_ENTITY = "STUDENT_ID"

        /**
         * The student is stored under STUDENT_ENTITY and read back with getSerializableExtra in
         * initializationActivity.
         */
        fun startActivity(context: Context,student : BabyInfoEvent){
            val intent = Intent(context,MoonlightBoxActivity::class.java)
            intent.putExtra(STUDENT_ENTITY,student)
            context.startActivity(intent)
        }
    }

    /**
     * Each album button opens YearMoonActivity for its tagged year only when its has-photos tag is
     * true; otherwise it shows a toast.
     */
    override fun onClick(v: View?) {
        if (v == film_btn) {

            if (film_btn.getTag(R.id.moonFilmTag1) as Boolean) {
                YearMoonActivity.startActivity(this, student!!.id.toString(), student!!.childName, film_btn.getTag(R.id.moonFilmTag2) as String)
            } else {
                ToastUtile.showText(this, "没有照片")
            }


        } else if (v == stars_btn) {


            if (stars_btn.getTag(R.id.moonStarsTag1) as Boolean) {
                YearMoonActivity.startActivity(this, student!!.id.toString(), student!!.childName, stars_btn.getTag(R.id.moonStarsTag2) as String)
            } else {
                ToastUtile.showText(this, "没有照片")
            }


        } else if (v == annual_photo_album_2021_btn) {


            if (annual_photo_album_2021_btn.getTag(R.id.moonStarsTag1) as Boolean) {
                YearMoonActivity.startActivity(this, student!!.id.toString(), student!!.childName, annual_photo_album_2021_btn.getTag(R.id.moonStarsTag2) as String)
            } else {
                ToastUtile.showText(this, "没有照片")
            }


        } else if (v == before_year_btn) {
            yearIncreaseDecrease(-1)
        } else if (v == next_year_btn) {
            yearIncreaseDecrease(1)
        }else if (v == album_help_btn) {
            albumHelpDialog.show()
        }else if (v == moon_help_btn){
            moonHelpDialog.show()
        }else if (v == member_vip_btn){
            // The member centre opens only when the child has neither kind of current VIP.
            if(!student!!.isCurrentDaySchoolVip && !student!!.isCurrentDayCommonVip) {
                //会员中心
                MemberCenterActivity.startActivity(this,student!!.id,1)
            }
        }
    }


    /**
     * Arrow visibility is updated from the candidate year before the range check, and the year
     * changes only within 2018 to the current year. For example, stepping forward from the year
     * before the current one hides the next arrow and commits the current year; reaching 2018
     * hides the previous arrow.
     */
    private fun yearIncreaseDecrease(index: Int) {
        val currentFullYear = Date().year + 1900
        var i = currentYears + index

        if (i == currentFullYear) {

            next_year_btn.visibility = View.INVISIBLE

        }else{

            next_year_btn.visibility = View.VISIBLE

        }

        if (i == 2018){

            before_year_btn.visibility = View.INVISIBLE

        }else{

            before_year_btn.visibility = View.VISIBLE

        }


        if ( i in  2018..currentFullYear){

            currentYears = i

            (vipTypsPage[1] as MoonlightBoxDataShowFragment).net("$currentYears-11")

            year_text.text = "${currentYears}年"

            updateMonthDataAfterYearChanged(currentYears)
        }



    }

    /**
     * The month selection resets to position 1 for a past year. For the current year it becomes 1
     * plus the zero-based month, so in October (month 9) it is index 10, requested as "-10", while
     * a past year requests "-01".
     */
    private fun updateMonthDataAfterYearChanged(chosenYear : Int){
        boxMonthChooseAdapter.chosenYear = chosenYear
        var index = 1
        val currentFullYear = Date().year + 1900
        if (chosenYear == currentFullYear){
            index += Date().month
        }
        boxMonthChooseAdapter.chooseIndex = index
        month_list.scrollToPosition(boxMonthChooseAdapter.chooseIndex)

        val pos = if(index < 10) "0$index" else "$index"
        (vipTypsPage[0] as MoonlightBoxDataShowFragment).net("$chosenYear-$pos")
    }

}

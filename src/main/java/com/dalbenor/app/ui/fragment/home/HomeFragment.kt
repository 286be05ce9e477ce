/*
 * Home screen that shows a baby's data for a chosen date, with a child fragment for the data and
 * another for the user bar in the header. A BabyInfoEvent stores the selected baby, reloads the
 * data for the date picker's current time and asks the presenter for report days. The presenter
 * reports back through studentDayData, which shows or hides the report button and the header
 * background. HomeBabyStateEvent switches between the placeholder body and the data body and stops
 * the pull-to-refresh spinner. Pulling to refresh asks the user bar fragment's presenter to find
 * the babies again.
 */
package com.dalbenor.app.ui.fragment.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.umeng.analytics.MobclickAgent
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseFragment
import com.dalbenor.app.event.BabyEmotionDataChangeEvent
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.event.HomeBabyStateEvent
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.presenter.home.HomePresenter
import com.dalbenor.app.ui.activity.home.MoonlightBoxActivity
import com.dalbenor.app.ui.activity.home.ObservationRecordActivity
import com.dalbenor.app.ui.activity.my.BabyBirthdayActivity
import com.dalbenor.app.ui.activity.my.LoginActivity
import com.dalbenor.app.ui.dialog.BabyReportTipsDialog
import com.dalbenor.app.ui.dialog.TipsDialog
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.utils.StatusBarUtil
import com.dalbenor.app.view.home.HomeUserBarView
import com.dalbenor.app.view.home.HomeView
import com.dalbenor.app.weiget.DateTimeChooseView
import kotlinx.android.synthetic.main.fragment_home.*
import org.greenrobot.eventbus.Subscribe
import java.util.Date

/**
 * TODO 此fragment已被废弃
 *
 */
@Deprecated("从3.2.0版本开始有了新的首页HomepageTodayFragment")
class HomeFragment : BaseFragment<HomePresenter>(), HomeView {

    /**
     * Assigned in initializationFragment; findBabyData needs it assigned first, or the lateinit
     * access throws.
     */
    lateinit var babyDataShowFragment: BabyDataShowFragment

    /**
     * reportShowDown sets its lighting, and its presenter handles pull-to-refresh.
     */
    lateinit var homeUserBarFragment: HomeUserBarFragment

    /**
     * Last baby received from a BabyInfoEvent; while it is null, the banner and report button do
     * nothing for a logged-in user.
     */
    var babyInfo: BabyInfoEvent? = null


    override fun initializationFragment(savedInstanceState: Bundle?) {

        // Sets the strip's top padding to the system status bar height so its content sits below
        // the status bar, and keeps the other three paddings.
        statue_bar.setPadding(statue_bar.paddingLeft, StatusBarUtil.getStatusBarHeight(activity!!), statue_bar.paddingRight, statue_bar.paddingBottom)

        babyDataShowFragment = BabyDataShowFragment.instance()
        // If fragmentManager is null, the null-safe chain stops and the data fragment is never
        // added.
        this.fragmentManager?.beginTransaction()?.add(R.id.date_frame, babyDataShowFragment)?.show(babyDataShowFragment)?.commit()

        date_choose_c.setDateTimeChangeListener(object : DateTimeChooseView.DateTimeChangeListener {

            // Each date change reloads the data for the newly selected time.
            override fun timeChange(t: String) {
                findBabyData()
            }

            override fun isClickBtn(tag: Int): Boolean = false

        })

        // The picker is given the activity, and its results come back through onActivityResult.
        date_choose_c.setActivity(activity)

        homeUserBarFragment = HomeUserBarFragment()

        replaceFragment(R.id.head_user_bar, homeUserBarFragment)

        refresh_view.setColorSchemeColors(resources.getColor(R.color.theme));

        // Rounds the banner corners with a radius of 10 pixels.
        Glide.with(context!!).load(R.drawable.ic_home_banner_b).apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
                .placeholder(R.drawable.ic_home_banner_b)
                .into(home_banner)

        Glide.with(context!!).load(R.drawable.ic_shake_banner)
                .placeholder(R.drawable.ic_shake_banner)
                .into(shake_img)

        shake_img.startAnimation(AnimationUtils.loadAnimation(context!!, R.anim.shake_shake_anim))

    }

    override fun initView(): Int = R.layout.fragment_home

    override fun pageId(): Int = 0

    @Subscribe
    fun onEvent(baby: BabyInfoEvent) {
        babyInfo = baby
        findBabyData()
        // The presenter later calls studentDayData with the days it fetched, which decides whether
        // the report button is shown.
        presenter.findAiPushPhotoDate(babyInfo?.id!!.toLong())
    }

    @Subscribe
    fun onEvent(event: HomeBabyStateEvent) {
        // Every branch falls through to hide the report button and stop the refresh spinner.
        when (event.babyState) {
            HomeUserBarView.Companion.BabyState.NO_LOGIN -> {
                no_login_body.visibility = View.VISIBLE
                data_body.visibility = View.GONE
                immediate_accession_btn.setOnClickListener {
                    LoginActivity.startActivity(activity!!)
                }
            }
            // Same placeholder as the logged-out case, but the button opens the baby birthday
            // screen instead of login.
            HomeUserBarView.Companion.BabyState.NO_BABIES, HomeUserBarView.Companion.BabyState.LODING_ERROR, HomeUserBarView.Companion.BabyState.SERVICE_ERROR -> {
                no_login_body.visibility = View.VISIBLE
                data_body.visibility = View.GONE
                immediate_accession_btn.setOnClickListener {
                    BabyBirthdayActivity.startActivity(context!!)
                }
            }
            HomeUserBarView.Companion.BabyState.THERE_BABIES -> {
                no_login_body.visibility = View.GONE
                data_body.visibility = View.VISIBLE
            }
            HomeUserBarView.Companion.BabyState.OTHER_LOGIN -> {
                // Logs out locally, then shows a notice with only an OK button; the visibility of
                // the two bodies is left unchanged.
                UserManager.instance(activity).logout()
                TipsDialog(activity!!).apply {
                    setContentText(R.string.login_out_look)
                    setOkBtnText(R.string.i_know_le)
                    cancelBtnHidden()
                }.show()
            }
            else -> {
            }
        }
        // The report button stays hidden until studentDayData finds at least one day.
        reportShowDown(false)
        refresh_view.isRefreshing = false
    }

    /**
     * A non-empty list shows the report button; a null or empty list hides it. For example, three
     * days shows it and zero hides it.
     */
    override fun studentDayData() {
        if (presenter.babyReportDays != null && presenter.babyReportDays!!.size > 0) {
            reportShowDown(true)
        } else {
            reportShowDown(false)
        }
    }

    private fun reportShowDown(isShow: Boolean) {
        // The user bar lighting is the inverse of the report state: it is lit while the report is
        // hidden.
        homeUserBarFragment.setLighting(!isShow)
        if (isShow) {
            statue_bar.setBackgroundResource(R.drawable.ic_home_head_bg)
            baby_report_btn.visibility = View.VISIBLE
        } else {
            statue_bar.background = null
            baby_report_btn.visibility = View.GONE
        }
    }


    fun findBabyData() {
        val p = date_choose_c.currentTime
        // babyInfo may still be null here; the child fragment receives it as is.
        babyDataShowFragment.findData(babyInfo, p)
    }

    @Subscribe
    fun onEvent(event: BabyEmotionDataChangeEvent) = findBabyData()

    override fun iPresenter(): HomePresenter = HomePresenter(this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on so the date picker can handle its own requests.
        date_choose_c.onResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Logged in with a known baby: log the analytics event and open the box screen. Logged in
        // without a baby: nothing happens. Logged out: go to login.
        if (v == home_banner) {
            if (UserManager.instance(context!!).isLogin) {
                if (babyInfo != null) {
                    MobclickAgent.onEvent(context!!, "CLICK_2")
                    MoonlightBoxActivity.startActivity(context!!, babyInfo!!)
                }
            } else
                LoginActivity.startActivity(activity!!)
        } else if (v == baby_report_btn) {
            if (UserManager.instance(context!!).isLogin) {
                if (babyInfo != null) {
                    // A null list means the presenter's query has not returned yet, so a
                    // "querying" toast is shown; an empty list shows a "no data" toast.
                    if (presenter.babyReportDays != null) {
                        if (presenter!!.babyReportDays!!.size != 0) {

                            val babyReportDays = presenter!!.babyReportDays!!

                            // If any report day matches today's date in FROMAT, today's record
                            // opens directly and the return skips the dialog.
                            for (s in babyReportDays) {
                                if (DateTimeFromatUtil.equalsYMD(s, DateTimeFromatUtil.toCustomTime(Date(), DateTimeFromatUtil.FROMAT))) {
                                    //今日有数据
                                    ObservationRecordActivity.startActivity(context!!,
                                            -1, babyInfo!!.id.toLong(), DateTimeFromatUtil.toCustomTime(Date(), DateTimeFromatUtil.FROMAT))
                                    return
                                }

                            }

                            // Otherwise the user picks a day, and the clicked index is looked up
                            // in the same babyReportDays list.
                            val dialog = BabyReportTipsDialog(context!!)
                            dialog.setOnReportDayClick { view, index ->
                                ObservationRecordActivity.startActivity(context!!, -1, babyInfo!!.id.toLong(), presenter!!.babyReportDays!![index])
                            }

                            dialog.show(presenter.babyReportDays)

                        } else {
                            showToast("宝宝没有数据！")
                        }
                    } else {
                        showToast("正在查询中...")
                    }

                }
            } else
                LoginActivity.startActivity(activity!!)
        }

    }


    override fun initViewClickListeners() {
        home_banner.setOnClickListener(this)
        baby_report_btn.setOnClickListener(this)
        // The spinner is turned off again in the HomeBabyStateEvent handler.
        refresh_view.setOnRefreshListener {
            homeUserBarFragment.getPresenter().findBabies()
        }
    }

}

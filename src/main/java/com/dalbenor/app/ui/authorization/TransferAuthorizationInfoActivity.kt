/*
 * Shows one tab per baby returned by the presenter. Each tab hosts a
 * TransferAuthorizationInfoFragment in a ViewPager2 that is kept in step with a MagicIndicator.
 * initView builds the indicator, the pager and the state manager. initData creates the presenter
 * and asks it for babies. The presenter answers through the loading, success and error callbacks,
 * which switch the state manager between the loading, empty, error and data views. On success the
 * title and fragment lists are refilled together, both adapters are notified, and the title bar's
 * right button is set to open the history screen.
 */
package com.dalbenor.app.ui.authorization

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.library.app.click.debounce.DebouncedOnClickListener
import com.library.app.state.impl.SimpleStateManager
import com.library.app.utils.ResUtils
import com.library.app.utils.fragment.vp2.SimpleFragmentStateAdapter
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.StringAndString
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.presenter.authorization.TransferAuthorizationPresenter
import com.dalbenor.app.ui.authorization.iview.TransferAuthorizationIView
import com.dalbenor.app.ui.authorization.iview.TransferAuthorizationInfoIView
import com.dalbenor.app.ui.base.BaseActivity
import com.dalbenor.app.ui.common.indicator.SimpleNavigatorAdapter
import com.dalbenor.app.ui.common.widget.state.DataEmptyView
import com.dalbenor.app.ui.common.widget.state.DataErrorView
import com.dalbenor.app.ui.common.widget.state.DataLoadingView
import com.dalbenor.app.utils.net.ResponseHelper
import com.dalbenor.app.weiget.ThemeStatusBarView

import kotlin.jvm.JvmStatic

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 共享授权列表
 */
class TransferAuthorizationInfoActivity :
    BaseActivity<TransferAuthorizationPresenter>(), TransferAuthorizationInfoIView {

    /**
     * titleList and fragmentList are filled in the same loop, so entry i of each belongs to the
     * same baby; the indicator adapter reads titleList directly.
     */
    private val titleList = ArrayList<String>()
    private val fragmentList = ArrayList<Fragment>()
    /**
     * This field is kept so that onBabyListDataLoadError can set the message on the same view
     * instance that was registered with the state manager.
     */
    private var errorView: DataErrorView? = null
    private lateinit var fragmentListAdapter: SimpleFragmentStateAdapter
    private lateinit var indicatorNavigatorAdapter: SimpleNavigatorAdapter
    private lateinit var stateManager: SimpleStateManager

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, TransferAuthorizationInfoActivity::class.java))
        }
    }

    override fun initView(savedInstanceState: Bundle?): Boolean {
        initIndicator()
        initViewPager()
        initStateManager()
        return true
    }

    private fun initIndicator() {
        val navigator = CommonNavigator(this)
        // 1.75 dp is converted to pixels for the current screen density, and the same value is
        // used on both sides.
        navigator.leftPadding = ResUtils.dp2px(this, 1.75f)
        navigator.rightPadding = ResUtils.dp2px(this, 1.75f)
        indicatorNavigatorAdapter = object : SimpleNavigatorAdapter() {
            override fun getTitleText(index: Int): CharSequence {
                return titleList[index]
            }

            override fun getCount(): Int {
                return titleList.size
            }

            // Tapping a title jumps to that page without smooth scrolling; ViewPager2 then fires
            // onPageSelected, which refreshes that tab.
            override fun onTitleClick(index: Int) {
                findViewById<ViewPager2>(R.id.vp).setCurrentItem(index, false)
            }
        }
        navigator.adapter = indicatorNavigatorAdapter
        findViewById<MagicIndicator>(R.id.indicator).navigator = navigator
    }

    private fun initViewPager() {
        val vp = findViewById<ViewPager2>(R.id.vp)
        // ViewPager2's first child is checked for being a RecyclerView before use, so the
        // over-scroll glow is turned off only when that child is found.
        val childAt = vp.getChildAt(0)
        val rv = if (childAt is RecyclerView) {
            childAt
        } else {
            null
        }
        rv?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        findViewById<ViewPager2>(R.id.vp)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Each ViewPager2 callback is forwarded to the MagicIndicator, so the tab
                // highlight follows both swipes and programmatic page changes.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    findViewById<MagicIndicator>(R.id.indicator).onPageSelected(position)
                    // 选择其中某一项时需要刷新该页数据
                    if (position in fragmentList.indices) {
                        val fragment = fragmentList[position]
                        if (fragment is TransferAuthorizationInfoFragment) {
                            fragment.refreshData(false)
                        }
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    findViewById<MagicIndicator>(R.id.indicator).onPageScrolled(
                        position,
                        positionOffset,
                        positionOffsetPixels
                    )
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    findViewById<MagicIndicator>(R.id.indicator).onPageScrollStateChanged(state)
                }
            })


        fragmentListAdapter = SimpleFragmentStateAdapter(this)
        // The adapter receives fragmentList; onBabyListDataLoadSuccess later clears and refills
        // that list and then calls notifyDataSetChanged.
        fragmentListAdapter.setFragments(fragmentList)
        findViewById<ViewPager2>(R.id.vp).adapter = fragmentListAdapter
    }

    private fun initStateManager() {
        stateManager = SimpleStateManager()
        // The indicator, the pager and the tips view form the data group that the state manager
        // shows or hides against the placeholders.
        stateManager.setDataViews(
            false,
            *arrayOf<View>(
                findViewById<MagicIndicator>(R.id.indicator),
                findViewById<ViewPager2>(R.id.vp),
                findViewById<View>(R.id.tv_tips)
            )
        )
        val rootView = findViewById<RelativeLayout>(R.id.rl_root)
        // One params object is shared by all three placeholders: full size, placed below tv_tips
        // inside rl_root.
        val params =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.BELOW, R.id.tv_tips)
        val loadingView = DataLoadingView(rootView.context)
        loadingView.layoutParams = params
        stateManager.setLoadingView(rootView, loadingView, true)

        errorView = DataErrorView(rootView.context)
        // A debounced tap on the error view retries by calling getBabies again.
        errorView?.setOnClickListener(DebouncedOnClickListener {
            presenter?.getBabies()
        })
        errorView?.layoutParams = params
        stateManager.setErrorView(rootView, errorView, true)

        val emptyView = DataEmptyView(rootView.context)
        emptyView.layoutParams = params
        stateManager.setEmptyView(rootView, emptyView, true)
    }

    override fun initData() {
        super.initData()
        // The presenter is nullable, so later calls go through ?. and are skipped if it was never
        // set.
        initPresenter(TransferAuthorizationPresenter(TransferAuthorizationIView(this)))
        presenter?.getBabies()
    }

    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    override fun onBabyListDataLoading() {
        stateManager.showLoading()
    }

    override fun onBabyListDataLoadSuccess(data: List<BabyInfoEvent>?) {
        // Null or empty data shows the empty view and returns, which leaves the earlier titles,
        // fragments and title-bar button as they were.
        if (data.isNullOrEmpty()) {
            stateManager.showEmpty()

            return
        }
        stateManager.showData()
        titleList.clear()
        fragmentList.clear()
        // allBaby is local, so each successful load builds a new list, and the new right-button
        // listener captures it.
        val allBaby = ArrayList<StringAndString>()
        // For example, three babies yield three titles, three fragments built from id, childName
        // and schoolId as strings, and three StringAndString(name, id) pairs.
        for (baby in data) {
            titleList.add(baby.childName)
            fragmentList.add(TransferAuthorizationInfoFragment.newInstance(baby.id.toString(), baby.childName, baby.schoolId.toString()))
            allBaby.add(StringAndString(baby.childName, baby.id.toString()))
        }
        indicatorNavigatorAdapter.notifyDataSetChanged()
        fragmentListAdapter.notifyDataSetChanged()

        // The right button text and listener are set only after a non-empty load, replacing any
        // listener set by an earlier load.
        findViewById<ThemeStatusBarView>(R.id.title_bar).setRightText(getString(R.string.see_authorization_records))
        findViewById<ThemeStatusBarView>(R.id.title_bar).setRightBtnClickListener(DebouncedOnClickListener {
            TransferAuthorizationHistoryActivity.start(this, allBaby)
        })
    }

    override fun onBabyListDataLoadError(cause: Throwable) {
        // The error view is shown first, and its text is then set from the message ResponseHelper
        // derives from cause.
        stateManager.showError()
        errorView?.setText(ResponseHelper.getErrorMessage(cause))
    }

    override fun getContentResource(): Int {
        return R.layout.activity_transfer_authorization_info
    }


}

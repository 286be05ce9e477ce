/*
 * Shows a tabbed screen with one page per entry of a list passed in the launch intent, where each
 * entry supplies a tab title and a student id for a TransferAuthorizationHistoryFragment. initView
 * builds the MagicIndicator navigator and the ViewPager2 adapter over the shared titleList and
 * fragmentList. initData later fills those lists and notifies both adapters, so initView must run
 * first or the lateinit adapters throw. Tab clicks move the pager, and the pager's page callbacks
 * are forwarded to the indicator, keeping the two in step.
 */
package com.dalbenor.app.ui.authorization

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.library.app.utils.ResUtils
import com.library.app.utils.fragment.vp2.SimpleFragmentStateAdapter
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.StringAndString
import com.dalbenor.app.ui.base.BaseActivity
import com.dalbenor.app.ui.common.indicator.SimpleNavigatorAdapter
import java.io.Serializable
import kotlin.jvm.JvmStatic
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class TransferAuthorizationHistoryActivity : BaseActivity<Nothing>() {
    /**
     * Set in initIndicator and notified by initData after titleList changes; getTitleText and
     * getCount read titleList directly rather than a copy.
     */
    private lateinit var indicatorNavigatorAdapter: SimpleNavigatorAdapter
    private lateinit var fragmentListAdapter: SimpleFragmentStateAdapter
    /**
     * Tab titles and pages share indexes: entry i of titleList labels fragmentList[i], which
     * initData keeps by adding both in the same loop.
     */
    private val titleList = ArrayList<String>()
    private val fragmentList = ArrayList<Fragment>()

    override fun initView(savedInstanceState: Bundle?): Boolean {
        initIndicator()
        initViewPager()
        return true
    }

    private fun initIndicator() {
        val context: Context = this
        CommonNavigator(context).apply {
            leftPadding = ResUtils.dp2px(context, 1.75f)
            rightPadding = ResUtils.dp2px(context, 1.75f)
            adapter = object : SimpleNavigatorAdapter() {
                override fun getTitleText(index: Int): CharSequence {
                    return titleList[index]
                }

                override fun getCount(): Int {
                    return titleList.size
                }

                override fun onTitleClick(index: Int) {
                    // smoothScroll false jumps straight to the tapped page; the onPageSelected
                    // that follows then updates the indicator.
                    this@TransferAuthorizationHistoryActivity.findViewById<ViewPager2>(R.id.vp).setCurrentItem(index, false)
                }
            }.also { indicatorNavigatorAdapter = it }
        }.also { findViewById<MagicIndicator>(R.id.indicator).navigator = it }
    }

    private fun initViewPager() {
        // ViewPager2 hosts its pages in an inner RecyclerView; turn off its overscroll effect
        findViewById<ViewPager2>(R.id.vp).getChildAt(0).let { if (it is RecyclerView) it.overScrollMode = View.OVER_SCROLL_NEVER }
        findViewById<ViewPager2>(R.id.vp).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Forwarded so the indicator highlights the page reached by swiping as well as by
                // tapping.
                findViewById<MagicIndicator>(R.id.indicator).onPageSelected(position)

                // Guards against a position outside fragmentList, for example position 2 when only
                // 2 fragments exist.
                if (position >= 0 && position < fragmentList.size) {
                    val fragment = fragmentList.get(position)
                    if (fragment is TransferAuthorizationInfoFragment) {
                        fragment.refreshData(false)
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                findViewById<MagicIndicator>(R.id.indicator).onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                findViewById<MagicIndicator>(R.id.indicator).onPageScrollStateChanged(state)
            }
        })
        // The adapter is given fragmentList while it is still empty; initData fills it later and
        // calls notifyDataSetChanged.
        SimpleFragmentStateAdapter(this).apply { setFragments(fragmentList) }.run {
            fragmentListAdapter = this
            findViewById<ViewPager2>(R.id.vp).setAdapter(this)
        }
    }

    override fun initData() {
        super.initData()
        // The extra is read as Serializable and cast to a list; if it is absent the cast yields
        // null and both lists stay empty, leaving no tabs.
        intent?.getSerializableExtra(ARG_BABY_SIMPLE_INFO_LIST).run {
            this as ArrayList<StringAndString>?
        }.also { simpleInfoList ->
            titleList.clear()
            fragmentList.clear()
            if (simpleInfoList != null) {
                for (info in simpleInfoList) {
                    // A null title becomes an empty tab label, while str2 is passed on as the
                    // student id even when it is null.
                    titleList.add(info.str1 ?: "")
                    fragmentList.add(TransferAuthorizationHistoryFragment.newInstance(info.str2))
                }
            }
            indicatorNavigatorAdapter.notifyDataSetChanged()
            fragmentListAdapter.notifyDataSetChanged()
        }
    }

    override fun getContentResource(): Int = R.layout.activity_transfer_authorization_history

    companion object {
        private const val ARG_BABY_SIMPLE_INFO_LIST: String = "baby_simple_info_list"

        @JvmStatic
        fun start(context: Context, babyInfoList: ArrayList<StringAndString>?) {
            Intent(context, TransferAuthorizationHistoryActivity::class.java).run {
                putExtra(ARG_BABY_SIMPLE_INFO_LIST, babyInfoList as Serializable?)
                context.startActivity(this)
            }
        }
    }
}

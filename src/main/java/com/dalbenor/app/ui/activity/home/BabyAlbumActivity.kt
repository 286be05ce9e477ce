/*
 * Shows a baby's photo entries on two tabbed grid pages, chosen by schoolType: entries with
 * schoolType 1 go on page 0 and all others on page 1. Callers launch it through the companion
 * startActivity, which packs the list, the GraphMode, the simple flag and the baby info into the
 * Intent; initializationActivity reads them back. When an item is tapped, a check-marked entry
 * opens the member center, logging an analytics event first on page 0 for some modes. Any other
 * entry opens a preview of that page's list. The segment tabs and the pager update each other.
 * Delete events from EventBus remove the entry from the matching page's adapter.
 */
package com.dalbenor.app.ui.activity.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.umeng.analytics.MobclickAgent
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.event.BabyEmotionDataDeleteEvent
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.module.bean.entity.GraphMode
import com.dalbenor.app.ui.activity.my.MemberCenterActivity
import com.dalbenor.app.ui.activity.other.BabyPhotoPreviewActivity
import com.dalbenor.app.ui.adapter.BabyAlbumAdapter
import com.dalbenor.app.ui.adapter.FragmentAdapter
import com.dalbenor.app.ui.fragment.other.RecyclerListFragment
import com.dalbenor.app.utils.StatusBarUtil
import com.dalbenor.app.weiget.FixedViewPager

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe

class BabyAlbumActivity : BaseActivity<BaseIPresenter<BaseIView>>() {

    /**
     * Index 0 holds schoolType 1 entries and index 1 holds the rest; onEvent, the click handler
     * and the tab order all depend on this order.
     */
    lateinit var mechanismPageList: ArrayList<RecyclerListFragment<BabyPerformanceDataEntity>>

    /**
     * Assigned only after the click listeners are registered; the listeners read it only when an
     * item is tapped, so by then it holds the Intent's value.
     */
    lateinit var babyInfoEvent:BabyInfoEvent
    companion object {
        val BABYPERFORMANCEDATAENTITYS = "BABYPERFORMANCEDATAENTITYS" // 宝宝所有在园举证、表情列表
        val MODE_EMOTION = "MODE_EMOTION" // 模式：表情 or 在园举证
        val IS_SIMPLE = "IS_SIMPLE" // 传入的是否是简单模式

        val BABYINFOEVENT = "BABYINFOEVENT" // 宝宝个人信息

        /**
         * mode and babyInfoEvent are read back with getSerializableExtra and cast, so the casts in
         * initializationActivity expect exactly these types.
         */
        fun startActivity(context: Context, babyPerformanceDataEntitys: ArrayList<BabyPerformanceDataEntity>, mode: GraphMode, isSimple: Boolean, babyInfoEvent: BabyInfoEvent) {
            context.startActivity(Intent(context, BabyAlbumActivity::class.`java`).apply {
                putExtra(BABYPERFORMANCEDATAENTITYS, babyPerformanceDataEntitys)
                putExtra(MODE_EMOTION, mode)
                putExtra(IS_SIMPLE, isSimple)
                putExtra(BABYINFOEVENT,babyInfoEvent)
            })
        }
    }

    /**
     * delIndex is used directly as a position in that page's adapter data, so it must match the
     * order of the list the page was given.
     */
    @Subscribe
    fun onEvent(event: BabyEmotionDataDeleteEvent) {
        // schoolType 1 was put on page 0 and any other type on page 1 at startup.
        val adapter = mechanismPageList[if (event.schoolType == 1) 0 else 1].adapter as BabyAlbumAdapter
        adapter.remove(event.delIndex)
    }

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        findViewById<View>(R.id.pad_view).layoutParams.apply {
            height = StatusBarUtil.getStatusBarHeight(this@BabyAlbumActivity)
            findViewById<View>(R.id.pad_view).layoutParams = this
        }
        mechanismPageList = ArrayList()
        mechanismPageList.add(RecyclerListFragment.instance())
        mechanismPageList.add(RecyclerListFragment.instance())


        // A missing list extra gives an empty list, so both pages start empty instead of failing.
        val data: ArrayList<BabyPerformanceDataEntity> = if (intent.getParcelableArrayListExtra<BabyPerformanceDataEntity>(BABYPERFORMANCEDATAENTITYS) == null) {
            arrayListOf()
        } else {
            intent.getParcelableArrayListExtra(BABYPERFORMANCEDATAENTITYS)
        }

        val mechanismData = arrayListOf<BabyPerformanceDataEntity>()
        val homeData = arrayListOf<BabyPerformanceDataEntity>()
        // Example: entries with schoolType 1, 2, 1 put the first and third on page 0 and the
        // second on page 1.
        data.forEach {
            if (it.schoolType == 1) {
                mechanismData.add(it)
            } else {
                homeData.add(it)
            }
        }
        mechanismPageList[0].adapter = BabyAlbumAdapter(mechanismData,this)
        mechanismPageList[1].adapter = BabyAlbumAdapter(homeData,this)

        mechanismPageList.forEach {
            // Each page shows its entries in a two-column grid.
            it.layoutManager = GridLayoutManager(this,2)
            (it.adapter as BabyAlbumAdapter).setOnItemClickListener { adapter, view, i ->

                if((it.adapter as BabyAlbumAdapter).data[i].isCheckMark){
                    // Analytics are sent only for page 0, with CLICK_4 for ABSORBED mode and
                    // CLICK_6 for EMOTION mode; other modes send nothing.
                    if(mechanismPageList.indexOf(it) == 0) { // 幼儿园
                        val mode = intent.getSerializableExtra(MODE_EMOTION) as GraphMode
                        if(mode == GraphMode.ABSORBED){ // 吸收区
                            MobclickAgent.onEvent(this, "CLICK_4")
                        }
                        if(mode == GraphMode.EMOTION){ // 表情区
                            MobclickAgent.onEvent(this, "CLICK_6")
                        }
                    }
                    // Passes the baby's id and the tapped entry's schoolType.
                    MemberCenterActivity.startActivity(
                        this,
                        babyInfoEvent.id,
                        (it.adapter as BabyAlbumAdapter).data[i].schoolType
                    )
                }else{
                    // Passes the tapped position, the whole list of this page, the mode, the
                    // current time, the simple flag (false when absent) and the baby info.
                    BabyPhotoPreviewActivity.startActivity(this, i,
                        adapter.data as ArrayList<BabyPerformanceDataEntity>,intent.getSerializableExtra(
                            MODE_EMOTION) as GraphMode
                        , System.currentTimeMillis(),intent.getBooleanExtra(IS_SIMPLE,false),babyInfoEvent
                    )
                }

            }
        }

        // The adapter takes the fragments in list order, so a pager position equals the tab index
        // and the list index.
        findViewById<FixedViewPager>(R.id.mechanism_pages).adapter = FragmentAdapter(supportFragmentManager, mechanismPageList)
        babyInfoEvent = intent.getSerializableExtra(BABYINFOEVENT) as BabyInfoEvent

        (findViewById<SegmentTabLayout>(R.id.mechanism_type)).run {
            // The tab titles follow the page order: first the kindergarten page (schoolType 1),
            // then the other page.
            setTabData(arrayOf(resources.getString(R.string.kindergarten), resources.getString(R.string.ordinary_scenes)))
            // This listener and the page-change listener below each set the other's current
            // position, so tapping a tab and swiping the pager give the same result.
            setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    this@BabyAlbumActivity.findViewById<FixedViewPager>(R.id.mechanism_pages).currentItem = position
                }

                override fun onTabReselect(position: Int) {}
            })
        }

        findViewById<FixedViewPager>(R.id.mechanism_pages).run {
            setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    this@BabyAlbumActivity.findViewById<SegmentTabLayout>(R.id.mechanism_type).currentTab = position
                }

            })
        }
    }

    override fun initViewClickListeners() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener(this)
    }

    /**
     * Returns no presenter.
     */
    override fun iPresenter(): BaseIPresenter<BaseIView>? {
        return null
    }

    override fun initView(): Int {
        return R.layout.activity_baby_album
    }

    override fun pageId(): Int {
        return 0
    }

    /**
     * Only the back button is handled; other views that reach this listener are ignored.
     */
    override fun onClick(v: View) {
        when (v) {
            findViewById<ImageView>(R.id.back_btn) -> {
                onBackPressed()
            }
        }
    }

}

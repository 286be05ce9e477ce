/*
 * Hosts the main screen, a non-swipeable ViewPager2 of four fragments driven by a bottom
 * navigation bar. Each side pushes its selection to the other through a pair of id/index maps.
 * Each push is skipped when the target already matches, so the two updates do not loop. initView
 * builds the pager before the bar and defers the startup checks by one second. EventBus delivers
 * sticky page-change requests and sign-in events, and a static start builds the launch intent.
 */
package com.dalbenor.app.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.library.app.frame.mvp.base.BasePresenter
import com.library.app.frame.mvp.core.IView
import com.library.app.ui.navi.BottomNavigationView
import com.library.app.ui.navi.INavigationView
import com.library.app.ui.navi.NavigationItem
import com.library.app.ui.navi.NavigationViewListener
import com.library.app.utils.ResUtils
import com.library.app.utils.drawable.DrawableWrapper
import com.library.app.utils.adaption.bounds.ViewLocationUtils
import com.library.app.utils.fragment.vp2.SimpleFragmentStateAdapter
import com.library.app.utils.queue.TaskQueue
import com.library.app.utils.thirdparty.bars.ImmersiveConfig
import com.library.app.utils.thirdparty.font.FontHelper
import com.dalbenor.app.R
import com.dalbenor.app.event.MainPageChangeEvent
import com.dalbenor.app.event.SignInEvent
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.ui.base.BaseActivity
import com.dalbenor.app.ui.dialog.ShareDialog
import com.dalbenor.app.ui.fragment.home.NewMessageFragment
import com.dalbenor.app.ui.growth.HomepageGrowthFragment
import com.dalbenor.app.ui.mine.HomepageMineFragment
import com.dalbenor.app.ui.today.HomepageTodayFragment
import com.dalbenor.app.utils.CheckNewMessage
import com.dalbenor.app.utils.CheckAdvertTool
import com.dalbenor.app.utils.CheckVersion
import com.dalbenor.app.utils.task.CheckNotificationSetting
import com.dalbenor.app.utils.wrapper.storage.Storage

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomepageActivity : BaseActivity<BasePresenter<IView>>() {

    /**
     * Both views are assigned in findView. initView and every handler read them, so they must not
     * be touched before findView has run.
     */
    private lateinit var bottomNavMain: BottomNavigationView
    private lateinit var vp: ViewPager2

    /**
     * Stays null until initViewPager fills it. Pages are stored in PAGE_INDEX order (Today,
     * Growth, Message, Mine), which getFragmentByPageIndex relies on.
     */
    private var fragments: ArrayList<Fragment>? = null

    override fun onBuildImmersiveConfig(config: ImmersiveConfig) {
        super.onBuildImmersiveConfig(config)
        // Content is drawn under the status bar, which is why the message list later gets
        // status-bar top padding.
        config.setDrawUnderStatusBar(true)
    }

    override fun isEventBusEnabled(): Boolean = true

    override fun getContentResource(): Int = R.layout.activity_homepage

    override fun findView(contentView: View?) {
        super.findView(contentView)
        bottomNavMain = findViewById(R.id.bottom_nav_main)
        vp = findViewById(R.id.vp)
    }

    override fun initView(savedInstanceState: Bundle?): Boolean {
        // The pager is built first, so it already has its adapter when the bottom bar makes its
        // initial selection.
        initViewPager()
        initBottomNavigation()

        // Deferred one second after setup so the message, version (then ad) and notification checks run
        // after the first screen is built. New messages are checked only for a logged-in user.
        Handler().postDelayed({
            if (UserManager.instance(this).isLogin) {
                CheckNewMessage(this).checkNewMessage()
            }
            // 没有新版本要提示时再看启动广告
            CheckVersion(this).setUpdataCallBack { if (it == 1) CheckAdvertTool.check(this) }.selectByVersionNameAndPlatform()

            TaskQueue().offer(CheckNotificationSetting(this))
        }, 1000L)

        //清空沙盒目录
        Storage.Private.External.Dirs.sandboxImages().clear()
        //清空裁剪图片输出目录
        Storage.Private.External.Dirs.uCropOutput().clear()
        //清空缓存目录
        Storage.Private.External.Dirs.tempCache().clear()

        return false
    }

    private fun initBottomNavigation() {
        // The listener is set before any item is added, so onNavigationItemAdded runs for all four
        // items and each gets the bold font.
        bottomNavMain.setNavigationViewListener(object : NavigationViewListener {
            override fun onNavigationItemSelected(view: INavigationView, item: NavigationItem) {
                this@HomepageActivity.onNavigationItemSelected(item.itemId)
            }

            override fun onNavigationItemUnSelected(view: INavigationView, item: NavigationItem) {
            }

            override fun onNavigationItemAdded(view: INavigationView, item: NavigationItem, itemView: View) {
                // The font and padding change apply only when the item view is a TextView; any
                // other view is left as is.
                if (itemView is TextView) {
                    itemView.includeFontPadding = false
                    FontHelper.applyFont(itemView, "fonts/SourceHanSansCN-Bold.otf")
                }
            }
        })

        bottomNavMain.addItem(createNavigationItem(NAV_ITEM_ID_TODAY, getString(R.string.today)))
        bottomNavMain.addItem(createNavigationItem(NAV_ITEM_ID_GROWTH, getString(R.string.growth)))
        bottomNavMain.addItem(createNavigationItem(NAV_ITEM_ID_MESSAGE, getString(R.string.message)))
        bottomNavMain.addItem(createNavigationItem(NAV_ITEM_ID_MINE, getString(R.string.mine)))
        bottomNavMain.select(NAV_ITEM_ID_TODAY)
    }

    /**
     * Sizes are in dp: 17 when unselected and 20 when selected, with colour and the selected
     * background switching along with the size.
     */
    private fun createNavigationItem(itemId: Int, itemName: String): NavigationItem {
        return NavigationItem.Builder()
            .setItemId(itemId)
            .setText(itemName)
            .setTextSizeUnit(TypedValue.COMPLEX_UNIT_DIP)
            .setSelectedTextSize(20f)
            .setSelectedTextColor(ContextCompat.getColor(this, R.color.colorPrimaryBlack))
            .setUnSelectedTextSize(17f)
            .setUnSelectedTextColor(ContextCompat.getColor(this, R.color.colorPrimaryGray))
            .setSelectedBackground(createNavigationItemSelectedBackground())
            .build()
    }

    /**
     * The three pixel sizes start at 0, meaning not yet computed. The first
     * createNavigationItemSelectedBackground call converts them from dp, and the later calls for
     * the other three items reuse them.
     */
    private var navIconDrawableWidth: Int = 0

    private var navIconDrawableHeight : Int = 0

    private var navIconDrawableTopMargin : Int = 0

    /**
     * Each call returns a new wrapper around the selected icon. Every navigation item gets its own
     * drawable, but all share the cached sizes.
     */
    private fun createNavigationItemSelectedBackground(): Drawable? {
        if (navIconDrawableWidth <= 0) {
            navIconDrawableWidth = ResUtils.dp2px(
                this,
                46f
            )
        }

        if (navIconDrawableHeight <= 0) {
            navIconDrawableHeight = ResUtils.dp2px(
                this,
                7f
            )
        }

        if (navIconDrawableTopMargin <= 0) {
            navIconDrawableTopMargin =
                ResUtils.dp2px(this, 29.5f)
        }

        return object : DrawableWrapper(
            ContextCompat.getDrawable(
                this,
                R.mipmap.ic_bottom_navigation_main_selected
            )
        ) {

            // Centers the wrapped drawable horizontally below the top margin
            override fun onBoundsChange(bounds: Rect) {
                if (wrappedDrawable != null) {
                    // The icon is centred horizontally. For example, a 300px-wide bounds with a
                    // 138px icon width gives padding 81, so the icon spans 81..219. Vertically it
                    // sits from top plus the top margin down by the icon height. If the bounds are
                    // narrower than the icon width, the padding goes negative and the icon extends
                    // past the bounds.
                    val paddingHorizontal = (bounds.width() - navIconDrawableWidth) / 2
                    getWrappedDrawable()!!.setBounds(
                        bounds.left + paddingHorizontal,
                        bounds.top + navIconDrawableTopMargin,
                        bounds.right - paddingHorizontal,
                        bounds.top + navIconDrawableTopMargin + navIconDrawableHeight
                    )
                }
            }
        }
    }

    private fun initViewPager() {
        // Swiping is off, so pages change only through setCurrentItem from the bar.
        vp.isUserInputEnabled = false

        // Keeps up to two pages on each side of the current one alive instead of recreating them.
        vp.offscreenPageLimit = 2

        (vp.getChildAt(0) as? RecyclerView)?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER //不要滑到底部的阴影

        // Reports page changes back to the bottom bar so the two stay in step.
        vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                this@HomepageActivity.onPageSelected(position)
            }
        })

        val adapter = SimpleFragmentStateAdapter(this)
        fragments = ArrayList()

        fragments!!.add(HomepageTodayFragment.newInstance())
        fragments!!.add(HomepageGrowthFragment.newInstance())
        val fragment: NewMessageFragment = NewMessageFragment.instance()

        // The observer waits for the message fragment's first ON_START, when its view can exist.
        // It then turns off clipping on the list and pads it by the status bar height, because the
        // activity draws under the status bar.
        fragment.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_START) {
                    if (fragment.view != null) {
                        val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.message_list)
                        recycler.setClipToPadding(false)
                        ViewLocationUtils.adjustViewTopPaddingByStatusBar(recycler)
                    }
                    // The observer removes itself after the first start, so the padding is added
                    // once. If the view was still null at that point, the padding is never
                    // applied.
                    fragment.lifecycle.removeObserver(this)
                }
            }
        })

        fragments!!.add(fragment)
        fragments!!.add(HomepageMineFragment.newInstance())
        // Add order fixes the page indexes, so it must match the PAGE_INDEX constants.
        adapter.setFragments(fragments)
        vp.adapter = adapter
    }

    /**
     * Unknown ids map to PAGE_INDEX_NONE and are ignored. Page changes are not animated, and the
     * call is skipped when the pager is already on that page.
     */
    private fun onNavigationItemSelected(itemId: Int): Boolean {
        val pageIndex: Int = getPageIndexByNavigationItemId(itemId)
        if (pageIndex != PAGE_INDEX_NONE) {
            if (vp.currentItem != pageIndex) {
                vp.setCurrentItem(pageIndex, false)
            }
        }
        return true
    }

    /**
     * This mirrors onNavigationItemSelected. The bar is reselected only when it differs, which
     * ends the pager-to-bar-to-pager round trip.
     */
    private fun onPageSelected(pageIndex: Int) {
        val navigationItemId: Int = getNavigationItemIdByPageIndex(pageIndex)
        if (navigationItemId != NAV_ITEM_ID_NONE) {
            if (bottomNavMain.selectedItemId != navigationItemId) {
                bottomNavMain.select(navigationItemId)
            }
        }
    }

    /**
     * Returns null before initViewPager has run or for an index outside 0 until the list size.
     */
    private fun getFragmentByPageIndex(pageIndex: Int): Fragment? {
        if (fragments == null) {
            return null
        }

        if (pageIndex < 0 || pageIndex >= fragments!!.size) {
            return null
        }

        return fragments!![pageIndex]
    }

    /**
     * Returns null unless the Growth slot actually holds a HomepageGrowthFragment.
     */
    fun getHomepageGrowthFragment(): HomepageGrowthFragment? {
        val fragment = getFragmentByPageIndex(PAGE_INDEX_GROWTH)
        if (fragment is HomepageGrowthFragment) {
            return fragment
        }
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are also forwarded to ShareDialog, so share flows started from this
        // screen can complete.
        ShareDialog.onActivityResult(this, requestCode, resultCode, data)
    }

     /**
      * Ids and indexes currently share the numbers 0 to 3, but the mapping is explicit, so either
      * set can change independently.
      */
     private fun getPageIndexByNavigationItemId(navItemId: Int): Int {
         return when (navItemId) {
             NAV_ITEM_ID_TODAY -> PAGE_INDEX_TODAY
             NAV_ITEM_ID_GROWTH -> PAGE_INDEX_GROWTH
             NAV_ITEM_ID_MESSAGE -> PAGE_INDEX_MESSAGE
             NAV_ITEM_ID_MINE -> PAGE_INDEX_MINE
             else -> PAGE_INDEX_NONE
         }
     }

     private fun getNavigationItemIdByPageIndex(pageIndex: Int): Int {
         return when (pageIndex) {
             PAGE_INDEX_TODAY -> NAV_ITEM_ID_TODAY
             PAGE_INDEX_GROWTH -> NAV_ITEM_ID_GROWTH
             PAGE_INDEX_MESSAGE -> NAV_ITEM_ID_MESSAGE
             PAGE_INDEX_MINE -> NAV_ITEM_ID_MINE
             else -> NAV_ITEM_ID_NONE
         }
    }

    // Maps the event's page index to a bottom navigation item
    @Subscribe(sticky = true)
    fun onEvent(event: MainPageChangeEvent) {
        // Removing the sticky event makes it act once, so it is not redelivered the next time this
        // subscriber registers.
        EventBus.getDefault().removeStickyEvent(event)
        // Event index 1 selects Message, not Growth: 0, 1 and 2 map to Today, Message and Mine,
        // and any other index does nothing. Selecting on the bar then moves the pager through the
        // navigation listener.
        when (event.index) {
            0 -> {
                bottomNavMain.select(NAV_ITEM_ID_TODAY)
            }
            1 -> {
                bottomNavMain.select(NAV_ITEM_ID_MESSAGE)
            }
            2 -> {
                bottomNavMain.select(NAV_ITEM_ID_MINE)
            }
        }
    }

    @Subscribe
    fun onEvent(event: SignInEvent) {
        // Only sign-in type 2 closes this screen; other types are ignored.
        if (event.type == 2) {
            finish()
        }
    }

    companion object {

        private const val PAGE_INDEX_NONE = -1
        private const val PAGE_INDEX_TODAY = 0
        private const val PAGE_INDEX_GROWTH = 1
        private const val PAGE_INDEX_MESSAGE = 2
        private const val PAGE_INDEX_MINE = 3

        private const val NAV_ITEM_ID_NONE = -1
        private const val NAV_ITEM_ID_TODAY = 0
        private const val NAV_ITEM_ID_GROWTH = 1
        private const val NAV_ITEM_ID_MESSAGE = 2
        private const val NAV_ITEM_ID_MINE = 3

        @JvmStatic
        fun start(context: Context) {
            // Plain launches are treated as not coming from a notification.
            start(context, false)
        }

        @JvmStatic
        fun start(context: Context, isFromNotification: Boolean) {
            val intent = Intent(context, HomepageActivity::class.java).apply {
                // NEW_TASK is added only for notification launches, where the context may not be
                // an Activity and Android requires the flag to start one.
                if (isFromNotification) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }
    }
}

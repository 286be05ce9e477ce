/*
 * A full-screen image viewer that pages through a list of items passed in the launching intent.
 * Either start overload stores the list and a zero-based start index as extras. initView reads
 * them back, then builds a pager adapter that asks the subclass's getImageUrl for each page's URL.
 * The activity registers itself as the page-change listener, so the "n/total" title follows the
 * current page. Tapping an image or the back button closes the screen. The download button
 * resolves the current page's URL through the same getImageUrl.
 */
package com.dalbenor.app.ui.gallery

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.library.app.click.debounce.DebouncedOnClickListener
import com.library.app.frame.mvp.base.BasePresenter
import com.library.app.frame.mvp.core.IView
import com.library.app.utils.adaption.bounds.ViewLocationUtils
import com.library.app.utils.thirdparty.bars.ImmersiveConfig
import com.dalbenor.app.R
import com.dalbenor.app.ui.base.BaseActivity
import com.dalbenor.app.utils.wrapper.download.DownloadHelpers

import java.io.Serializable
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_image_browser.*
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

abstract class BaseImageBrowserActivity : BaseActivity<BasePresenter<IView>>(), ViewPager.OnPageChangeListener {

    /**
     * Zero-based page to open on, taken from the intent; the extra defaults to 0 when absent.
     */
    private var defaultCurrentItem: Int? = null
    /**
     * Items shown one per page; each item is handed unchanged to getImageUrl.
     */
    private var imageDataList: List<out Serializable>? = null

    companion object {

        private const val ARG_DEFAULT_CURRENT_ITEM = "default_current_item"
        private const val ARG_IMAGE_DATA_LIST = "image_data_list"

        /**
         * Launches activityClass from a Context; the list travels as a Serializable extra, so its
         * items must be serializable.
         */
        @JvmStatic
        fun start(context: Context, activityClass: Class<out BaseImageBrowserActivity>, imageDataList: ArrayList<out Serializable>, defaultCurrentItem: Int = 0) {
            val intent = Intent(context, activityClass)
            intent.putExtra(ARG_DEFAULT_CURRENT_ITEM, defaultCurrentItem)
            intent.putExtra(ARG_IMAGE_DATA_LIST, imageDataList)
            context.startActivity(intent)
        }

        /**
         * Fragment variant: the intent is built from fragment.context and launched through the
         * fragment, so the fragment should be attached.
         */
        @JvmStatic
        fun start(fragment: Fragment, activityClass: Class<out BaseImageBrowserActivity>, imageDataList: ArrayList<out Serializable>, defaultCurrentItem: Int = 0) {
            val intent = Intent(fragment.context, activityClass)
            intent.putExtra(ARG_DEFAULT_CURRENT_ITEM, defaultCurrentItem)
            intent.putExtra(ARG_IMAGE_DATA_LIST, imageDataList)
            fragment.startActivity(intent)
        }
    }

    /**
     * Content is drawn under a transparent status bar, which is why initView pushes the title and
     * back button down by the bar height.
     */
    override fun onBuildImmersiveConfig(config: ImmersiveConfig) {
        super.onBuildImmersiveConfig(config)

        //设置状态栏颜色
        config.setStatusBarColor(Color.TRANSPARENT)
        //设置状态栏文字颜色是否为深色
        config.setStatusBarTextColorDark(false)
        //设置是否让布局延伸到状态栏下面。
        config.setDrawUnderStatusBar(true)
    }

    /**
     * The extras must be read before initViewPager, which needs both the list and the start index.
     */
    override fun initView(savedInstanceState: Bundle?): Boolean {
        //状态栏适配
        ViewLocationUtils.adjustViewTopMarginByStatusBar(tv_title)
        ViewLocationUtils.adjustViewTopMarginByStatusBar(iv_back)

        //返回
        iv_back.setOnClickListener { finish() }

        defaultCurrentItem = intent?.getIntExtra(ARG_DEFAULT_CURRENT_ITEM, 0)
        imageDataList = intent?.getSerializableExtra(ARG_IMAGE_DATA_LIST) as List<out Serializable>

        initViewPager()

        btn_download.setOnClickListener(DebouncedOnClickListener { startDownloadImage() })

        //初始化页码标题
        onPageSelected(defaultCurrentItem ?: 0)

        return true
    }

    override fun getContentResource(): Int {
        return R.layout.activity_image_browser
    }

    /**
     * 初始化viewPager
     */
    private fun initViewPager() {
        //橡皮筋效果
        OverScrollDecoratorHelper.setUpOverScroll(pagers)

        // Without a list the pager gets no adapter.
        val list = imageDataList ?: return
        // Page taps close the viewer, and URL lookup is forwarded to the subclass's
        // implementation.
        pagers.adapter = object : ImageBrowserPagerAdapter(list) {
            override fun onPagerItemViewClicked(position: Int) {
                finish()
            }

            override fun getImageUrl(obj: Any?, position: Int): String {
                return this@BaseImageBrowserActivity.getImageUrl(obj, position)
            }
        }

        //选中指针监听
        pagers.removeOnPageChangeListener(this)
        // Removing first keeps this listener from being registered twice if the pager is set up
        // again.
        pagers.addOnPageChangeListener(this)

        //跳转到默认item
        defaultCurrentItem?.let {
            // ViewPager clamps an out-of-range index into 0..count-1.
            pagers.currentItem = it
        }
    }

    /**
     * Maps one list item and its position to the URL used both for showing the page and for
     * downloading it.
     */
    abstract fun getImageUrl(obj: Any?, position: Int): String

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        tv_title?.apply {
            // For example, page index 2 of 5 items shows "3/5".
            text = String.format("%d/%s", position + 1, imageDataList?.size ?: 0)
        }
    }

    private fun startDownloadImage() {
        val list = imageDataList ?: return
        // Indexes the list with the pager's current page, relying on the adapter having one page
        // per list item.
        val imageUrl = getImageUrl(list[pagers.currentItem], pagers.currentItem)

        // The millisecond timestamp gives each download a distinct file name.
        DownloadHelpers.downloadImage(this, imageUrl, "image${System.currentTimeMillis()}.jpg")
    }
}

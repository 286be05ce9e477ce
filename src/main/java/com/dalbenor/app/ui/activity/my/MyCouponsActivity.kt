/*
 * Shows the user's coupons as a tabbed pager, with tabs for available and expired coupons.
 * initializationContentActivity adds the two tabs, ties the TabLayout to the pager and keeps the
 * tab selection in step with page changes. The pages come later: the presenter calls data with
 * titles and fragments, and only then is the pager adapter created. This activity also serves as
 * the adapter's click listener.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseNetActivity
import com.dalbenor.app.presenter.my.MyCouponsPresneter
import com.dalbenor.app.ui.adapter.CouponPagersAdapter
import com.dalbenor.app.view.my.MyCouponsView
import com.dalbenor.app.weiget.FixedViewPager
import com.dalbenor.app.weiget.tablayout.TabLayout

import java.util.ArrayList

class MyCouponsActivity : BaseNetActivity<MyCouponsPresneter>() ,MyCouponsView,CouponPagersAdapter.OnClickListener{

    /**
     * Callback from CouponPagersAdapter with the index of the clicked item.
     */
    override fun onClick(index: Int) {


    }
    override fun iPresenter(): MyCouponsPresneter {
        return MyCouponsPresneter(this)
    }


    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context,MyCouponsActivity::class.java))
        }
    }


    override fun pageId() = 0

    override fun initContentView() = R.layout.activity_my_coupons

    /**
     * titles and couponsPagers are handed to the adapter as they are, so they are expected to
     * match in count and order. The adapter uses supportFragmentManager to host the coupon
     * fragments.
     */
    override fun data(titles: ArrayList<String>, couponsPagers: ArrayList<Fragment>) {
        findViewById<FixedViewPager>(R.id.vp_coupons_pager).adapter = CouponPagersAdapter(supportFragmentManager,titles,couponsPagers,this)
    }

    override fun initializationContentActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        statusBar.setTitleName(R.string.my_coupon)
        // The two tabs are created here with fixed labels for usable coupons first and expired
        // coupons second, before the pager has an adapter.
        findViewById<TabLayout>(R.id.tl_coupons_header).addTab(findViewById<TabLayout>(R.id.tl_coupons_header).newTab().setText("可使用"))
        findViewById<TabLayout>(R.id.tl_coupons_header).addTab(findViewById<TabLayout>(R.id.tl_coupons_header).newTab().setText("已过期"))
        findViewById<TabLayout>(R.id.tl_coupons_header).setupWithViewPager(findViewById<FixedViewPager>(R.id.vp_coupons_pager))
        findViewById<FixedViewPager>(R.id.vp_coupons_pager).addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // When a page is swiped into view, the tab at the same index is selected. The safe
            // call skips the selection if no tab exists at that position.
            override fun onPageSelected(position: Int) {
                findViewById<TabLayout>(R.id.tl_coupons_header).getTabAt(position)?.select()
            }
        })
    }

    override fun initViewClickListeners() {

    }

    /**
     * Only back_btn is handled here, by closing the screen. Other views go only through the base
     * onClick.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            findViewById<ImageView>(R.id.back_btn) -> onBackPressed()
        }
    }
}

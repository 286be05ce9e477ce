/*
 * Supplies ViewPager pages for a list of BabyPerformanceDataEntity, inflating one item_gallery
 * view per position. instantiateItem adds that view to the container and returns it as the page
 * key. destroyItem removes the view. Entries with isCheckMark show the VIP prompt and load the
 * image with 20f instead of 0f. Image taps go to itemClick, which must be assigned first.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.utils.image.FaceImageUtils

class GalleryAdapter(var context: Context, var images: ArrayList<BabyPerformanceDataEntity>) : PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The key returned by instantiateItem is the page view itself, so the two are compared
        // directly.
        return view == `object`
    }

    override fun getCount(): Int {
        return images.size
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = createImageView(context, position)
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The object is the view from instantiateItem, hence the cast.
        container.removeView(`object` as View)
    }


    fun createImageView(context: Context, position: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_gallery, null)
        val imgCover = view.findViewById<ImageView>(R.id.img_cover)
        val openVipText = view.findViewById<TextView>(R.id.open_vip_text)
        imgCover.transitionName = "img"
        // The position reported is the one captured when this page was built.
        imgCover.setOnClickListener { itemClick.onClick(position, imgCover) }

        if (images[position].isCheckMark) {
            openVipText.visibility = View.VISIBLE
            openVipText.text = "开通VIP查看更多"
        } else {
            openVipText.visibility = View.GONE
        }

        // Corners are rounded with a 10dp radius converted to pixels for this device.
        ViewUtils.clipToRoundRect(imgCover, ResUtils.dp2px(imgCover.context, 10f))

        FaceImageUtils.loadImage(
            imgCover,
            images[position],
            if (images[position].isCheckMark) 20f else 0f
        )
        return view
    }

    /**
     * lateinit: tapping an image before this is set throws UninitializedPropertyAccessException.
     */
    lateinit var itemClick: ItemOnClickListener

    interface ItemOnClickListener {
        fun onClick(index: Int, v: View)
    }


}

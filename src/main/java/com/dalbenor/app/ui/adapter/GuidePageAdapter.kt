/*
 * Guide pager that builds a fresh full-screen ImageView for each page on demand and removes it
 * again when the pager destroys that page.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter

/**
 * 引导页：每页一张全屏图片，点击最后一页时调用 enter
 */
class GuidePageAdapter(var context: Context, var images: Array<Int>, var enter: () -> Unit) : PagerAdapter() {

    override fun getCount(): Int = images.size

    /**
     * instantiateItem returns the view itself as the page key, so an equality check is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setImageResource(images[position])
        // Only the last page gets a click listener; with a single image, that one page both shows
        // the guide and enters.
        if (position == images.size - 1) {
            imageView.setOnClickListener { enter() }
        }
        container.addView(imageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}

/*
 * A ViewPager adapter that creates one page per data item. Each page holds a zoomable PhotoView, a
 * loading indicator and a tap-to-retry error view. The subclass supplies each item's URL through
 * getImageUrl, and Glide loads it. Pages are attached in instantiateItem and detached in
 * destroyItem, and the page view itself serves as the pager's key. Image taps are reported through
 * onPagerItemViewClicked.
 */
package com.dalbenor.app.ui.gallery

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.PhotoView
import com.library.app.click.debounce.DebouncedOnClickListener
import com.dalbenor.app.R

abstract class ImageBrowserPagerAdapter(var data: List<Any>) : PagerAdapter() {

    abstract fun getImageUrl(obj: Any?, position: Int): String

    abstract fun onPagerItemViewClicked(position: Int)

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // replacing data shows the new items.
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Matches because instantiateItem returns the page view itself as its key.
        return view == `object`
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context

        val itemView = createItemView(context, position)

        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    private fun createItemView(context: Context, position: Int): View {
        // Inflated without a parent, so the root's layout_* attributes are not applied;
        // instantiateItem attaches the view.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_image_browser_pager, null)
        val img = itemView.findViewById<PhotoView>(R.id.iv_img)
        //加载布局
        val loadingView = itemView.findViewById<View>(R.id.loading_view)
        //点击加载
        val errorAndRetryView = itemView.findViewById<View>(R.id.tv_error_and_retry)
        // Retry reads data[position] at click time and repeats the full load, resetting the views
        // first.
        errorAndRetryView.setOnClickListener(DebouncedOnClickListener {
            startLoadImage(getImageUrl(data[position], position), img, loadingView, errorAndRetryView)
        })
        //加载图片
        startLoadImage(getImageUrl(data[position], position), img, loadingView, errorAndRetryView)
        // PhotoView's view-tap callback reports which page was tapped.
        img.setOnViewTapListener { _,_,_ -> onPagerItemViewClicked(position)}
        return itemView
    }

    private fun startLoadImage(imgUrl: String, img: PhotoView, loadingView: View?, errorAndRetryView: View?) {
        // Each attempt starts from the loading state: error hidden, indicator shown.
        errorAndRetryView?.visibility = View.GONE
        loadingView?.visibility = View.VISIBLE
        img.visibility = View.VISIBLE
        // The request is bound to the image view's context; the image fades in over 300 ms.
        Glide.with(img.context).load(imgUrl)
            .transition(DrawableTransitionOptions.withCrossFade(300))
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource,
                                             isFirstResource: Boolean): Boolean {
                    loadingView?.visibility = View.GONE
                    // Returning false lets Glide still set the drawable into the view itself.
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    loadingView?.visibility = View.GONE
                    // On failure the indicator is swapped for the retry view, and returning false
                    // keeps Glide's default failure handling.
                    errorAndRetryView?.visibility = View.VISIBLE
                    return false
                }

            }).into(img)
    }
}

/*
 * Builds ViewPager pages that each show one BabyPerformanceDataEntity photo. instantiateItem
 * inflates a page through createImageView, adds it to the container and returns the root view as
 * the page key. isViewFromObject compares views against that key, and destroyItem removes the
 * view. Entries with isCheckMark are shown blurred behind a tappable VIP prompt that opens
 * MemberCenterActivity for babyInfoEvent's id; the rest load normally behind a loading indicator.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.PhotoView
import com.dalbenor.app.R
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.ui.activity.my.MemberCenterActivity
import com.dalbenor.app.utils.GlideUtil
import com.dalbenor.app.weiget.avloading.AVLoadingIndicatorView

class PhotoPreviewAdapter constructor(
    var context: Context,
    var data: ArrayList<BabyPerformanceDataEntity>,
    var babyInfoEvent: BabyInfoEvent
) : PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val photoView = createImageView(context, position)
        container.addView(photoView)
        return photoView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    fun createImageView(context: Context, position: Int): View {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_photo_img, null);
        val photoView = inflate.findViewById<PhotoView>(R.id.photoView);
        val openVip = inflate.findViewById<TextView>(R.id.open_vip_text);
        val loadingView = inflate.findViewById<AVLoadingIndicatorView>(R.id.loading_view);
        // A check-marked photo gets the prompt and no spinner, since its blurred load has no
        // listener that could hide one; any other photo gets the spinner and no prompt.
        openVip.visibility = if (data[position].isCheckMark) View.VISIBLE else View.GONE;
        loadingView.visibility = if (!data[position].isCheckMark) View.VISIBLE else View.GONE;
        if (data[position].isCheckMark) {
            openVip.text = "开通VIP查看更多"

            // The tap passes the entry's schoolType along with the baby id, so the member center
            // opens for that photo's school type.
            openVip.setOnClickListener {
                MemberCenterActivity.startActivity(
                    context,
                    babyInfoEvent.id,
                    data[position].schoolType
                )
            }
            photoView.isEnabled = false
            GlideUtil.loadBlurNoPlace(context, data[position].imgUrl, photoView)
        } else {
            Glide.with(context).load(data[position].imgUrl)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                // 图片加载结束后隐藏加载动画
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        loadingView.visibility = View.GONE
                        // Returning false lets Glide go on to put its error drawable, if one is
                        // set, on photoView; onResourceReady returns false in the same way, so
                        // Glide sets the loaded image itself.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        loadingView.visibility = View.GONE
                        return false
                    }
                })
                .into(photoView);
        }
        return inflate
    }

    /**
     * Returning POSITION_NONE makes ViewPager destroy and rebuild every page on
     * notifyDataSetChanged, so changes to data or isCheckMark show on pages that already exist.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

}

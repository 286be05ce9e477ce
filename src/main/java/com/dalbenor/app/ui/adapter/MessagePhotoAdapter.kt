/*
 * Pages through message pictures in a ViewPager; each page is inflated fresh in instantiateItem
 * and removed in destroyItem. Membership is read once, from the first item. Without membership the
 * pager stops at VISIBLECOUNT pictures plus one extra page. That last page shows a blurred picture
 * with an open-VIP prompt and the number of hidden pictures, and opens MemberCenterActivity on
 * tap. Other pages load the full picture with a crossfade and a spinner that hides on success or
 * failure.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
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
import com.dalbenor.app.module.bean.entity.MessageDetailsEntity
import com.dalbenor.app.ui.activity.my.MemberCenterActivity
import com.dalbenor.app.utils.GlideUtil
import com.dalbenor.app.weiget.avloading.AVLoadingIndicatorView
import java.util.ArrayList

class MessagePhotoAdapter(
        var context: Context,
        var data: ArrayList<MessageDetailsEntity>
) : PagerAdapter() {
    /**
     * The free picture limit, which getCount and the cover text read each time they run.
     */
    var VISIBLECOUNT = 4

    var vipType = 0
    var schoolType = 0

    /**
     * Membership comes only from the first item; an empty list leaves both types at 0, which
     * counts as non-member.
     */
    init {
        if (data.size > 0) {
            vipType = data[0].vipType
            schoolType = data[0].schoolType
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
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
        val view = LayoutInflater.from(context).inflate(R.layout.item_message_photo, null)
        val photoView = view.findViewById(R.id.photo_view) as PhotoView
        val openVip = view.findViewById(R.id.open_vip_text) as TextView
        val llLast = view.findViewById(R.id.ll_last) as RelativeLayout
        val loadingView = view.findViewById<View>(R.id.loading_view) as AVLoadingIndicatorView
        llLast.visibility = if (isVisibleCovew(position)) View.VISIBLE else View.GONE

        // With seven pictures and no membership, the count is 5 and position 4 is the last page.
        // Its text ends in +3 (7 − 4), and picture 4 is shown blurred with the view disabled.
        if (isVisibleCovew(position)) {
            loadingView.visibility = View.GONE
            openVip.text = "开通VIP查看更多" + "\n" + "+" + (data.size - VISIBLECOUNT)
            openVip.setOnClickListener {
                MemberCenterActivity.startActivity(context, data[position].studentId, 1)
            }
            photoView.isEnabled = false
            GlideUtil.loadBlurNoPlace(context, data[position].msgImg, photoView)
        } else {
            loadingView.visibility = View.VISIBLE
            Glide.with(context).load(data[position].msgImg)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                            loadingView.visibility = View.GONE
                            // Returning false lets Glide still deliver the error or the image to
                            // the PhotoView; the listener only hides the spinner.
                            return false
                        }

                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            loadingView.visibility = View.GONE
                            return false
                        }
                    }).into(photoView)
        }

        return view
    }

    fun isVisibleCovew(position: Int): Boolean {
        // Uses the non-short-circuit and, so all three checks run. With exactly VISIBLECOUNT
        // pictures the last page is a normal picture, because the size difference is 0.
        return !isSchoolVip() and isLastPic(position) and (data.size - VISIBLECOUNT > 0)
    }

    fun isLastPic(position: Int): Boolean {
        // Compares against getCount, so for members the last real picture also counts as last;
        // isVisibleCovew already rules members out.
        return position >= count - 1
    }

    /**
     * Non-members with more than VISIBLECOUNT pictures get one extra page for the cover; with
     * VISIBLECOUNT or fewer, every picture is shown normally.
     */
    override fun getCount(): Int {
        return if (isSchoolVip()) {
            data.size
        } else {
            if (data.size > VISIBLECOUNT) {
                return VISIBLECOUNT + 1
            } else {
                return data.size
            }
        }
    }

    fun isSchoolVip(): Boolean {
        return schoolType == 1 || vipType == -1 || vipType == 1
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so a change
        // to the list or to the membership fields redraws all pages.
        return POSITION_NONE
    }
}

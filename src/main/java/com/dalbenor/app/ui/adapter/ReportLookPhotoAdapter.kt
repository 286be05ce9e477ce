/*
 * A ViewPager adapter that shows report photos full size, one page per entry in data, but for
 * viewers who are not VIP it limits the pager to entity.canVisible photos plus one extra page.
 * That extra last page shows a blurred image with an open-VIP prompt and the number of hidden
 * photos, and tapping the prompt opens MemberCenterActivity. getCount, isLastPic and
 * isVisibleCovew all depend on isCurrentSchoolVip and VISIBLECOUNT, so the page count and the
 * locked page are always decided together. Each page is inflated anew in instantiateItem, and
 * because getItemPosition returns POSITION_NONE, every page is rebuilt on notifyDataSetChanged.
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
import com.dalbenor.app.module.bean.entity.EmotionReportEntity
import com.dalbenor.app.module.bean.entity.ReportPicVIPEntity
import com.dalbenor.app.ui.activity.my.MemberCenterActivity
import com.dalbenor.app.utils.ActivityUtils
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.utils.EmotionCastUtil
import com.dalbenor.app.utils.GlideUtil
import com.dalbenor.app.utils.wrapper.download.DownloadHelpers
import com.dalbenor.app.weiget.avloading.AVLoadingIndicatorView

import java.util.UUID

/**
 *@use : 查看大图（切换）
 */
class ReportLookPhotoAdapter(var context: Context, var entity: ReportPicVIPEntity, var data: ArrayList<EmotionReportEntity>, var studentName: String, var vipType: Int, var studentId: Int, var schoolType: Int) : PagerAdapter() {
    /**
     * Read once when the adapter is built, so assigning a new entity later leaves this count
     * unchanged.
     */
    var VISIBLECOUNT = entity.canVisible

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The key returned by instantiateItem is the page view itself, so identity equality
        // matches a page to its key.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createImageView(context, position)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }


    /**
     * Builds one page. A locked page gets a blurred image, no zoom and no download button. Any
     * other page loads the full image with a spinner that hides on success or failure.
     */
    fun createImageView(context: Context, position: Int): View {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_report_look_photo, null)
        val img = view.findViewById<PhotoView>(R.id.lookPhotoView)
        val openText = view.findViewById<TextView>(R.id.open_vip_text)
        val rl = view.findViewById<RelativeLayout>(R.id.ll_last)
        val downLoad = view.findViewById<TextView>(R.id.tv_download)
        val title = view.findViewById<TextView>(R.id.tv_title)
        val type = view.findViewById<TextView>(R.id.tv_type)
        val time = view.findViewById<TextView>(R.id.tv_time)
        val progressWheel = view.findViewById<AVLoadingIndicatorView>(R.id.loading_view)
        // One check drives the cover, the download button and the load path.
        rl.visibility = if (isVisibleCovew(position)) View.VISIBLE else View.GONE
        downLoad.visibility = if (isVisibleCovew(position)) View.GONE else View.VISIBLE
        if (isVisibleCovew(position)) {
            progressWheel.visibility = View.GONE
            // With 10 photos and VISIBLECOUNT 3, count is 4, and page index 3 shows "+7" for the
            // hidden photos.
            openText.text = "开通VIP查看更多" + "\n" + '+' + (data.size - VISIBLECOUNT)
            openText.setOnClickListener {
                MemberCenterActivity.startActivity(context, studentId, 1)
            }
            // The blurred cover is disabled so it does not act as a normal zoomable photo.
            img.isEnabled = false
            GlideUtil.loadBlurNoPlace(context, data[position].imgUrl, img)
        } else {
            progressWheel.visibility = View.VISIBLE
            Glide.with(context)
                    .load(data[position].imgUrl)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            progressWheel.visibility = View.GONE
                            // Returning false in both callbacks leaves Glide's normal handling in
                            // place; the listener only hides the spinner.
                            return false
                        }

                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            progressWheel.visibility = View.GONE
                            return false
                        }

                    })
                    .into(img)

        }

        title.text = studentName
        type.text = "类别：" + EmotionCastUtil.chooseEmotionSelection(data[position].emotion)
        time.text = "时间：" + DateTimeFromatUtil.toCustomTime(data[position].imgTime, "yyyy-MM-dd HH:mm")
        // The file name is the entry id plus a random UUID, so saving the same photo twice gives
        // distinct files.
        downLoad.setOnClickListener {
            DownloadHelpers.downloadImage(ActivityUtils.findActivity(context), data[position].imgUrl, "${data[position].id}_${UUID.randomUUID()}" + ".jpg")
        }
        return view
    }

    /**
     * True only on the final page for a non-VIP viewer who has photos hidden. If data.size is at
     * most VISIBLECOUNT, count equals data.size and the last page is an ordinary photo.
     */
    fun isVisibleCovew(position: Int): Boolean {
        return isCurrentSchoolVip().not() and isLastPic(position) and ((data.size - VISIBLECOUNT) > 0)
    }

    fun isLastPic(position: Int): Boolean {
        // Compares against getCount, not data.size, so for non-VIP viewers the "last" page is the
        // extra cover page.
        return position >= count - 1
    }

    /**
     * For a VIP, every photo gets a page. Otherwise, with VISIBLECOUNT 3, 10 photos give 4 pages
     * (3 photos plus the cover) and 2 photos give 2 pages.
     */
    override fun getCount(): Int {
        if (isCurrentSchoolVip()) {
            return data.size
        }
        return if (data.size > VISIBLECOUNT) VISIBLECOUNT + 1 else data.size
    }

    /**
     * Counts as VIP when schoolType is 1, or when vipType is -1 or 1; any other combination is
     * treated as non-VIP.
     */
    fun isCurrentSchoolVip(): Boolean {
        if (schoolType == 1)
            return true
        if (vipType == -1 || vipType == 1)
            return true
        return false
    }

    override fun getItemPosition(`object`: Any): Int {
        // Forces ViewPager to drop and re-create every page after notifyDataSetChanged, so changes
        // to data or to the VIP fields take effect.
        return POSITION_NONE;
    }


}

/*
 * Shows one sport history result card, with a track length, a time and start and end images, or
 * one of the loading, error and empty status texts in its place. Rounded corners and click wiring
 * are set once in onCreate. Each show method then flags the content container and the status views
 * so that only the one for the current state gets true. showData fills the texts through two
 * private formatters that turn a missing value into zero.
 */
package com.dalbenor.app.ui.today.item

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.recyclerview.widget.RecyclerView

import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.adapter.utils.ItemClickUtils
import com.library.app.adapter.utils.PositionProvider
import com.library.app.image.loader.ext.ImageLoaders
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.SportResultResponse
import com.dalbenor.app.ui.base.BaseStatefulItemViewBinder
import com.dalbenor.app.utils.item.ItemClickHelper

class SportHistoryResultViewBinder :
    BaseStatefulItemViewBinder<SportResultResponse.SportResult>() {
    override fun getLayoutResource(): Int {
        return R.layout.item_homepage_today_sport_history_result
    }

    /**
     * Clips both images to 5dp rounded corners once per holder. The retry text and both images
     * report clicks to the adapter through the shared item info; the images go through a helper
     * that collects ids before binding.
     */
    override fun onCreate(
        holder: SimpleViewHolder,
        adapter: RecyclerView.Adapter<*>,
        provider: ItemSharedInfoProvider?
    ) {
        super.onCreate(holder, adapter, provider)
        ViewUtils.clipToRoundRect(
            holder.getView(R.id.iv_image_start),
            ResUtils.dp2px(holder.itemView.context, 5f)
        )
        ViewUtils.clipToRoundRect(
            holder.getView(R.id.iv_image_end),
            ResUtils.dp2px(holder.itemView.context, 5f)
        )

        ItemClickUtils.bindItemChildClick(
            R.id.tv_error_and_retry,
            holder,
            provider?.itemSharedInfo,
            adapter,
            PositionProvider.DEFAULT
        )

        ItemClickHelper(holder, provider?.itemSharedInfo, adapter)
            .addChildViewId(R.id.iv_image_start)
            .addChildViewId(R.id.iv_image_end)
            .bindItemChildClick()
    }

    /**
     * rl_content gets false in every state except data, so old result content is hidden while
     * loading, on error or when empty.
     */
    override fun showLoading(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        holder.setGone(R.id.rl_content, false)
        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(R.id.tv_empty, false)
        holder.setGone(R.id.tv_loading, true)
    }

    override fun showError(
        holder: SimpleViewHolder,
        cause: Throwable?,
        itemDataInfo: ItemDataInfo
    ) {
        holder.setGone(R.id.rl_content, false)
        holder.setGone(R.id.tv_loading, false)
        holder.setGone(R.id.tv_empty, false)
        holder.setGone(R.id.tv_error_and_retry, true)
    }

    override fun showEmpty(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        holder.setGone(R.id.rl_content, false)
        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(R.id.tv_loading, false)
        holder.setGone(R.id.tv_empty, true)
    }

    override fun showData(
        holder: SimpleViewHolder,
        data: SportResultResponse.SportResult?,
        itemDataInfo: ItemDataInfo
    ) {
        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(R.id.tv_loading, false)
        holder.setGone(R.id.tv_empty, false)
        holder.setGone(R.id.rl_content, true)
        // A null result still fills the card: both formatters fall back to zero, and each image
        // loads from an empty URL.
        holder.setText(R.id.tv_track_length, getTrackLengthStr(holder.itemView.context, data?.trackLength))
        holder.setText(R.id.tv_result, getTimeLengthStr(holder.itemView.context, data?.timeLength))
        ImageLoaders.def().loadRemote(holder.getView(R.id.iv_image_start), data?.startImgUrl ?: "")
        ImageLoaders.def().loadRemote(holder.getView(R.id.iv_image_end), data?.endImgUrl ?: "")
    }

    /**
     * Appends the label, then the value with its unit, and colors only the value. With a
     * 5-character label and a 4-character value text, the span covers indices 5 to 9.
     * INCLUSIVE_EXCLUSIVE means text inserted at the span start joins it, but text added at its
     * end does not.
     */
    private fun getTrackLengthStr(context: Context, trackLength: Int?): CharSequence{
        val trackStr = context.getString(R.string.track_length)
        val valueStr = if(trackLength == null) {
            "0" + context.getString(R.string.meter)
        } else {
            trackLength.toString() + context.getString(R.string.meter)
        }
        val colorSpan = ForegroundColorSpan(Color.parseColor("#FFF95E40"))
        val spannableStr = SpannableStringBuilder()
        spannableStr.append(trackStr)
        spannableStr.append(valueStr)
        spannableStr.setSpan(colorSpan, trackStr.length, trackStr.length + valueStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableStr
    }

    /**
     * Treats timeLength as seconds and splits it into whole minutes and the remainder, each
     * followed by its unit string; for example, 125 gives 2 and 5. Null gives zero for both.
     */
    private fun getTimeLengthStr(context: Context, timeLength: Int?): String{
        return if(timeLength == null) {
            "0" + context.getString(R.string.minute) + "0" + context.getString(R.string.second)
        }else{
            val minute = timeLength / 60
            val second = timeLength % 60
            minute.toString() + context.getString(R.string.minute) + second.toString() + context.getString(R.string.second)
        }
    }
}

/*
 * Binds one past sport result row: a 1-based rank, a track length whose number is colored, a
 * minutes-and-seconds time and two remote images. onCreate runs once per view holder to round the
 * image corners and route taps on both images through the adapter's item child click handling.
 * onBind then fills the texts and images from the SportResult at each position. Null fields in the
 * result fall back to zero values or an empty image URL.
 */
package com.dalbenor.app.ui.sport.item

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.recyclerview.widget.RecyclerView

import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.image.loader.ext.ImageLoaders
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.SportResultResponse
import com.dalbenor.app.utils.item.BrvahViewHolder1
import com.dalbenor.app.utils.item.ItemClickHelper

class SportHistoryResultViewBinder2 : BaseItemViewBinder<SportResultResponse.SportResult, BrvahViewHolder1>() {

    override fun onCreate(
        holder: BrvahViewHolder1,
        adapter: RecyclerView.Adapter<*>,
        provider: ItemSharedInfoProvider?
    ) {
        super.onCreate(holder, adapter, provider)
        // Both images get a 5dp corner radius here, once per holder, rather than on every bind.
        ViewUtils.clipToRoundRect(
            holder.getView(R.id.iv_image_start),
            ResUtils.dp2px(holder.itemView.context, 5f)
        )
        ViewUtils.clipToRoundRect(
            holder.getView(R.id.iv_image_end),
            ResUtils.dp2px(holder.itemView.context, 5f)
        )
        // Taps on either image are reported as item child clicks with the shared item info, which
        // is null when no provider is given.
        ItemClickHelper(holder, provider?.itemSharedInfo, adapter)
            .addChildViewId(R.id.iv_image_start)
            .addChildViewId(R.id.iv_image_end)
            .bindItemChildClick()
    }

    override fun onBind(holder: BrvahViewHolder1, itemDataInfo: ItemDataInfo) {
        val data = castData(itemDataInfo.itemData)
        // The rank comes from the adapter position rather than the data: position 0 is formatted
        // as 1.
        holder.setText(
            R.id.tv_rank_desc,
            String.format(
                holder.itemView.context.getString(R.string.the_s1_time),
                itemDataInfo.itemPosition + 1
            )
        )
        holder.setText(
            R.id.tv_track_length,
            getTrackLengthStr(holder.itemView.context, data?.trackLength)
        )
        holder.setText(
            R.id.tv_result,
            getTimeLengthStr(holder.itemView.context, data?.timeLength)
        )
        // A null result or URL is passed on as an empty string, here and for the end image.
        ImageLoaders.def().loadRemote(
            holder.getView(R.id.iv_image_start),
            data?.startImgUrl ?: ""
        )
        ImageLoaders.def().loadRemote(
            holder.getView(R.id.iv_image_end),
            data?.endImgUrl ?: ""
        )
    }

    private fun getTrackLengthStr(context: Context, trackLength: Int?): CharSequence {
        val title = context.getString(R.string.track_length)
        val valueStr = if (trackLength == null) {
            "0" + context.getString(R.string.meter)
        } else {
            trackLength.toString() + context.getString(R.string.meter)
        }

        // The span starts where the title ends and covers only the value text. With a 4-character
        // title, characters from index 4 onward get the fixed color and the title keeps the
        // default one.
        val colorSpan = ForegroundColorSpan(Color.parseColor("#FFF95E40"))
        val stringBuilder = SpannableStringBuilder()
        stringBuilder.apply {
            append(title)
            append(valueStr)
            setSpan(colorSpan, title.length, title.length + valueStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return stringBuilder
    }

    private fun getTimeLengthStr(context: Context, timeLength: Int?): String {
        return if (timeLength == null) {
            StringBuilder().apply {
                append("0")
                append(context.getString(R.string.minute))
                append("0")
                append(context.getString(R.string.second))
            }.toString()
        } else {
            // Splits the total by 60: 125 gives 2 and 5, shown as 2, the minute text, 5, the
            // second text. Seconds are not zero-padded.
            val minute = timeLength / 60
            val second = timeLength % 60

            StringBuilder().apply {
                append(minute)
                append(context.getString(R.string.minute))
                append(second)
                append(context.getString(R.string.second))
            }.toString()
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.item_homepage_today_sport_history_result_2
    }

}

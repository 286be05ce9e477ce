/*
 * Shows the day's photos as a stateful home-page row with loading, error, empty and data states,
 * and each state shows one matching view and hides the photo list. BaseStatefulItemViewBinder
 * decides which show method runs. onCreate rounds the corners of every state view and binds the
 * retry click on the error view. It also creates a list owned by this binder and passes it to
 * PictureViewBinder.initAdapter. showData later clears and refills that same list and notifies the
 * adapter.
 */
package com.dalbenor.app.ui.today.item

import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.adapter.impl.SimpleAdapter
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.adapter.utils.ItemClickUtils
import com.library.app.adapter.utils.PositionProvider
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.ui.base.BaseStatefulItemViewBinder

/**
 * 首页当天照片
 */
class PicturesViewBinder : BaseStatefulItemViewBinder<ArrayList<BabyPerformanceDataEntity>>() {
    /**
     * Both are created once in onCreate and reused by every later showData call. They stay null
     * until then.
     */
    private var pictureAdapter: SimpleAdapter? = null
    private var pictureList: ArrayList<BabyPerformanceDataEntity>? = null

    override fun onCreate(holder: SimpleViewHolder, adapter: RecyclerView.Adapter<*>, provider: ItemSharedInfoProvider?) {
        super.onCreate(holder, adapter, provider)
        val radius = ResUtils.dp2px(holder.itemView.context, 5f).toFloat()
        // The three state views and the photo list all get the same 5 dp rounded corners.
        ViewUtils.clipToRoundRect(holder.getView(R.id.tv_loading), radius)
        ViewUtils.clipToRoundRect(holder.getView(R.id.tv_error_and_retry), radius)
        ViewUtils.clipToRoundRect(holder.getView(R.id.ll_empty), radius)

        // Only the error view takes a child click, so a retry goes to the parent's child-click
        // listener with this row's position.
        ItemClickUtils.bindItemChildClick(R.id.tv_error_and_retry, holder, provider?.itemSharedInfo, adapter, PositionProvider.DEFAULT)

        val rv = holder.getView<RecyclerView>(R.id.rv_pictures)
        ViewUtils.clipToRoundRect(rv, radius)
        pictureList = ArrayList()
        // Passing this holder, adapter and provider lets inner photo clicks arrive as nested
        // clicks of this row.
        pictureAdapter = PictureViewBinder.initAdapter(rv, pictureList!!, holder, adapter, provider)
    }

    /**
     * Each state method hides the photo list and the other two state views before it shows its own
     * view.
     */
    override fun showLoading(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        setPictureVisible(holder, false)
        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(R.id.ll_empty, false)
        holder.setGone(R.id.tv_loading, true)
    }

    override fun showError(holder: SimpleViewHolder, cause: Throwable?, itemDataInfo: ItemDataInfo) {
        setPictureVisible(holder, false)
        holder.setGone(R.id.ll_empty, false)
        holder.setGone(R.id.tv_loading, false)
        holder.setGone(R.id.tv_error_and_retry, true)
    }

    override fun showEmpty(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        setPictureVisible(holder, false)
        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(R.id.tv_loading, false)

        // The message text, grey color and the removal of the icon and its padding are applied
        // again on every call, so the empty view never keeps other settings.
        holder.setGone(R.id.ll_empty, true)
        val tv = holder.getView<TextView>(R.id.tv_empty_message)
        tv.setText(R.string.no_picture)
        tv.setTextColor(Color.parseColor("#FF999999"))
        tv.setCompoundDrawables(null, null, null, null)
        tv.compoundDrawablePadding = 0
    }

    override fun showData(
        holder: SimpleViewHolder,
        data: ArrayList<BabyPerformanceDataEntity>?,
        itemDataInfo: ItemDataInfo
    ) {
        // For null or empty data, the list is emptied and the adapter notified before the empty
        // state is shown, so photos from an earlier bind do not stay in the hidden list.
        if (data.isNullOrEmpty()) {
            pictureList?.clear()
            pictureAdapter?.notifyDataSetChanged()
            showEmpty(holder, itemDataInfo)
            return
        }
        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(R.id.ll_empty, false)
        holder.setGone(R.id.tv_loading, false)

        // Non-empty data replaces the whole list. For example, a previous bind with 5 photos
        // followed by data with 3 leaves exactly those 3.
        setPictureVisible(holder, true)
        pictureList?.clear()
        pictureList?.addAll(data)
        pictureAdapter?.notifyDataSetChanged()
    }

    private fun setPictureVisible(holder: SimpleViewHolder, visible: Boolean) {
        holder.setVisible(R.id.rv_pictures, visible)
    }

    override fun getLayoutResource() = R.layout.item_homepage_today_pictures
}

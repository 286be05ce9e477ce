/*
 * Shows one process or course entry as a row with a title, a right-hand link whose text depends on
 * isProcess, and its pictures. onCreate rounds the corners, builds a horizontal list through
 * PictureViewBinder.initAdapter backed by a list this binder owns, and routes picture-grid taps
 * and tv_right taps to the shared child-click listener. onBind then shows exactly one of three
 * views: the empty frame when there are no pictures, the grid for 1 to 4 pictures, or the
 * horizontal list for more than 4.
 */
package com.dalbenor.app.ui.today.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.adapter.impl.SimpleAdapter
import com.library.app.adapter.impl.SimpleMultiTypeItem
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.adapter.utils.ItemClickUtils
import com.library.app.adapter.utils.PositionProvider
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.ProcessCoursePicResponse
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.ui.today.widget.PictureGridView
import android.widget.ImageView

/**
 * 课程或过程图片的展示
 */
class ProcessCoursePicDataViewBinder : BaseItemViewBinder<SimpleMultiTypeItem<ProcessCoursePicResponse.ProcessCourseInfo>, SimpleViewHolder>() {
    /**
     * Created once in onCreate and refilled by onBind whenever the list layout is used.
     */
    private var pictureAdapter: SimpleAdapter? = null
    private var pictureList: ArrayList<BabyPerformanceDataEntity>? = null

    override fun onCreate(holder: SimpleViewHolder, adapter: RecyclerView.Adapter<*>, provider: ItemSharedInfoProvider?) {
        super.onCreate(holder, adapter, provider)
        val context = holder.itemView.context

        // Default text only, since onBind sets the text again on every bind.
        holder.setText(R.id.tv_right, context.getString(R.string.see_detail))

        val radius = ResUtils.dp2px(context, 5f).toFloat()
        ViewUtils.clipToRoundRect(holder.getView<View>(R.id.fl_empty), radius)

        val rv = holder.getView<RecyclerView>(R.id.rv_pictures_list).apply {
            ViewUtils.clipToRoundRect(this, radius)
        }

        pictureList = ArrayList()
        pictureAdapter = PictureViewBinder.initAdapter(rv, pictureList!!, holder, adapter, provider)

        holder.getView<PictureGridView>(R.id.picture_grid_view)
            .onPictureClickListener = object : PictureGridView.OnPictureClickListener {
                // The listener is read at click time, and only the tapped ImageView and this row's
                // layoutPosition reach it. If the provider or the listener is null, nothing
                // happens.
                override fun onPictureClicked(view: ImageView, pictureIndex: Int) {
                    val listener = ItemClickUtils.getItemChildClickListener(provider?.itemSharedInfo)
                    listener?.onItemChildClick(adapter, view, holder.layoutPosition)
                }
            }

        // tv_right's child click is reported through the same shared info as the grid taps.
        ItemClickUtils.bindItemChildClick(R.id.tv_right, holder, provider?.itemSharedInfo, adapter, PositionProvider.DEFAULT)
    }

    override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        val data = castData(itemDataInfo.itemData).data
        // isProcess true shows see_detail, and false shows class_situation.
        holder.setText(R.id.tv_right, holder.itemView.context.getString(if (data.isProcess) {
            R.string.see_detail
        } else {
            R.string.class_situation
        }))
        holder.setText(R.id.tv_title, data.processOrCourseName)

        // A null or empty picture list hides both picture views and shows only the empty frame.
        if (data.picListConverted.isNullOrEmpty()) {
            holder.setGone(R.id.picture_grid_view, false)
            holder.setGone(R.id.rv_pictures_list, false)
            holder.setGone(R.id.fl_empty, true)
        } else {
            holder.setGone(R.id.fl_empty, false)
            // Four pictures go to the grid, while five or more go to the horizontal list. The grid
            // receives the converted list directly.
            if (data.picListConverted!!.size <= 4) {
                holder.setGone(R.id.rv_pictures_list, false)
                holder.setGone(R.id.picture_grid_view, true)
                holder.getView<PictureGridView>(R.id.picture_grid_view).updateData(data.picListConverted!!)
            } else {
                holder.setGone(R.id.picture_grid_view, false)
                holder.setGone(R.id.rv_pictures_list, true)
                // The list is cleared before refilling, so a row reused for another entry shows
                // only that entry's pictures.
                pictureList?.clear()
                pictureList?.addAll(data.picListConverted!!)
                pictureAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun getLayoutResource() = R.layout.item_homepage_today_process_course_pic_data
}

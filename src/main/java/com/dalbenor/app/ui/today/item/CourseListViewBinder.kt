/*
 * Binds a list item that shows a course schedule in one of four states: loading, error, empty or
 * data. onCreate runs once per holder: it rounds the item's corners and routes taps on the retry
 * and empty views into the adapter's child-click handling. Each show method then flags the four
 * state views so that only the one for the current state gets true. For the data state it also
 * hands the course list to the schedule pager view.
 */
package com.dalbenor.app.ui.today.item

import androidx.recyclerview.widget.RecyclerView

import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.adapter.utils.ItemClickUtils
import com.library.app.adapter.utils.PositionProvider
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.CourseListResponse
import com.dalbenor.app.ui.base.BaseStatefulItemViewBinder
import com.dalbenor.app.ui.common.widget.ClassSchedulePagerView

class CourseListViewBinder : BaseStatefulItemViewBinder<ArrayList<CourseListResponse.CourseData>>() {
    override fun getLayoutResource(): Int = R.layout.item_homepage_today_schedule

    override fun onCreate(
        holder: SimpleViewHolder,
        adapter: RecyclerView.Adapter<*>,
        provider: ItemSharedInfoProvider?
    ) {
        super.onCreate(holder, adapter, provider)
        // The corner radius is given as 10 dp and converted to pixels for the item's context
        // before clipping.
        holder.itemView.let { itemView ->
            ViewUtils.clipToRoundRect(itemView, ResUtils.dp2px(itemView.context, 10f))
        }
        // A tap on the retry view is reported through the adapter's child-click path with the
        // item's shared info and the default position lookup. When provider is null, null shared
        // info is passed.
        ItemClickUtils.bindItemChildClick(
            R.id.tv_error_and_retry,
            holder,
            provider?.getItemSharedInfo(),
            adapter,
            PositionProvider.DEFAULT
        )
        // The empty view is clickable as well and is reported through the same path, so the host
        // can react to a tap on the empty state.
        ItemClickUtils.bindItemChildClick(
            com.dalbenor.app.R.id.tv_empty,
            holder,
            provider?.getItemSharedInfo(),
            adapter,
            PositionProvider.DEFAULT
        )
    }

    /**
     * In every state method, the view for that state is the only one passed true and the other
     * three are passed false.
     */
    override fun showLoading(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        holder.setGone(R.id.cspv, false)
        holder.setGone(com.dalbenor.app.R.id.tv_empty, false)
        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(com.dalbenor.app.R.id.tv_loading, true)
    }

    override fun showError(holder: SimpleViewHolder, cause: Throwable?, itemDataInfo: ItemDataInfo) {
        holder.setGone(R.id.cspv, false)
        holder.setGone(com.dalbenor.app.R.id.tv_empty, false)
        holder.setGone(com.dalbenor.app.R.id.tv_loading, false)
        holder.setGone(R.id.tv_error_and_retry, true)
    }

    override fun showEmpty(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        holder.setGone(R.id.cspv, false)
        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(com.dalbenor.app.R.id.tv_loading, false)
        holder.setGone(com.dalbenor.app.R.id.tv_empty, true)
    }

    /**
     * data may be null and is passed on unchanged to updateCourseList, so the pager view decides
     * what a null list shows.
     */
    override fun showData(
        holder: SimpleViewHolder,
        data: ArrayList<CourseListResponse.CourseData>?,
        itemDataInfo: ItemDataInfo
    ) {
        holder.setGone(com.dalbenor.app.R.id.tv_empty, false)
        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(com.dalbenor.app.R.id.tv_loading, false)
        holder.setGone(R.id.cspv, true)
        (holder.getView<ClassSchedulePagerView>(R.id.cspv)).updateCourseList(data)
    }

}

/*
 * Renders a group header row, taking the PictureGroup wrapped in the list item and writing its
 * course name and time span into one text view.
 */
package com.dalbenor.app.ui.picture.item

import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.impl.SimpleMultiTypeItem
import com.library.app.adapter.impl.SimpleViewHolder
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.picture.PictureGroup

/**
 * 全部照片页面不需要照片分组功能了
 */
@Deprecated("全部照片页面不需要照片分组功能了")
class BabyPictureGroupViewBinder : BaseItemViewBinder<SimpleMultiTypeItem<PictureGroup>, SimpleViewHolder>() {

    override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        val group = castData(itemDataInfo.itemData).data
        // Builds the label as name followed by start and end time in parentheses, for example a
        // name "Art" with times "9:00" and "10:00" gives "Art(9:00-10:00)".
        holder.setText(R.id.tv_group_name, group.courseName + "(" + group.courseStartTime + "-" + group.courseEndTime + ")")
    }

    override fun getLayoutResource(): Int {
        return R.layout.item_baby_picture_group
    }

}

/*
 * Binds a static hint row that has no data: only the layout resource is supplied.
 */
package com.dalbenor.app.ui.picture.item

import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.impl.SimpleMultiTypeItem
import com.library.app.adapter.impl.SimpleViewHolder
import com.dalbenor.app.R

/**
 * 全部照片页面不需要照片分组功能了
 */
@Deprecated("全部照片页面不需要照片分组功能了")
class BabyPictureEmptyHintViewBinder : BaseItemViewBinder<SimpleMultiTypeItem<Void>, SimpleViewHolder>() {

    override fun getLayoutResource(): Int {
        return R.layout.item_baby_picture_empty_hint
    }

    /**
     * Left empty because the hint layout shows fixed content, so there is nothing per item to fill
     * in.
     */
    override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
    }

}

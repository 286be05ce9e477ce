/*
 * Binds one picture cell: click handling is attached once when the holder is created, and each
 * bind loads the wrapped BabyPerformanceDataEntity's image into the cell's image view through
 * FaceImageUtils.
 */
package com.dalbenor.app.ui.picture.item

import androidx.recyclerview.widget.RecyclerView

import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.adapter.impl.SimpleMultiTypeItem
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.adapter.utils.ItemClickUtils
import com.library.app.adapter.utils.PositionProvider
import com.dalbenor.app.R
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.utils.image.FaceImageUtils

class BabyPictureViewBinder : BaseItemViewBinder<SimpleMultiTypeItem<BabyPerformanceDataEntity>, SimpleViewHolder>() {

    override fun onCreate(holder: SimpleViewHolder, adapter: RecyclerView.Adapter<*>, provider: ItemSharedInfoProvider?) {
        super.onCreate(holder, adapter, provider)
        // Wired in onCreate so each holder gets one click binding, not a new one on every bind.
        // When the provider is null, null shared info is passed through.
        ItemClickUtils.bindItemClick(holder, provider?.getItemSharedInfo(), adapter, PositionProvider.DEFAULT)
    }

    override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        // The image target, the value 5f and the entity are all passed straight to FaceImageUtils.
        // No other view in the cell is set.
        FaceImageUtils.loadImage(holder.getView(R.id.iv_picture), 5f, castData(itemDataInfo.itemData).data)
    }

    override fun getLayoutResource(): Int {
        return R.layout.item_baby_picture
    }

}

/*
 * Binds each VIP privilege to a row with a circle-cropped icon, a title and a description.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.module.bean.entity.VipPrivilegesEntity
import com.dalbenor.app.utils.GlideUtil

class PrivilegeAdapter(var context: Context, data: ArrayList<VipPrivilegesEntity>) :
    BaseAdapter<VipPrivilegesEntity>(R.layout.item_privilege, data) {

    override fun convert(helper: BaseViewHolder, item: VipPrivilegesEntity) {
        val icon = helper.getView<ImageView>(R.id.img_cover)
        // The image is loaded with the adapter's constructor context, not the row view's context.
        GlideUtil.loadCircleCrop(context, item.image, icon)
        helper.setText(R.id.title_name_text_tv, item.title)
        helper.setText(R.id.content_tv, item.content)
    }


}

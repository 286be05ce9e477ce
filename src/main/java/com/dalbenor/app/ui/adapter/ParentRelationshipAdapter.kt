/*
 * Lists relationship names with a chosen or unchosen icon on each row, driven by selectIndex.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalbenor.app.R

class ParentRelationshipAdapter(data: List<String>, var context: Context) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_parent_relationship, data) {

    /**
     * Position of the chosen row, or -1 for none. Assigning it redraws every row, so only that row
     * shows the chosen icon.
     */
    var selectIndex = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.title_name_text, item)
        var view = helper.getView<ImageView>(R.id.check_btn)
        view.setImageResource(
            if (selectIndex != -1 && selectIndex == helper.position) {
                R.drawable.ic_child_choose
            } else {
                R.drawable.ic_child_unchoose
            }
        )
    }

}

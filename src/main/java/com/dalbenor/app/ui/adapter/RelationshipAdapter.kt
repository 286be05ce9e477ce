/*
 * Lists relationship names as tab buttons and highlights the one at selectIndex.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalbenor.app.R

class RelationshipAdapter(data: List<String>, var context: Context) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_relationship, data) {

    /**
     * Index of the highlighted tab. The start value of -1 matches no position, so no tab is
     * highlighted. Assigning it redraws all rows.
     */
    internal var selectIndex = -1
        set(value) {
            notifyDataSetChanged()
            field = value
        }

    override fun convert(helper: BaseViewHolder, item: String?) {
        // The selected row gets the select background with white text; every other row is reset to
        // the unselect style, which recycled rows need.
        if (selectIndex == helper.position) {
            helper.setBackgroundRes(R.id.tab_btn, R.drawable.item_relationship_select)
            helper.setTextColor(R.id.tab_btn, context.resources.getColor(R.color.white))
        } else {
            helper.setBackgroundRes(R.id.tab_btn, R.drawable.item_relationship_unselect)
            helper.setTextColor(R.id.tab_btn, context.resources.getColor(R.color.text))
        }
        helper.setText(R.id.tab_btn, item)

    }

}

/*
 * Builds a body text row in code instead of from a layout and fills it with the item's string.
 * onCreateItemView makes a full-width TextView with 15dp side margins, 13dp text and the text
 * colour. onBind puts the SimpleMultiTypeItem's data into it.
 */
package com.dalbenor.app.ui.course.item

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.impl.SimpleMultiTypeItem
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.utils.ResUtils
import com.dalbenor.app.R

class TextViewBinder : BaseItemViewBinder<SimpleMultiTypeItem<String>, SimpleViewHolder>() {
    /**
     * Holds the most recently created view; onBind writes to this field and does not use the
     * holder passed to it.
     */
    private var tv: TextView? = null
    override fun onCreateItemView(parent: ViewGroup): View {
        tv = TextView(parent.context)
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        params.leftMargin = ResUtils.dp2px(parent.context, 15f)
        params.rightMargin = params.leftMargin
        tv!!.layoutParams = params
        tv!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        tv!!.setTextColor(ContextCompat.getColor(parent.context, R.color.text))
        return tv!!
    }

    /**
     * No layout resource is given, because onCreateItemView builds the view itself.
     */
    override fun getLayoutResource(): Int = 0

    override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        tv?.text = castData(itemDataInfo.itemData).data
    }
}

/*
 * Builds a one-line, centred section title row in code and fills it with the item's string. The
 * row is full width and a fixed 20dp tall. It uses 15dp text in a bold font loaded from assets.
 * onBind writes the SimpleMultiTypeItem's data into the view.
 */
package com.dalbenor.app.ui.course.item

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.impl.SimpleMultiTypeItem
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.utils.ResUtils

import io.github.inflationx.calligraphy3.CalligraphyUtils

class TitleViewBinder : BaseItemViewBinder<SimpleMultiTypeItem<String>, SimpleViewHolder>() {
    private var tv: TextView? = null
    override fun onCreateItemView(parent: ViewGroup): View {
        tv = TextView(parent.context)
        // The height is a fixed 20dp rather than wrap_content, so the text size and font padding
        // below must fit inside it.
        tv!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtils.dp2px(parent.context, 20f))

        tv!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        tv!!.gravity = Gravity.CENTER
        tv!!.setTextColor(Color.parseColor("#FF333333"))
        // Removing the font padding keeps the 15dp glyphs from being clipped by the 20dp row.
        tv!!.includeFontPadding = false
        // Long titles stay on one line and are cut with an ellipsis at the end.
        tv!!.maxLines = 1
        tv!!.ellipsize = TextUtils.TruncateAt.END
        // Calligraphy loads the font from the assets path and applies it to this view only.
        CalligraphyUtils.applyFontToTextView(parent.context, tv!!, "fonts/SourceHanSansCN-Bold.otf");
        return tv!!
    }

    override fun getLayoutResource(): Int = 0

    override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        tv?.text = castData(itemDataInfo.itemData).data
    }
}

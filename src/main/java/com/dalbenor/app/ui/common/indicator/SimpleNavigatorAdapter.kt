/*
 * Base adapter for a MagicIndicator common navigator. It builds styled tab titles and a rounded
 * line indicator, and leaves the title text and click handling to subclasses. Each title is a
 * single ellipsized line up to 200 dp wide, grey when deselected and black when selected. The
 * nested title view switches to a bold font on selection and back to the default typeface on
 * deselection. Clicks go to onTitleClick with the index captured when the view was built.
 */
package com.dalbenor.app.ui.common.indicator

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.library.app.utils.ResUtils
import com.library.app.utils.thirdparty.font.FontHelper
import com.dalbenor.app.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

abstract class SimpleNavigatorAdapter : CommonNavigatorAdapter() {
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val pagerTitleView = PagerTitleView(context)
        // Font padding is turned off so that the padding below alone sets the spacing around the
        // text.
        pagerTitleView.includeFontPadding = false
        pagerTitleView.normalColor = Color.parseColor("#FF999999")
        pagerTitleView.selectedColor = Color.parseColor("#FF000000")
        pagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        // 12.75 dp on the left and right, nothing on top, and 6.5 dp below the text.
        pagerTitleView.setPadding(
                ResUtils.dp2px(context, 12.75f), 0,
                ResUtils.dp2px(context, 12.75f), ResUtils.dp2px(context, 6.5f)
        )

        pagerTitleView.maxWidth = ResUtils.dp2px(context, 200f)
        pagerTitleView.maxLines = 1
        pagerTitleView.ellipsize = TextUtils.TruncateAt.END

        pagerTitleView.text = getTitleText(index)
        // The listener captures index, so each title reports the tab it was built for.
        pagerTitleView.setOnClickListener {
            onTitleClick(index)
        }

        return pagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.setColors(ContextCompat.getColor(context, R.color.theme))
        indicator.roundRadius = ResUtils.dp2px(context, 1.5f).toFloat()
        indicator.yOffset = ResUtils.dp2px(context, 10f).toFloat()
        indicator.xOffset = ResUtils.dp2px(context, 4.5f).toFloat()
        indicator.lineHeight = ResUtils.dp2px(context, 3f).toFloat()

        // The line width follows the title's content width rather than the full tab width.
        indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT

        return indicator
    }

    protected abstract fun getTitleText(index: Int): CharSequence

    protected abstract fun onTitleClick(index: Int)

    private class PagerTitleView(context: Context) : SimplePagerTitleView(context) {

        override fun onSelected(index: Int, totalCount: Int) {
            super.onSelected(index, totalCount)
            // The bold font is looked up each time a title is selected. onDeselected restores
            // Typeface.DEFAULT, so only the selected tab is bold.
            typeface = FontHelper.getTypeface(context, "fonts/SourceHanSansCN-Bold.otf")
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            super.onDeselected(index, totalCount)
            typeface = Typeface.DEFAULT
        }
    }
}

/*
 * Empty-state view for a baby list: a vertical, centred LinearLayout holding a hint message with a
 * gradient action button below it. All three constructors lead into init, which builds both
 * children in code rather than from XML. The view therefore looks the same whether it is inflated
 * or created directly. Callers wire only the button, through setOnButtonClickListener.
 */
package com.dalbenor.app.ui.today.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.library.app.utils.ResUtils
import com.dalbenor.app.R
import com.dalbenor.app.weiget.ThemeLargeButtonView

/**
 * 宝宝列表的空布局视图
 */
class BabyListEmptyView : LinearLayout {

    /**
     * Assigned in init, which every constructor calls, so both lateinit fields are set before any
     * public method can run.
     */
    private lateinit var textView: TextView

    private lateinit var button: ThemeLargeButtonView

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        textView = TextView(context).also {
            it.ellipsize = TextUtils.TruncateAt.END
            it.gravity = Gravity.CENTER_HORIZONTAL
            it.setTextColor(ContextCompat.getColor(context, R.color.hint))
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
            it.text = context.getString(R.string.home_tisp_no_school)
        }
        // The params variable is reassigned for the button, so each addView gets its own
        // LayoutParams instance.
        var params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(textView, params)

        button = ThemeLargeButtonView(context, null)
        // The button is a fixed 140 by 35 dp with a 25 dp gap above it, converted to pixels for
        // the current density.
        params = LayoutParams(ResUtils.dp2px(context, 140F), ResUtils.dp2px(context, 35F)).apply {
            topMargin = ResUtils.dp2px(context, 25F)
        }
        button.text = context.getString(R.string.immediate_accession)
        button.background = ResUtils.getDrawable(context, R.drawable.shape_theme_gradient_button_bg)
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F)
        addView(button, params)
    }

    /**
     * The listener goes on the button only, not on the enclosing layout; passing null removes it.
     */
    fun setOnButtonClickListener(listener: OnClickListener?) {
        button.setOnClickListener(listener)
    }
}

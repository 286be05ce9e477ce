/*
 * Builds a 290dp-wide dialog from dialog_simple_tips with a title, a content text, a cancel button
 * and a confirm button. The init block sets up the builder and calls init, which looks up the
 * views and makes cancel dismiss the dialog. After construction, callers can fill in the texts,
 * attach a confirm listener, replace the cancel action, or hide the title or cancel button.
 */
package com.dalbenor.app.ui.common.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.library.app.click.debounce.DebouncedOnClickListener
import com.library.app.ui.dialog.SimpleDialog
import com.library.app.utils.ResUtils
import com.dalbenor.app.R
import com.dalbenor.app.weiget.ThemeLargeButtonView

open class SimpleTipsDialog(activity: Activity) : SimpleDialog(activity, R.style.Dialog_Transparent_DarkDim) {
    lateinit var tvTitle: TextView
    lateinit var tvContent: TextView
    lateinit var btnCancel: TextView
    lateinit var btnConfirm: ThemeLargeButtonView

    init {
        val builder = Builder()
            .setWidth(ResUtils.dp2px(activity, 290f))
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setLayoutResId(R.layout.dialog_simple_tips)
            .setWindowAnimations(R.style.DialogWindowAnimation_MediumFade)
        init(activity, builder)
    }

    /**
     * This runs from the init block, and every lateinit view field is assigned here, so the public
     * setters below only work after it has run.
     */
    final override fun init(activity: Activity, builder: Builder) {
        super.init(activity, builder)
        tvTitle = findViewById(R.id.tv_title)
        tvContent = findViewById(R.id.tv_content)
        btnCancel = findViewById(R.id.btn_cancel)
        btnConfirm = findViewById(R.id.btn_confirm)
        // This is the default cancel action. A later setOnCancelClickListener call replaces it,
        // because a View keeps only one click listener.
        setOnCancelClickListener(DebouncedOnClickListener {
            dismiss()
        })
    }

    /**
     * No confirm listener is set by default, so the confirm button does nothing until this is
     * called.
     */
    fun setOnConfirmClickListener(listener: View.OnClickListener) {
        btnConfirm.setOnClickListener(listener)
    }

    fun setOnCancelClickListener(listener: View.OnClickListener) {
        btnCancel.setOnClickListener(listener)
    }

    fun hideTitle() {
        tvTitle.visibility = View.GONE
    }

    fun hideCancelButton() {
        btnCancel.visibility = View.GONE
    }
}

/*
 * Binds schools that a baby can be verified against. Each row has a round school image, a check
 * box whose state is copied into item.isChoose, and an optional class line. When the class name is
 * empty, the school name is centred vertically and the class line is hidden. Otherwise the school
 * name aligns with the top of img_body and the class line is shown.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.module.bean.entity.StudentBaiduEntity
import com.dalbenor.app.utils.GlideUtil
import java.util.ArrayList

/**
 * 宝宝认证
 */
class BabyVerificationAdapter(var context: Context, var data: ArrayList<StudentBaiduEntity>) : BaseAdapter<StudentBaiduEntity>(R.layout.adapter_baby_verification, data) {
    override fun convert(helper: BaseViewHolder, item: StudentBaiduEntity) {
        GlideUtil.loadCircleCropHead(context, item.schoolImg, helper.getView<ImageView>(R.id.school_img))

        helper.setText(R.id.where_school_text, item.schoolName)
        // Detaching the listener before setChecked stops this programmatic check from writing into
        // the item that this reused view showed before.
        helper.getView<CheckBox>(R.id.check_btn).setOnCheckedChangeListener(null)
        helper.setChecked(R.id.check_btn, item.isChoose)
        helper.getView<CheckBox>(R.id.check_btn).setOnCheckedChangeListener { buttonView, isChecked ->
            item.isChoose = isChecked
        }

        // Both branches set and remove rules explicitly because views are reused; a rule left from
        // an earlier row would conflict with the new one.
        if (TextUtils.isEmpty(item.className)) {
            val layoutParams = helper.getView<TextView>(R.id.where_school_text).layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            layoutParams.removeRule(RelativeLayout.ALIGN_TOP)
            helper.setVisible(R.id.where_class_text, false)
        } else {
            helper.setText(R.id.where_class_text, item.className)
            val layoutParams = helper.getView<TextView>(R.id.where_school_text).layoutParams as RelativeLayout.LayoutParams
            layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.img_body)
            helper.setVisible(R.id.where_class_text, true)
        }
    }


}

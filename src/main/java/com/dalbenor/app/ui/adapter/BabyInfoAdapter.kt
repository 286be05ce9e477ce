/*
 * Lists a student's school links, showing school and class names and a status line coloured by
 * linkStatus. Taps on the status text are registered as child clicks, to be handled by the
 * adapter's child click listener.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.graphics.Color
import com.chad.library.adapter.base.BaseViewHolder
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.module.bean.response.FindStudentInfoResponse

/**
 * 宝宝信息列表
 */

class BabyInfoAdapter(var context: Context, data: List<FindStudentInfoResponse.DataBean>) : BaseAdapter<FindStudentInfoResponse.DataBean>(R.layout.item_babyinfo_adapter, data) {
    override fun convert(baseViewHolder: BaseViewHolder, item: FindStudentInfoResponse.DataBean) {
        baseViewHolder.setText(R.id.where_school_text, item.schoolName)
        baseViewHolder.setText(R.id.where_class_text, item.className)
        baseViewHolder.setText(R.id.status_text, getStatusText(item.linkStatus))
        // Only status 1 is green; any other value, null included, is drawn red, so a null status
        // gives empty red text.
        baseViewHolder.setTextColor(R.id.status_text, Color.parseColor(if (item.linkStatus == 1) "#48A936" else "#F8583C"))
        baseViewHolder.addOnClickListener(R.id.status_text)
    }

    //设置连接状态文字
    fun getStatusText(status: Int?): String {
        // Null gives an empty string, 1 means joined, and every other number, e.g. 0 or 2, is
        // shown as refused.
        return if (status == null) {
            ""
        } else {
            if (status == 1) "已同意加入" else "已拒绝加入"
        }
    }
}

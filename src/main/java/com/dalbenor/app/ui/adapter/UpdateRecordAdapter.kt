/*
 * Binds each update-history entry to an item_update_record row. The title is the app name, two
 * spaces and the version, and the date is shown as received.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseViewHolder
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.module.bean.response.UpdateHistoryResponse

/**
 *@use : 更新记录 adapter
 */
class UpdateRecordAdapter(data: ArrayList<UpdateHistoryResponse.VersionsExplainBean>, context: Context) : BaseAdapter<UpdateHistoryResponse.VersionsExplainBean>(R.layout.item_update_record, data, context) {
    override fun convert(helper: BaseViewHolder?, item: UpdateHistoryResponse.VersionsExplainBean) {
        helper!!.setText(R.id.tv_update_title, mContext.resources.getString(R.string.app_name) + "  " + item.versions)
        helper.setText(R.id.tv_update_time, item.date)
    }

}

package com.dalbenor.app.ui.adapter

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.analytics.MobclickAgent
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.module.bean.entity.MessageEntity
import com.dalbenor.app.ui.activity.my.MyMessageDetailsActivity
import com.dalbenor.app.utils.DateTimeFromatUtil

class MessageAdapter(var context: Context, data: List<MessageEntity>) :
    BaseAdapter<MessageEntity>(R.layout.item_message, data, context),
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The chained checks hold only when messageTypeName equals "AI考勤员". Only then is CLICK_8
        // logged.
        if (data[position].messageTypeName?.takeIf { it.length > 0 }?.takeIf { data[position].messageTypeName != null }?.let { data[position].messageTypeName?.takeIf { it == "AI考勤员" } } != null) {
            MobclickAgent.onEvent(
                context, "CLICK_8"
            )
        }
        // Same pattern: CLICK_9 is logged only when the name equals "AI小助教".
        if (data[position].messageTypeName?.takeIf { it.length > 0 }?.takeIf { data[position].messageTypeName != null }?.let { data[position].messageTypeName?.takeIf { it == "AI小助教" } } != null) {
            MobclickAgent.onEvent(
                context, "CLICK_9"
            )
        }
        // The detail screen is started first. Then the unread count is zeroed and the whole list
        // rebinds, which hides the badge.
        MyMessageDetailsActivity.startActivity(context, data.get(position))
        data[position].unreadMessageCount = 0
        notifyDataSetChanged()
    }

    override fun initAdapter() {
        // This adapter handles its own item clicks.
        setOnItemClickListener(this)
        setEmptyImg(R.drawable.ic_empty_message)
        setEmptyText(R.string.not_message)
    }

    override fun convert(h: BaseViewHolder, item: MessageEntity) {
        Glide.with(context).load(item.messageAvatar).into(h.getView(R.id.title_img))
        h.setText(R.id.msg_name, item.messageTypeName)
        // A null or zero count hides the badge; its text is still written.
        h.setVisible(R.id.message_num_text, (item.unreadMessageCount ?: 0) > 0)
        h.setText(R.id.message_num_text, item.unreadMessageCount.toString() + "")
        h.setText(R.id.msg_content, item.messageContent)
        // When no time is present, the date field is not written for this item.
        item.lastMessageTime?.let {
            h.setText(
                R.id.date_range_text,
                DateTimeFromatUtil.changeableDateTime(it)
            )
        }
    }
}

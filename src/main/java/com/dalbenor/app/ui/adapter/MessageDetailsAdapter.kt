/*
 * Binds one message-detail row per MessageDetailsEntity, taking the shared title and avatar from
 * one MessageEntity and the time, text and optional picture from each item. Long presses on the
 * body or the picture go to the external longClickListener. A tap on the body turns the item's
 * switchType and resource ids into a JPushEntity, which starts the next screen. Pictures load
 * asynchronously, and the image view's height is resized to keep the bitmap's aspect ratio.
 */
package com.dalbenor.app.ui.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.module.bean.entity.JPushEntity
import com.dalbenor.app.module.bean.entity.MessageDetailsEntity
import com.dalbenor.app.module.bean.entity.MessageEntity
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.utils.GlideUtil
import com.dalbenor.app.weiget.RoundImageView

class MessageDetailsAdapter(
    var context : Activity, var messageEntity : MessageEntity, data : List<MessageDetailsEntity>
) : BaseAdapter<MessageDetailsEntity>(
    R.layout.item_message_details, data, context
) {
    override fun initAdapter() {
        setEmptyImg(R.drawable.ic_empty_message)
        setEmptyText(R.string.not_message)
        openLoadAnimation(1)
        openLoadAnimation()
    }

    /**
     * Set by the owner; while it is null, long presses are still consumed but nothing is reported.
     */
    var longClickListener: BaseQuickAdapter.OnItemChildLongClickListener? = null

    override fun convert(helper: BaseViewHolder, item: MessageDetailsEntity) {
        helper.setText(R.id.time_text,
            DateTimeFromatUtil.changeableDateTime(item.messageCreationTime))
        helper.setText(R.id.message_name, messageEntity.messageTypeName)
        helper.setText(R.id.msg_content_text, item.messageContent)
        // Returning true consumes the long press, so the click does not follow on release. The
        // listener gets the row position from the holder at press time.
        helper.getView<LinearLayout>(R.id.message_body).setOnLongClickListener {
            // Both long-press handlers report the body view and the holder's position, so a press
            // on the picture is reported the same way as one on the text.
            longClickListener?.onItemChildLongClick(this, helper.getView(R.id.message_body), helper.position)

            true
        }
        helper.getView<RoundImageView>(R.id.msg_img).setOnLongClickListener {
            longClickListener?.onItemChildLongClick(this, helper.getView(R.id.message_body), helper.position)
            true
        }

        helper.setOnClickListener(R.id.message_body) {
            val jPushEntity= JPushEntity()
            jPushEntity.notion= JPushEntity.Notion()
            // Clearing these three values writes back into the item, so the tag is empty on this
            // tap and on every later tap of the same row.
            if(item.switchType == "106.1" || item.switchType == "106.2" || item.switchType == "106.3"){
                item.switchType=""
            }
            jPushEntity.tag=item.switchType
            jPushEntity.notion.resourceFatherId=item.resourceFatherId
            jPushEntity.notion.resourceId=item.resourceId
            jPushEntity.startActivity(mContext)
        }

        Glide.with(context).load(messageEntity.messageAvatar).into(helper.getView<ImageView>(R.id.img_cover))
        // Tagging the view with the URL before the asynchronous load lets the callback below see
        // that a recycled holder now shows another item and drop the stale bitmap.
        helper.getView<RoundImageView>(R.id.msg_img).setTag(R.id.msg_img, item.msgImg)
        if (!TextUtils.isEmpty(item.msgImg)) {
            helper.getView<RoundImageView>(R.id.msg_img).visibility = View.VISIBLE
            GlideUtil.getBitmap(context, item.msgImg) {
                if (helper.getView<ImageView>(R.id.msg_img).getTag(R.id.msg_img) != item.msgImg) return@getBitmap
                var width = helper.getView<ImageView>(R.id.msg_img).width
                // A view that has not been laid out yet reports width 0, so the height is then
                // computed from 675 instead.
                if (width == 0) {
                    width = 675
                }

                val lp =helper.getView<ImageView>(R.id.msg_img).layoutParams
                // The height keeps the bitmap's aspect ratio at the view's width: a 675-wide view
                // and a 1350×900 bitmap give 675 / 1350 × 900 = 450.
                lp.height = (((width / it.width.toDouble())) * it.height).toInt()
                helper.getView<ImageView>(R.id.msg_img).layoutParams = lp
                helper.getView<RoundImageView>(R.id.msg_img).setImageBitmap(it)
            }
        } else {
            // Rows without a picture hide the view, so a recycled holder does not keep showing the
            // previous item's image.
            helper.getView<RoundImageView>(R.id.msg_img).visibility = View.GONE
        }
        helper.setOnClickListener(R.id.msg_img) {
            val picTemp= mutableListOf<MessageDetailsEntity>()
            var curr=false
            for (messagePicItem in data){
                if (TextUtils.isEmpty(messagePicItem.msgImg)){
                    continue
                }
                picTemp.add(messagePicItem)
                if(item.id==messagePicItem.id||curr){
                    curr=true
                    continue
                }
            }
        }
    }

}

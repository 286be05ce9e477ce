/*
 * Binds a message list in a RecyclerView, choosing one of five row layouts per item by view type
 * and filling in the time, title, text, avatar and images. convert hands each row to the bind
 * method for its type. Every bind method installs a long-press handler that forwards to the
 * optional longClickListener. It also installs a click handler that either opens a specific screen
 * or fills a JPushEntity from the item's switchType and resource ids and lets it start the target
 * activity. The multi-photo row hosts a nested NewMsgItemAdapter grid that is created on a
 * holder's first bind and refilled on later binds.
 */
package com.dalbenor.app.ui.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseMutiAdapter
import com.dalbenor.app.module.bean.entity.JPushEntity
import com.dalbenor.app.module.bean.entity.MessageAlertContentEntity
import com.dalbenor.app.module.bean.entity.MessageDetailsEntity
import com.dalbenor.app.module.bean.response.NewMessageResponse
import com.dalbenor.app.presenter.my.NewMessagePresenter
import com.dalbenor.app.ui.activity.home.MessagePhotoActivity
import com.dalbenor.app.ui.activity.home.ObservationRecordActivity
import com.dalbenor.app.ui.activity.other.MessageAlertActivity
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.utils.image.FaceImageUtils
import com.dalbenor.app.weiget.DpAndPxUtil
import com.dalbenor.app.weiget.GridDividerItemDecoration
import com.dalbenor.app.weiget.NoScrollGrideLayoutManager

import java.text.SimpleDateFormat

import org.json.JSONObject
import org.json.JSONTokener

/***
 * 消息的adatper
 */
class NewMessageAdapter(context: Context, data: List<NewMessageResponse.ListBean>) : BaseMutiAdapter<NewMessageResponse.ListBean>(data, context) {
    /**
     * View type ids: each is paired with a layout in init and matched in convert, so a value, its
     * layout and its bind branch must change together.
     */
    private var MSG_MUTI_PHOTO = 0
    private val MSG_SINGLE_PHOTO = 1//日记
    private val MSG_TEXT = 2//消息提醒
    private val MSG_TEXT_PHOTO_SUMMARIZEREPORT = 3//小结报告
    private val MSG_TEXT_PHOTO_TESTREPORT = 4//测试报告

    /**
     * Constructor context used for Glide, dp conversions and launching screens; the single-photo
     * image click casts it to Activity, so that tap needs an Activity context.
     */
    var context = context


    /**
     * Overridden only to declare it public; it delegates unchanged to the base implementation.
     */
    public override fun setEmptyImg(id: Int) {
        super.setEmptyImg(id)
    }

    /**
     * Same as setEmptyImg: made public and forwarding to the base class.
     */
    public override fun setEmptyText(id: Int) {
        super.setEmptyText(id)
    }

    /**
     * Optional receiver for long presses on rows and their images; when null, each handler still
     * returns its usual consumed or not-consumed result but forwards nothing.
     */
    var longClickListener: BaseQuickAdapter.OnItemChildLongClickListener? = null

    /**
     * Pairs each view type with its row layout; the bind methods rely on these pairs for which
     * view ids exist in the holder.
     */
    init {
        addItemType(MSG_MUTI_PHOTO, R.layout.item_check_work)

        addItemType(MSG_SINGLE_PHOTO, R.layout.item_msg_vip)

        addItemType(MSG_TEXT, R.layout.item_msg_order)

        addItemType(MSG_TEXT_PHOTO_SUMMARIZEREPORT, R.layout.item_summarize_report)

        addItemType(MSG_TEXT_PHOTO_TESTREPORT, R.layout.item_test_report)
    }


    override fun convert(holder: BaseViewHolder, item: NewMessageResponse.ListBean) {
        // Each registered view type maps to exactly one bind method below.
        val itemViewType = holder.itemViewType
        if (itemViewType == MSG_MUTI_PHOTO) {
            bindMultiPhoto(holder, item)
        } else if (itemViewType == MSG_SINGLE_PHOTO) {
            bindSinglePhoto(holder, item)
        } else if (itemViewType == MSG_TEXT) {
            bindText(holder, item)
        } else if (itemViewType == MSG_TEXT_PHOTO_SUMMARIZEREPORT) {
            bindTextPhotoSummarizeReport(holder, item)
        } else if (itemViewType == MSG_TEXT_PHOTO_TESTREPORT) {
            bindTextPhotoTestReport(holder, item)
        }
    }

    /***
     * 图片信息
     */
    private fun bindMultiPhoto(holder: BaseViewHolder, item: NewMessageResponse.ListBean) {
        // 绑定消息的传递  具体绑定内容根布局
        holder.setText(R.id.time_text, DateTimeFromatUtil.changeableDateTime(item.messageCreationTime))
        // Shows class and teacher joined by a space when both are non-empty, e.g. className "A"
        // and teacherName "B" give "A B"; if either is null or empty it falls back to the message
        // type name.
        holder.setText(R.id.message_name, if (item.className.isNullOrEmpty() || item.teacherName.isNullOrEmpty()) item.messageTypeName else item.className + " " + item.teacherName)
        holder.setText(R.id.msg_content_text, item.messageContent)
        //item长按
        holder.getView<LinearLayout>(R.id.message_body).setOnLongClickListener {
            if (longClickListener != null) {
                // Passes the adapter, the pressed view and the holder's adapter position read at
                // press time, so the position stays current after items shift.
                longClickListener!!.onItemChildLongClick(this, holder.getView<LinearLayout>(R.id.message_body), holder.adapterPosition)
            }
            // Returning true consumes the long press, so Android does not deliver the click on
            // release.
            return@setOnLongClickListener true
        }

        // Looked up once so the long-press handler, the adapter setup and the content click below
        // all use the same grid view.
        val gridRv = holder.getView<RecyclerView>(R.id.img_list)

        //图片长按
        gridRv.setOnLongClickListener {
            if (longClickListener != null) {
                longClickListener!!.onItemChildLongClick(this, holder.getView<View>(R.id.img_list), holder.adapterPosition)
            }
            // Returns false, unlike the row body, so the press is not consumed and other
            // long-click handling can still run.
            return@setOnLongClickListener false
        }
        // 添加item的点击事件
        holder.setOnClickListener(R.id.message_body) {
            // Uses the date-bearing notion so the target receives the message's calendar day along
            // with the resource ids.
            val entity = JPushEntity()
            val date = JPushEntity.NotionWithDate()
            try {
                // One formatter serves both directions: parse with the full timestamp pattern,
                // then format with the day-only pattern, so a yyyy-MM-dd HH:mm:ss value is reduced
                // to its yyyy-MM-dd part.
                val format = SimpleDateFormat.getDateInstance() as SimpleDateFormat
                format.applyPattern("yyyy-MM-dd HH:mm:ss")
                val date1 = format.parse(item.messageCreationTime)

                format.applyPattern("yyyy-MM-dd")
                val format1 = format.format(date1)
                date.date = format1
            } catch (e: Exception) {
            }
            // If the time is null or does not match the pattern, the exception is swallowed and
            // date.date stays unset, but navigation still goes ahead.
            entity.notion = date
            // These four switchType values are blanked before becoming the tag; the write goes
            // into the item itself, so later taps and rebinds of the same item see the empty
            // value.
            if (item.switchType.equals("106.1") || item.switchType.equals("106.2") || item.switchType.equals("106.3") || item.switchType.equals("106.5")) {
                item.switchType = ""
            }
            entity.tag = item.switchType
            entity.notion.resourceFatherId = item.resourceFatherId
            entity.notion.resourceId = item.resourceId
            // JPushEntity picks the destination from tag and the notion's ids; this adapter only
            // fills them in.
            entity.startActivity(mContext)

        }
        //加载头像
        Glide.with(context).load(item.headImg).apply(RequestOptions.centerCropTransform()).into(holder.getView<ImageView>(R.id.img_cover))
        // A recycled holder keeps its nested adapter, so the grid is set up only on first bind;
        // the divider decoration is added only in this branch, so it is not added again on
        // rebinds.
        if (gridRv.adapter == null) {
            // With no image list on first bind, the grid is left without an adapter, and the next
            // bind of this holder takes this branch again.
            if (item.imgList != null && item.imgList.imgs != null) {
                //多张图片信息
                val msgItemAdapter = NewMsgItemAdapter(item.imgList.imgs, context, if (item.resourceFatherId == null) 0 else item.resourceFatherId.toInt(), item.vipType, item.schoolType)
                msgItemAdapter.setHasStableIds(true)//最大可能的支持稳定的ID。这将确保 RecyclerView将项目分发给项目动画。如果你要使用getItemId（int），你应该确保你实现了hasStableIds（）
                // Column count comes from getClownNumb, e.g. one image gives one column and three
                // images give two.
                gridRv.layoutManager = NoScrollGrideLayoutManager(context, getClownNumb(item.imgList.imgs.size))// 图片滑动禁止
                // 添加每个item之间自定义线
                gridRv.addItemDecoration(GridDividerItemDecoration(DpAndPxUtil.dpToPx(context, 10F), DpAndPxUtil.dpToPx(context, 10F), context.resources.getColor(R.color.white)), 0)
                gridRv.adapter = msgItemAdapter
            }
        } else {
            // On rebind the layout manager is replaced so the column count matches the new item's
            // image count, with 0 images when the list is missing.
            gridRv.layoutManager = NoScrollGrideLayoutManager(context, getClownNumb(item.imgList?.imgs?.size ?: 0))// 图片滑动禁止
            val adapter = gridRv.adapter as NewMsgItemAdapter
            // The reused nested adapter may still hold the previous row's data, so its list,
            // vipType, studentId and schoolType are all overwritten on each rebind.
            if (item.imgList != null && item.imgList.imgs != null) {
                adapter.setNewData(item.imgList.imgs)
            } else {
                // A missing list clears the grid rather than leaving the previous row's images on
                // screen.
                adapter.setNewData(ArrayList())
            }
            adapter.vipType = item.vipType
            adapter.studentId = if (item.resourceFatherId == null) 0 else item.resourceFatherId.toInt()
            adapter.schoolType = item.schoolType

        }
        // The content-area click is wired only when the grid has an adapter; it delegates to the
        // nested adapter's enterHomepageTodayPanel.
        if (gridRv.adapter is NewMsgItemAdapter) {
            holder.setOnClickListener(R.id.rl_item_content) {
                val checkAdapter = gridRv.adapter as NewMsgItemAdapter
                checkAdapter.enterHomepageTodayPanel()
            }
        }
    }

    /***
     * 日记
     */
    private fun bindSinglePhoto(holder: BaseViewHolder, item: NewMessageResponse.ListBean) { //  日志
        // 绑定消息的传递  具体绑定内容根布局
        holder.setText(R.id.time_text, DateTimeFromatUtil.changeableDateTime(item.messageCreationTime))
        // Unlike the multi-photo and report rows, the title here is always the message type name.
        holder.setText(R.id.message_name, item.messageTypeName)
        holder.setText(R.id.msg_content_text, item.messageContent)
        //长按
        holder.getView<LinearLayout>(R.id.message_body).setOnLongClickListener {
            if (longClickListener != null) {
                longClickListener!!.onItemChildLongClick(this, holder.getView<LinearLayout>(R.id.message_body), holder.adapterPosition)
            }
            return@setOnLongClickListener true
        }

        //小图长按
        val imgView = holder.getView<ImageView>(R.id.msg_img)//小图
        // The small image forwards its own long press with itself as the view, and consumes it as
        // the row body does.
        imgView.setOnLongClickListener {
            if (longClickListener != null) {
                longClickListener!!.onItemChildLongClick(this, holder.getView<ImageView>(R.id.msg_img), holder.adapterPosition)
            }
            return@setOnLongClickListener true
        }

        // 添加item的点击事件
        holder.setOnClickListener(R.id.message_body) {
            val entity = JPushEntity()
            // A plain notion without a date is used here; only the multi-photo row builds the
            // date-bearing variant.
            entity.notion = JPushEntity.Notion()
            if (item.switchType.equals("106.1") || item.switchType.equals("106.2") || item.switchType.equals("106.3") || item.switchType.equals("106.5")) {
                item.switchType = ""
            }
            entity.tag = item.switchType
            entity.notion.resourceFatherId = item.resourceFatherId
            entity.notion.resourceId = item.resourceId
            entity.startActivity(mContext)
        }
        //加载头像
        Glide.with(context).load(item.headImg).apply(RequestOptions.centerCropTransform()).into(holder.getView<ImageView>(R.id.img_cover))
        //加载小图
        holder.setVisible(R.id.msg_img, !item.msgImg.isNullOrEmpty())
        // With a non-empty msgImg, the image is sized to a fixed 250dp square, clipped to 5dp
        // rounded corners and loaded by FaceImageUtils from the whole item; otherwise the view is
        // hidden and none of this runs.
        if (item.msgImg != null && !TextUtils.isEmpty(item.msgImg)) {
            //小图宽高
            holder.getView<ImageView>(R.id.msg_img).layoutParams.width = DpAndPxUtil.dp2px(context, 250f)
            holder.getView<ImageView>(R.id.msg_img).layoutParams.height = DpAndPxUtil.dp2px(context, 250f)
            ViewUtils.clipToRoundRect(holder.getView(R.id.msg_img), ResUtils.dp2px(context, 5f))
            FaceImageUtils.loadImage(holder.getView<ImageView>(R.id.msg_img), item)

            holder.setOnClickListener(R.id.msg_img) {
                // Builds a one-element list of MessageDetailsEntity and stores it in the static
                // NewMessagePresenter.datas before the photo screen is started.
                NewMessagePresenter.datas = (arrayListOf(item.msgImg).map {
                    val msgImgBean = MessageDetailsEntity()
                    if (it != null && !TextUtils.isEmpty(it)) {
                        // JSONTokener decides the shape: a JSON object is parsed with Gson into
                        // MsgImgBean, which supplies the image, face box and size; bare text comes
                        // back as a String and is used directly as the image, with empty face box
                        // and size.
                        if (JSONTokener(item.msgImg).nextValue() is JSONObject) {
                            val i = Gson().fromJson(it, NewMessageResponse.ListBean.MsgImgBean::class.java)
                            msgImgBean.msgImg = i.img
                            msgImgBean.faceBox = i.faceBox
                            msgImgBean.imageHeight = i.imageHeight
                            msgImgBean.imageWidth = i.imageWidth
                            msgImgBean.vipType = item.vipType
                            msgImgBean.studentId = if (item.resourceFatherId == null) 0 else item.resourceFatherId.toInt()
                            msgImgBean.schoolType = item.schoolType
                            msgImgBean.messageCreationTime = item.messageCreationTime
                            msgImgBean.id = item.id
                        } else if (JSONTokener(item.msgImg).nextValue() is String) {
                            msgImgBean.msgImg = it
                            msgImgBean.faceBox = ""
                            msgImgBean.imageHeight = ""
                            msgImgBean.imageWidth = ""
                            msgImgBean.vipType = item.vipType
                            msgImgBean.studentId = if (item.resourceFatherId == null) 0 else item.resourceFatherId.toInt()
                            msgImgBean.schoolType = item.schoolType
                            msgImgBean.messageCreationTime = item.messageCreationTime
                            msgImgBean.id = item.id
                        }
                    } else {
                        // An empty value still yields an entry with blank image fields, carrying
                        // the same item ids and flags as the other branches.
                        msgImgBean.msgImg = ""
                        msgImgBean.faceBox = ""
                        msgImgBean.imageHeight = ""
                        msgImgBean.imageWidth = ""
                        msgImgBean.vipType = item.vipType
                        msgImgBean.studentId = if (item.resourceFatherId == null) 0 else item.resourceFatherId.toInt()
                        msgImgBean.schoolType = item.schoolType
                        msgImgBean.messageCreationTime = item.messageCreationTime
                        msgImgBean.id = item.id
                    }
                    return@map msgImgBean
                } as ArrayList<MessageDetailsEntity>)
                val imgList = ArrayList<MessageDetailsEntity>()
                // Starts the photo screen at index 0 and passes the tapped ImageView.
                MessagePhotoActivity.startActivity(context as Activity, 0, imgList, holder.getView<ImageView>(R.id.msg_img))
            }

        }
    }

    /**
     * 消息提醒
     */
    private fun bindText(holder: BaseViewHolder, item: NewMessageResponse.ListBean) {
        // 绑定消息的传递  具体绑定内容根布局
        holder.setText(R.id.time_text, DateTimeFromatUtil.changeableDateTime(item.messageCreationTime))
        holder.setText(R.id.message_name, item.messageTypeName)
        holder.setText(R.id.msg_content_text, item.messageContent)
        // 长按
        (holder.getView<LinearLayout>(R.id.message_body)).setOnLongClickListener {
            if (longClickListener != null) {
                longClickListener!!.onItemChildLongClick(this, holder.getView<LinearLayout>(R.id.message_body), holder.adapterPosition)
            }
            return@setOnLongClickListener true
        }

        // 添加item的点击事件
        holder.setOnClickListener(R.id.message_body) {
            // Switch type 103 is handled here: while isDeal is 0 the alert screen opens with the
            // message text, refuse and accept labels and the item id; for any other isDeal the tap
            // does nothing.
            if (item.switchType.equals("103")) {
                val isDeal = item.isDeal
                if (isDeal == 0) {
                    MessageAlertActivity.startActivity(mContext, MessageAlertContentEntity("您有一个机构待加入", item.messageContent.toString(), "拒绝", "同意", item.id))
                }
            } else {
                val entity = JPushEntity()
                entity.notion = JPushEntity.Notion()
                if (item.switchType.equals("106.1") || item.switchType.equals("106.2") || item.switchType.equals("106.3") || item.switchType.equals("106.5")) {
                    item.switchType = ""
                }
                entity.tag = item.switchType
                entity.notion.resourceFatherId = item.resourceFatherId
                entity.notion.resourceId = item.resourceId
                entity.startActivity(mContext)
            }
        }
        //加载头像
        Glide.with(context).load(item.headImg).into(holder.getView<ImageView>(R.id.img_cover))
    }

    /***
     * 小结报告
     */
    private fun bindTextPhotoSummarizeReport(holder: BaseViewHolder, item: NewMessageResponse.ListBean) {
        //绑定消息的传递  具体绑定内容根布局
        holder.setText(R.id.time_text, DateTimeFromatUtil.changeableDateTime(item.messageCreationTime))
        holder.setText(R.id.message_name, if (item.className.isNullOrEmpty() || item.teacherName.isNullOrEmpty()) item.messageTypeName else item.className + " " + item.teacherName)
        holder.setText(R.id.msg_content_text, item.messageContent)
        // The subtitle appends a fixed suffix to the student name.
        holder.setText(R.id.content_name, item.studentName + "同学的每日观察")
        // The date shown comes from resourceId rather than the message time, formatted as
        // yyyy-MM-dd.
        holder.setText(R.id.content_time, DateTimeFromatUtil.toCustomTime(item.resourceId, "yyyy-MM-dd").toString())
        // 长按
        (holder.getView<LinearLayout>(R.id.message_body)).setOnLongClickListener {
            if (longClickListener != null) {
                longClickListener!!.onItemChildLongClick(this, holder.getView<LinearLayout>(R.id.message_body), holder.adapterPosition)
            }
            return@setOnLongClickListener true
        }
        //添加item的点击事件
        holder.setOnClickListener(R.id.message_body) {
            // Type 109 opens the observation record with classId, resourceFatherId converted to
            // Long, and resourceId, but only when resourceFatherId is non-empty; every other type
            // goes through JPushEntity as in the other rows.
            if (item.switchType.equals("109")) {
                if (!TextUtils.isEmpty(item.resourceFatherId)) {
                    ObservationRecordActivity.startActivity(context, item.classId, item.resourceFatherId.toInt().toLong(),item.resourceId)
                }
            } else {
                val entity = JPushEntity()
                entity.notion = JPushEntity.Notion()
                if (item.switchType.equals("106.1") || item.switchType.equals("106.2") || item.switchType.equals("106.3") || item.switchType.equals("106.5")) {
                    item.switchType = ""
                }
                entity.tag = item.switchType
                entity.notion.resourceFatherId = item.resourceFatherId
                entity.notion.resourceId = item.resourceId
                entity.startActivity(mContext)
            }
        }
        // Shows the first entry of imgList with rounded corners when the list has at least one;
        // otherwise a bundled placeholder drawable is loaded into the same view.
        if (item.imgList != null && item.imgList.imgs != null && item.imgList.imgs.size > 0) {
            ViewUtils.clipToRoundRect(holder.getView(R.id.msg_img), ResUtils.dp2px(context, 5f))
            FaceImageUtils.loadImage(holder.getView(R.id.msg_img), item.imgList.imgs[0])
        } else {
            Glide.with(context).load(R.drawable.ic_meiriguanc).into(holder.getView<ImageView>(R.id.msg_img))
        }

        //加载头像
        Glide.with(context).load(item.headImg).into(holder.getView<ImageView>(R.id.img_cover))
    }

    /***
     * 测试报告
     */
    private fun bindTextPhotoTestReport(holder: BaseViewHolder, item: NewMessageResponse.ListBean) {
        //绑定消息的传递  具体绑定内容根布局
        holder.setText(R.id.time_text, DateTimeFromatUtil.changeableDateTime(item.messageCreationTime))
        holder.setText(R.id.message_name, if (item.className.isNullOrEmpty() || item.teacherName.isNullOrEmpty()) item.messageTypeName else item.className + " " + item.teacherName)
        holder.setText(R.id.msg_content_text, item.messageContent)
        holder.setText(R.id.content_name, item.studentName + "同学的延迟满足测试实验报告")
        // This row dates its report by sendMessageTime instead of resourceId.
        holder.setText(R.id.content_time, DateTimeFromatUtil.toCustomTime(item.sendMessageTime, "yyyy-MM-dd").toString())
        // 长按
        (holder.getView<LinearLayout>(R.id.message_body)).setOnLongClickListener {
            if (longClickListener != null) {
                longClickListener!!.onItemChildLongClick(this, holder.getView<LinearLayout>(R.id.message_body), holder.adapterPosition)
            }
            return@setOnLongClickListener true
        }
        // 添加item的点击事件
        holder.setOnClickListener(R.id.message_body) {
            val entity = JPushEntity()
            entity.notion = JPushEntity.Notion()
            if (item.switchType.equals("106.1") || item.switchType.equals("106.2") || item.switchType.equals("106.3") || item.switchType.equals("106.5")) {
                item.switchType = ""
            }
            entity.tag = item.switchType
            entity.notion.resourceFatherId = item.resourceFatherId
            entity.notion.resourceId = item.resourceId

            entity.startActivity(mContext)
        }

        //延迟满足有可能没有数据
        if (item.msgImg != null && !TextUtils.isEmpty(item.msgImg)) {
            // A non-empty msgImg is clipped and loaded through FaceImageUtils from the whole item,
            // as in the single-photo row; otherwise the bundled placeholder is shown.
            ViewUtils.clipToRoundRect(holder.getView(R.id.msg_img), ResUtils.dp2px(context, 5f))
            FaceImageUtils.loadImage(holder.getView(R.id.msg_img), item)
        } else {
            Glide.with(context).load(R.drawable.ic_delay_gratification).into(holder.getView<ImageView>(R.id.msg_img))
        }
        //加载头像
        Glide.with(context).load(item.headImg).into(holder.getView<ImageView>(R.id.img_cover))
    }

    // 0 或 1 张图片单列，其余两列
    private fun getClownNumb(clown: Int): Int {
        // Column count for the nested grid: 0 or 1 images use one column and any larger count uses
        // two, e.g. 4 images lay out as two rows of two.
        return when (clown) {
            1 -> 1
            0 -> 1
            else -> {
                2
            }
        }
    }
}

/*
 * Shows a compact grid of at most four message photos sized to fit a 250dp width. Taps open either
 * a full photo viewer or the home screen's today panel. getItemCount caps the visible cells,
 * getClownNumb turns that cap into a column count, and isVisibleCovew marks the last visible cell
 * as a "view all" overlay whenever more photos exist than are shown. Both navigation paths read
 * the whole data list, not only the visible cells. The viewer gets its list through the static
 * NewMessagePresenter.datas, which is written just before the activity starts.
 */
package com.dalbenor.app.ui.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.event.MainPageChangeEvent
import com.dalbenor.app.event.MsgChooseChildrenEvent
import com.dalbenor.app.module.bean.entity.AiImageMessageMoodEntity
import com.dalbenor.app.module.bean.entity.MessageDetailsEntity
import com.dalbenor.app.presenter.my.NewMessagePresenter
import com.dalbenor.app.ui.activity.home.MessagePhotoActivity
import com.dalbenor.app.ui.activity.my.NewMessagePhotoDetailsActivity
import com.dalbenor.app.ui.main.HomepageActivity
import com.dalbenor.app.utils.image.FaceImageUtils
import com.dalbenor.app.weiget.DpAndPxUtil
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.ArrayList

class NewMsgItemAdapter(data: List<AiImageMessageMoodEntity>,
                        private val context: Context,
                        var studentId: Int,
                        var vipType: Int,
                        var schoolType: Int) :
    BaseQuickAdapter<AiImageMessageMoodEntity, BaseViewHolder>(R.layout.item_new_msg, data) {
    override fun convert(
        holder: BaseViewHolder,
        draftsEntity: AiImageMessageMoodEntity,
    ) {
        ViewUtils.clipToRoundRect(holder.getView(R.id.image), ResUtils.dp2px(context, 5f))
        FaceImageUtils.loadImage(
            holder.getView(R.id.image),
            draftsEntity
        )
        // Cells are square: the 250dp width minus 10dp gaps between columns, split evenly. With
        // four or more photos itemCount is 4 and there are two columns, so each side is (250dp -
        // 10dp) / 2 = 120dp; a single photo gets the full 250dp.
        holder.getView<ImageView>(R.id.image).layoutParams.width =
            (DpAndPxUtil.dp2px(context, 250f) - (getClownNumb(itemCount) - 1) * DpAndPxUtil.dp2px(context, 10f)) / getClownNumb(itemCount)
        holder.getView<ImageView>(R.id.image).layoutParams.height =
            (DpAndPxUtil.dp2px(context, 250f) - (getClownNumb(itemCount) - 1) * DpAndPxUtil.dp2px(context, 10f)) / getClownNumb(
                itemCount
            )
        // The count is the full data size, not itemCount, so seven photos read 查看全部(7) while only
        // four cells exist. The text is set on every cell but only seen where ll_last is visible.
        holder.setText(R.id.open_vip_text,"查看全部(" + data.size + ")")
        holder.setVisible(R.id.ll_last,isVisibleCovew(holder.adapterPosition))
        holder.getView<ImageView>(R.id.image).setOnClickListener {
            // Position is read when the click happens rather than captured at bind time, so it
            // matches the holder's current adapter position.
            val position = holder.adapterPosition
            // The overlay cell leads to the today panel and every other cell opens the viewer at
            // its own position; the two checks exclude each other.
            if (isVisibleCovew(position)) {
                enterHomepageTodayPanel()
            }
            if (!isVisibleCovew(position)) {
                enterMessagePhotoActivity(position, holder.getView(R.id.image))
            }
        }
    }

    //点击查看全部或者点击空白地方改为跳转到首页的今天面板
    @Deprecated("点击查看全部或者点击空白地方改为跳转到首页的今天面板")
    fun enterNewMessagePhotoDetailsActivity() {
        if (data == null || data.isEmpty()) {
            return
        }
        // The details screen is started with an empty list, so its photos come only from this
        // static assignment, which has to happen before the start call.
        NewMessagePresenter.datas = (data.map {
            MessageDetailsEntity().apply {
                this.setMsgImg(it.imgUrl)
                this.setFaceBox(it.faceBox)
                this.imageHeight = it.imageHeight
                this.imageWidth = it.imageWidth
                this.studentId = this@NewMsgItemAdapter.studentId
                this.vipType = this@NewMsgItemAdapter.vipType
                this.schoolType = this@NewMsgItemAdapter.schoolType
                this.messageCreationTime = it.photoTime
                this.setId(it.id)
            }

        } as ArrayList<MessageDetailsEntity>)
        NewMessagePhotoDetailsActivity.startActivity(
            context as Activity,
            ArrayList<AiImageMessageMoodEntity>(),
            studentId, vipType, schoolType
        )
    }

    //        跳转至首页今天面板
    fun enterHomepageTodayPanel() {
        // Every parseable photoTime overwrites this value, so the last item in data with a valid
        // time decides the day; a time that fails to parse is skipped silently and the earlier
        // value is kept.
        var photoTime: String? = null
        for (item in data) {
            if (!item.photoTime.isNullOrEmpty()){
           try {
               //首页今日面板需要这样类型: "2020-03-01"
               val fm = SimpleDateFormat.getDateInstance() as SimpleDateFormat
               fm.applyPattern("yyyy-MM-dd HH:mm:ss")
               // Input has to match year-month-day hour:minute:second; it is then reformatted to
               // year-month-day only.
               val parse = fm.parse(item.photoTime)
               fm.applyPattern("yyyy-MM-dd")
                photoTime = fm.format(parse)
           }catch (e:Exception){}
            }
        }
        // Without any usable date, no navigation happens at all.
        if (photoTime.isNullOrEmpty())return
        /**
         * 首页pos为0
         */
            HomepageActivity.start(context, false)

        // Both events are posted after the activity start call; the second carries the student and
        // the chosen day.
        EventBus.getDefault().post(MainPageChangeEvent(0))

            EventBus.getDefault().post(MsgChooseChildrenEvent(studentId,photoTime))

    }

    fun enterMessagePhotoActivity(position: Int, sharedElement: View?) {
        if (data == null || data.isEmpty()) {
            return
        }
        // All data items are converted, not just the visible cells, so position indexes the full
        // list; studentId, vipType and schoolType from the adapter are copied into every entry.
        NewMessagePresenter.datas = (data.map {
            MessageDetailsEntity().apply {
                this.setMsgImg(it.imgUrl)
                this.setFaceBox(it.faceBox)
                this.imageHeight = it.imageHeight
                this.imageWidth = it.imageWidth
                this.studentId = this@NewMsgItemAdapter.studentId
                this.vipType = this@NewMsgItemAdapter.vipType
                this.schoolType = this@NewMsgItemAdapter.schoolType
                this.messageCreationTime = it.photoTime
                this.setId(it.id)
            }

        } as ArrayList<MessageDetailsEntity>)
        // context has to be an Activity, otherwise this cast throws ClassCastException.
        MessagePhotoActivity.startActivity(
            context as Activity, position, NewMessagePresenter.datas,
            sharedElement
        )
    }

    fun isVisibleCovew(position: Int): Boolean {
        // True only on the last visible cell when data holds more photos than are shown. Three
        // photos give itemCount 2, so position 1 gets the overlay; two photos also give itemCount
        // 2 but no overlay.
        val resultVIP = (position >= itemCount - 1) and ((data.size - itemCount) > 0) //是否显示文字覆盖层
        return resultVIP
    }

    fun isLastPic(position: Int): Boolean {
        return position >= itemCount - 1
    }

    /**
     * Three photos show only two cells, and four or more show four, keeping a full one-row or
     * two-by-two grid.
     */
    override fun getItemCount(): Int {
        val count: Int
        count = when (data.size) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 2
            else -> 4
        }
        return count
    }

    /**
     * A count of two, three or four gives two columns; any other count gives one.
     */
    private fun getClownNumb(count: Int): Int {
        val numb: Int
        numb = when (count) {
            2 -> 2
            3 -> 2
            4 -> 2
            else -> 1
        }
        return numb
    }

}

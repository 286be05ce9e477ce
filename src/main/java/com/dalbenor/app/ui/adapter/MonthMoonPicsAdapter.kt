/*
 * Shows one day box's photo thumbnails and keeps each tile's tick mark in step with the shared
 * MonthMoonView editMode and choosePosition selection. Tapping a photo rebuilds the whole month
 * from YearMoonView.beans, grouped by day and sorted, then opens the preview at the tapped photo's
 * id and status. Ticking a photo updates the shared selection and reports parentPosition to the
 * listener. The listener is the context itself, so the context must implement
 * OnChooseChangeListener, and for taps it must be a MonthMoonActivity.
 */
package com.dalbenor.app.ui.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseImageAdapter
import com.dalbenor.app.base.BaseImageViewHolder
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.module.bean.entity.GraphMode
import com.dalbenor.app.module.bean.entity.MonthMoonBoxEntity
import com.dalbenor.app.module.bean.entity.MonthMoonBoxPicEntity
import com.dalbenor.app.ui.activity.home.MonthMoonActivity
import com.dalbenor.app.ui.activity.other.BabyMonthMoonBoxPhotoPreviewActivity
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.utils.GlideUtil
import com.dalbenor.app.utils.image.FaceImageUtils
import com.dalbenor.app.view.home.MonthMoonView.Mode
import com.dalbenor.app.ui.adapter.MonthMoonAdapter2.OnChooseChangeListener
import com.dalbenor.app.view.home.MonthMoonView.Companion.choosePosition
import com.dalbenor.app.view.home.MonthMoonView.Companion.editMode
import com.dalbenor.app.view.home.YearMoonView
import java.util.Collections

@Deprecated("使用MonthMoonAdapter2代替以提高性能")
class MonthMoonPicsAdapter(context: Context, var data: ArrayList<MonthMoonBoxPicEntity>, var parentPosition: Int) :
    BaseImageAdapter<MonthMoonBoxPicEntity>(R.layout.item_month_moon_pic, data, context) {

    var context: Context
    var listener: OnChooseChangeListener

    init {
        this.context = context
        // This cast fails at construction if the context does not implement
        // OnChooseChangeListener.
        this.listener = context as OnChooseChangeListener
    }

    override fun convert(helper: BaseImageViewHolder, item: MonthMoonBoxPicEntity) {
        val imageUrl: String? = helper.imageUrl
        val loadUrl = GlideUtil.thumbnailCastUrl(item.imgUrl, 320)
        // The image is clipped and reloaded only when the URL stored on the holder differs from
        // the item's 320 thumbnail URL.
        if (loadUrl != imageUrl) {
            helper.imageUrl = item.imgUrl
            ViewUtils.clipToRoundRect(helper.getView(R.id.iv_imageview), ResUtils.dp2px(helper.itemView.context, 5f))
            FaceImageUtils.loadImage(helper.getView(R.id.iv_imageview), item)
        }
        // The tick is hidden in NOMAL mode and shown in any other mode. Its state is read back
        // from the shared selection each bind, so a recycled view does not keep a stale tick.
        helper.getView<ImageView>(R.id.iv_select).visibility = if(editMode == Mode.NOMAL) View.GONE else View.VISIBLE
        helper.getView<ImageView>(R.id.iv_select).isSelected = choosePosition.contains(item)

        //点击事件
        helper.getView<RelativeLayout>(R.id.item_pic_body).setOnClickListener {
            val beans = YearMoonView.beans
            val list = if (beans.size > 0)
                beans
            else
                null

            if (list != null) {
                val newdata1 = ArrayList<MonthMoonBoxPicEntity>()
                for (i in beans) {
                    newdata1.addAll(arrayListOf(MonthMoonBoxPicEntity(i)))
                }

                // Photos are bucketed by the date field parsed from photoTime, and each key
                // becomes one day box. Year and month come from the hosting MonthMoonActivity's
                // intent, with the 月 suffix stripped from the month.
                val map1 = newdata1.groupBy { getDay(it.photoTime) }
                val boxes1 = hashSetOf<MonthMoonBoxEntity>()
                map1.forEach {
                    val year = (context as MonthMoonActivity).intent.getStringExtra(MonthMoonActivity.YEAR)
                    val month = (context as MonthMoonActivity).intent.getStringExtra(MonthMoonActivity.MONTH)
                    boxes1.add(MonthMoonBoxEntity(year, month?.replace("月", ""), it.key.toString(), it.value as ArrayList<MonthMoonBoxPicEntity>))
                }
                val boxes1List = boxes1.flatMap { arrayListOf(it) }
                // Boxes are ordered by numeric day, so day 3 comes before day 12, which a string
                // sort would reverse. Flattening then gives the preview the month's photos in day
                // order.
                Collections.sort(boxes1List, Comparator { object1, object2 -> object1.date.toInt() - object2.date.toInt() })
                val allData1 = arrayListOf<MonthMoonBoxPicEntity>()
                for (innerElement in boxes1List) {
                    allData1.addAll(innerElement.moonBoxPicEntities)
                }
                val boxPicEntities1 = allData1.filter { it.id == item.id && it.status == item.status }

                if (list.size > 0)
                    BabyMonthMoonBoxPhotoPreviewActivity.startActivity(
                        context as Activity, item.id, item.status, ArrayList(allData1.map{
                            BabyPerformanceDataEntity(it)
                        }), GraphMode.ABSORBED, System.currentTimeMillis(), false, BabyInfoEvent()
                    )
            }
        }

        helper.getView<ImageView>(R.id.iv_select).setOnClickListener {
            it.isSelected = !it.isSelected

            if (it.isSelected) {
                choosePosition.add(item)
            } else {
                choosePosition.remove(item)
            }
            // Tells the parent which box changed, so it can refresh that box's selection state.
            listener.onChooseChange(parentPosition)
        }
    }

    fun getDay(time: String): Int = DateTimeFromatUtil.toCustomDate(time, "yyyy-MM-dd HH:mm:ss").date

    /**
     * Ids equal positions, so they stay stable only while the list is not reordered.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}

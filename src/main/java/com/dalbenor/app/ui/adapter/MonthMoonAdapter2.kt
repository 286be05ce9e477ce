/*
 * Binds a grouped photo list in which each day's title row is followed by that day's picture rows,
 * and keeps selection in the shared collection MonthMoonView.choosePosition. Title rows select or
 * clear a whole day, while picture rows toggle a single photo and report the owning title's index
 * through OnChooseChangeListener. Tapping a photo's body rebuilds a day-sorted list of all photos
 * from YearMoonView.beans and opens the preview activity with it. The context must be a
 * MonthMoonActivity, because both the intent extras and the Activity cast depend on it.
 */
package com.dalbenor.app.ui.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.base.BaseMutiAdapter
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.module.bean.entity.GraphMode
import com.dalbenor.app.module.bean.entity.MonthMoonBoxEntity
import com.dalbenor.app.module.bean.entity.MonthMoonBoxPicEntity
import com.dalbenor.app.module.bean.entity.SimpleMultiItemEntity
import com.dalbenor.app.ui.activity.home.MonthMoonActivity
import com.dalbenor.app.ui.activity.other.BabyMonthMoonBoxPhotoPreviewActivity
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.utils.image.FaceImageUtils
import com.dalbenor.app.view.home.MonthMoonView
import com.dalbenor.app.view.home.YearMoonView
import java.util.Calendar
import java.util.HashSet
import java.util.LinkedHashMap

/**
 * @desc : 按日期分组展示月度照片的adapter
 */
class MonthMoonAdapter2(
    data: ArrayList<SimpleMultiItemEntity<Any>>,
    var context: Context,
    var listener:OnChooseChangeListener?
) :
    BaseMutiAdapter<SimpleMultiItemEntity<Any>>(data, context) {
    /**
     * findParentPosition indexes this reference, so picture positions only map correctly while it
     * is the list the adapter displays.
     */
    var data: ArrayList<SimpleMultiItemEntity<Any>> = data

    /**
     * convert casts item.data by this type: title items must carry a MonthMoonBoxEntity and
     * picture items a MonthMoonBoxPicEntity, or a ClassCastException follows.
     */
    companion object{
        const val ITEM_TYPE_TITLE = 0
        const val ITEM_TYPE_PICTURE = 1
    }


    override fun initAdapter() {
        super.initAdapter()
        addItemType(
            ITEM_TYPE_TITLE,
            com.dalbenor.app.R.layout.item_month_moon_title2
        )
        addItemType(
            ITEM_TYPE_PICTURE,
            com.dalbenor.app.R.layout.item_month_moon_pic2
        )
    }

    override fun convert(helper: BaseViewHolder, item: SimpleMultiItemEntity<Any>?) {
        // A null item or an unregistered type binds nothing.
        when (item?.itemType) {
            ITEM_TYPE_TITLE -> {
                bindTitle(helper, item.data as MonthMoonBoxEntity)
            }

            ITEM_TYPE_PICTURE -> {
                bindPicture(helper, item.data as MonthMoonBoxPicEntity)
            }
        }
    }

    private fun bindTitle(helper: BaseViewHolder, entity: MonthMoonBoxEntity) {
        helper.setText(
            com.dalbenor.app.R.id.tv_day,
            entity.month + "月" + entity.date + "日" + " ")
        var year = entity.year
        var month = entity.month
        var date = entity.date
        // getWeek parses each string with toInt, so a non-numeric year, month or date throws
        // NumberFormatException.
        var weekday = getWeek(year, month, date)

        helper.setText(com.dalbenor.app.R.id.tv_weekday, weekday)
        val imageView = helper.getView<ImageView>(com.dalbenor.app.R.id.iv_select);
        // containsAll on an empty list is true, so the emptiness guard keeps a day with no
        // pictures from showing as selected.
        imageView.isSelected = !entity.moonBoxPicEntities.isNullOrEmpty() && MonthMoonView.choosePosition.containsAll(entity.moonBoxPicEntities!!)
        imageView.setOnClickListener {
            //设置选中与不选中
            it.isSelected = !it.isSelected
            if ((it as ImageView).isSelected){
                MonthMoonView.choosePosition!!.addAll(entity.moonBoxPicEntities!!)

            }else{
                MonthMoonView.choosePosition!!.removeAll(entity.moonBoxPicEntities!!)
            }
            // The day's pictures follow its title, so they are rebound with it.
            notifyItemRangeChanged(helper.adapterPosition, entity.moonBoxPicEntities!!.size + 1)

        }

    }

    fun getWeek(year: String, month: String, date: String) :String{
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year.toInt()
        // Calendar months are zero-based, so a month of "3" becomes Calendar.MONTH 2.
        calendar[Calendar.MONTH] = month.toInt() - 1
        calendar[Calendar.DATE] = date.toInt()
        val weekday: String = DateTimeFromatUtil.getDateInWeek(calendar[Calendar.DAY_OF_WEEK])
        return weekday
    }


    private fun bindPicture(
        helper: BaseViewHolder,
        entity: MonthMoonBoxPicEntity
    ) {
        ViewUtils.clipToRoundRect(
            helper.getView(com.dalbenor.app.R.id.iv_imageview),
            ResUtils.dp2px(helper.itemView.context, 5f)
        )

        FaceImageUtils.loadImage(helper.getView(com.dalbenor.app.R.id.iv_imageview) as ImageView, entity)
        val imageView = helper.getView<ImageView>(com.dalbenor.app.R.id.iv_select)
        //设置显示状态
        imageView.visibility = if (MonthMoonView.editMode===MonthMoonView.Mode.NOMAL) View.GONE else View.VISIBLE
        //是否选择展示
        imageView.isSelected = MonthMoonView.choosePosition!!.contains(entity)

        imageView.setOnClickListener { //监听
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                MonthMoonView.choosePosition!!.add(entity)
            } else {
                MonthMoonView.choosePosition!!.remove(entity)
            }

            // Subtracting the header count turns the layout position into an index in data, which
            // findParentPosition walks back from to find the day's title.
            listener?.onChooseChange(findParentPosition(helper.layoutPosition-headerLayoutCount))
        }

        val relativeLayout =
            helper.getView<RelativeLayout>(com.dalbenor.app.R.id.item_pic_body)

        relativeLayout.setOnClickListener {
            onItemPicBodyClicked(entity)
        }

    }

    /**
     * 查找图片所属日期标题的位置
     */
    private fun findParentPosition(picturePosition:Int):Int{
        // The method returns -1 for an empty list, an out-of-range index or a list with no title
        // before the index. For example, in [title, pic, pic, title, pic], index 2 gives 0 and
        // index 4 gives 3.
        if (data.isNullOrEmpty()){
             return -1
        }
        if (picturePosition>=data.size||picturePosition<0 ){
            return -1
        }
        var curPosition = picturePosition
       while (curPosition>-1){
           val data1 = data[curPosition].data
           if (data1 is MonthMoonBoxEntity){
               return curPosition
           }
           curPosition--
       }
        return -1;
    }


    private fun onItemPicBodyClicked(
        entity: MonthMoonBoxPicEntity
    ) {
        val beans =
            YearMoonView.beans
        // beans is dereferenced with !!, so a null value throws here, and an empty list opens
        // nothing.
        if (beans!!.size > 0) {
            val tempList: MutableList<MonthMoonBoxPicEntity> = java.util.ArrayList()
            for (bean in beans) {
                tempList.add(MonthMoonBoxPicEntity(bean))
            }

            val map: MutableMap<Int, MutableList<MonthMoonBoxPicEntity>> =
                LinkedHashMap()
            for (photo in tempList) {
                // Photos are grouped by the day number getDay returns. The LinkedHashMap keeps one
                // list per day, with the days in order of first appearance.
                val day: Int = getDay(photo.photoTime)
                var list = map.getOrPut(day) { mutableListOf() }
                list.add(photo)
                map[day] = list
            }
            val monthMoonBoxEntities = HashSet<MonthMoonBoxEntity>()
            for ((key, value) in map) {

                //这里的month date 存入数字即可

                val year: String? =
                    (context as MonthMoonActivity).intent
                        .getStringExtra(
                            MonthMoonActivity.YEAR
                        )
                var month: String? = (context as MonthMoonActivity).intent
                    .getStringExtra(MonthMoonActivity.MONTH)
                // The month extra is stored with its suffix character, which is stripped so that
                // only the number remains in the entity.
                month = month?.replace("月", "");

                val date: String = key.toString()
                monthMoonBoxEntities.add(
                    MonthMoonBoxEntity(
                        year, month, date, value
                    )
                )
            }
            var monthMoonBoxEntities1 = ArrayList(monthMoonBoxEntities)
            // The days go through a HashSet, so this numeric sort on date is what restores day
            // order. For example, days 12, 3, 7 become 3, 7, 12.
            monthMoonBoxEntities1.sortWith { o1, o2 ->
                //天作为排序依据
                o1.date!!.toInt() - o2.date!!.toInt()
            }
            //拿到所有图片
            var monthMoonBoxPicEntities = ArrayList<MonthMoonBoxPicEntity>()
            for (monthMoonBoxEntity:MonthMoonBoxEntity in monthMoonBoxEntities1) {
                monthMoonBoxPicEntities.addAll(monthMoonBoxEntity.moonBoxPicEntities!!)
            }
            //数据信息
            val data =
                monthMoonBoxPicEntities.filter { it.id==entity.id && it.status == entity.status }
            //要跳转到Box_photo_preview里面
            if (data!=null){


                //转一下类型
                val innerDatas: ArrayList<BabyPerformanceDataEntity> = java.util.ArrayList()

                // The full flattened list is converted, not just the tapped photo. The tapped
                // photo's id and status are passed alongside it.
                for (momentBean in monthMoonBoxPicEntities) {
                    innerDatas.add(BabyPerformanceDataEntity(momentBean))
                }
                BabyMonthMoonBoxPhotoPreviewActivity.startActivity(
                    context as Activity,
                    entity.id,
                    entity.status,
                    innerDatas,
                    GraphMode.ABSORBED,
                    System.currentTimeMillis(),
                    false,
                    BabyInfoEvent()
                )

            }


        }
    }

    fun getDay(time: String): Int {
        // time must match "yyyy-MM-dd HH:mm:ss" for the conversion to give its day.
        return DateTimeFromatUtil.toCustomDate(time,"yyyy-MM-dd HH:mm:ss").date
    }



    /**
     * The listener receives the data index of the toggled picture's day title, or -1 when none is
     * found.
     */
    interface OnChooseChangeListener {
        fun onChooseChange(parentPosition: Int)
    }
}

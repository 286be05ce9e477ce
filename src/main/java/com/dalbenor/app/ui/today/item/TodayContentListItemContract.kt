/*
 * Maps each item view type of a multi-type list to its view binder, and offers static helpers that
 * find, insert, update and remove items in the caller's ArrayList<MultiTypeItem>. getItemViewType
 * reads the type number carried by each MultiTypeItem, and createViewBinder turns that number into
 * a binder. The helpers all work on the same list the adapter shows. addStatefulItemIfNecessary
 * returns a position that updateStatefulItem can take to change that item's status and refresh its
 * row. removeItemsByItemType edits only the list, so the caller must notify the adapter after it.
 */
package com.dalbenor.app.ui.today.item

import androidx.recyclerview.widget.RecyclerView

import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.MultiTypeItem
import com.library.app.adapter.impl.BaseItemContract
import com.library.app.adapter.impl.BlankViewBinder
import com.library.app.adapter.impl.SimpleViewHolder
import com.dalbenor.app.data.entity.today.StatefulItem
import com.dalbenor.app.utils.item.CommonFunction
import com.dalbenor.app.utils.item.ItemEntityFunction
import com.dalbenor.app.utils.net.DataStatus

class TodayContentListItemContract : BaseItemContract<BaseItemViewBinder<*, SimpleViewHolder>>() {

    /**
     * Items that are not a MultiTypeItem carry no type of their own, so they fall back to the base
     * contract's type.
     */
    override fun getItemViewType(data: Any?, position: Int): Int {
        if (data is MultiTypeItem) {
            return data.itemViewType
        }
        return super.getItemViewType(data, position)
    }

    override fun createViewBinder(viewType: Int): BaseItemViewBinder<*, SimpleViewHolder> {
        return when (viewType) {
            ITEM_TYPE_BABY_INFO -> BabyInfoViewBinder()
            ITEM_TYPE_TITLE -> TitleViewBinder()
            ITEM_TYPE_OBSERVATION_RECORD -> ObservationRecordAlertViewBinder()
            ITEM_TYPE_INTEREST_CHART -> InterestChartViewBinder()
            ITEM_TYPE_EMOTION_CHART -> EmotionChartViewBinder()
            ITEM_TYPE_SPORT_RESULT_HISTORY -> SportHistoryResultViewBinder()
            ITEM_TYPE_VIDEO_MONITORING -> VideoMonitoringViewBinder()
            ITEM_TYPE_PROCESS_COURSE_PIC_LOAD_STATUS -> ProcessCoursePicLoadStatusViewBinder()
            ITEM_TYPE_PROCESS_COURSE_PIC_DATA -> ProcessCoursePicDataViewBinder()
            else -> {
                // Any type without a case, such as 3, 4 or an unknown number, gets a
                // BlankViewBinder instead of failing to create a binder.
                return BlankViewBinder()
            }
        }
    }

    companion object {

        const val ITEM_TYPE_BABY_INFO = 1 //宝宝笔记基础信息
        const val ITEM_TYPE_TITLE = 2 //模块标题
        @Deprecated("照片改为按课程分组展示了")
        const val ITEM_TYPE_PICTURES = 3 //宝宝照片
        @Deprecated("照片改为按课程分组展示了，所以这个也不需要了")
        const val ITEM_TYPE_COURSE_LIST = 4 //所有参加过的课程
        const val ITEM_TYPE_OBSERVATION_RECORD = 5 //观察记录
        const val ITEM_TYPE_INTEREST_CHART = 6 //兴趣图谱
        const val ITEM_TYPE_EMOTION_CHART = 7 //情绪记录

        const val ITEM_TYPE_SPORT_RESULT_HISTORY = 9 //运动成绩
        const val ITEM_TYPE_VIDEO_MONITORING = 10 //视频监控

        const val ITEM_TYPE_PROCESS_COURSE_PIC_LOAD_STATUS = 11 //过程课程照片的加载状态
        const val ITEM_TYPE_PROCESS_COURSE_PIC_DATA = 12 //一个课程的照片信息

        const val ITEM_SUB_STATUS_NOT_VIP = 1 //非VIP
        const val ITEM_SUB_STATUS_IS_VIP = 2 //VIP

        /**
         * 在集合中找到第一个对应ViewType的Item，返回其位置
         * @param contentDataList 源数据
         * @param itemViewType ViewType
         * @return Item位置，找不到时返回-1
         */
        @JvmStatic
        fun findItemPositionByItemViewType(
            contentDataList: ArrayList<MultiTypeItem>,
            itemViewType: Int
        ): Int {
            if (contentDataList.isEmpty()) {
                return -1
            }
            // This is a linear scan where the first match wins; for types [1, 2, 2], searching for
            // 2 returns 1.
            for (index in 0 until contentDataList.size) {
                val itemData = contentDataList[index]
                if (itemData.itemViewType == itemViewType) {
                    return index
                }
            }
            return -1
        }

        /**
         * 在集合中找到对应位置Item的ViewType，返回其ViewType
         * @param contentDataList 源数据
         * @param itemPosition Item位置
         * @return ViewType，位置无效时返回-1
         */
        @JvmStatic
        fun findItemViewTypeByItemPosition(
            contentDataList: ArrayList<MultiTypeItem>,
            itemPosition: Int
        ): Int {
            // Out-of-range positions return -1 rather than letting ArrayList.get throw.
            if (contentDataList.isEmpty() || (itemPosition < 0) || (itemPosition >= contentDataList.size)) {
                return -1
            }
            return contentDataList[itemPosition].itemViewType
        }

        /**
         * 对指定ViewType的StatefulItem依次进行操作，函数返回true时停止
         * @param contentDataList 源数据
         * @param function 函数实现
         * @param itemViewType ViewType
         */
        @JvmStatic
        fun applyToStatefulItem(
            contentDataList: ArrayList<MultiTypeItem>,
            function: ItemEntityFunction<StatefulItem<Any>>,
            itemViewType: Int
        ) {
            if (contentDataList.isEmpty()) {
                return
            }
            for (index in 0 until contentDataList.size) {
                val itemData = contentDataList[index]
                // An item must match the type and also be a StatefulItem; an item with the right
                // type but another class is skipped without calling the function.
                if ((itemData.itemViewType == itemViewType) && (itemData is StatefulItem<*>)) {
                    // A true result stops the scan, so a callback can act on only the first
                    // matching item.
                    if (function.apply(itemData as StatefulItem<Any>, index)) {
                        break
                    }
                }
            }
        }

        @JvmStatic
        fun apply(
            contentDataList: ArrayList<MultiTypeItem>,
            function: CommonFunction,
            itemViewType: Int
        ) {
            // Wraps the CommonFunction as an ItemEntityFunction, so its Boolean result stops the
            // scan in the same way.
            applyToStatefulItem(contentDataList, object : ItemEntityFunction<StatefulItem<Any>> {
                override fun apply(itemEntity: StatefulItem<Any>, position: Int): Boolean {
                    return if (function.apply(itemEntity, position)) {
                        true
                    } else {
                        false
                    }
                }
            }, itemViewType)
        }

        /**
         * 如果包装Item不存在，那么插入到合适的位置
         * @param contentDataList 源数据
         * @param targetItemType ViewType
         * @param dependItemType 相对位置：这个ViewType存在，就插入到它的后面；不存在就添加到集合最后
         * @param adapter Adapter
         */
        @JvmStatic
        fun addStatefulItemIfNecessary(
            contentDataList: ArrayList<MultiTypeItem>,
            targetItemType: Int,
            dependItemType: Int,
            adapter: RecyclerView.Adapter<*>
        ): Int {
            // If the target type already exists, its index is returned and neither the list nor
            // the adapter is touched, so repeated calls never add a duplicate.
            val existIndex = findItemPositionByItemViewType(contentDataList, targetItemType)
            if (existIndex >= 0) {
                return existIndex
            }
            // For example, with types [1, 2, 5], target 10 and depend 2, dependIndex becomes 1 + 1
            // = 2. The list becomes [1, 2, 10, 5] and notifyItemInserted(2) is sent. If the depend
            // type is absent, the index is 3 and the item is appended.
            var dependIndex = findItemPositionByItemViewType(contentDataList, dependItemType)
            if (dependIndex < 0) {
                dependIndex = contentDataList.size
            } else {
                dependIndex += 1
            }
            // A new wrapper item starts in the DATA status.
            val newItem = StatefulItem<Any>(targetItemType, DataStatus.DATA)
            // When dependIndex equals the size, add(index, item) would also work, but the plain
            // append covers the end-of-list case.
            if (dependIndex < contentDataList.size) {
                contentDataList.add(dependIndex, newItem)
            } else {
                contentDataList.add(newItem)
            }
            adapter.notifyItemInserted(dependIndex)
            return dependIndex
        }

        @JvmStatic
        fun updateStatefulItem(
            itemPosition: Int,
            contentDataList: ArrayList<MultiTypeItem>,
            dataStatus: DataStatus,
            adapter: RecyclerView.Adapter<*>
        ) {
            // A -1 from a failed lookup is ignored. The position must still be below the list
            // size, because larger values reach ArrayList.get.
            if (itemPosition < 0) {
                return
            }
            val tempItem = contentDataList[itemPosition]
            // Items that are not StatefulItem keep their state, and no change notification is sent
            // for them.
            if (tempItem is StatefulItem<*>) {
                (tempItem as StatefulItem<Any>).status = dataStatus
                adapter.notifyItemChanged(itemPosition)
            }
        }

        /**
         * 按照ViewType移除Item
         * @param contentDataList 源数据
         * @param targetItemType ViewType
         * @return 移除的数量
         */
        @JvmStatic
        fun removeItemsByItemType(
            contentDataList: ArrayList<MultiTypeItem>,
            targetItemType: Int
        ): Int {
            if (contentDataList.isEmpty()) {
                return 0
            }
            var count = 0
            // Removing through the iterator lets every match go in one pass without a
            // ConcurrentModificationException. For [2, 5, 2] with target 2, count is 2 and the
            // list becomes [5]. No adapter notification is sent here.
            val iterator = contentDataList.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.itemViewType == targetItemType) {
                    iterator.remove()
                    count++
                }
            }
            return count
        }

    }


}

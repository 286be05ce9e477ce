/*
 * Binds a list of report templates, each showing a course name, an optional comment and a nested
 * picture grid, and decides how many pictures each row may show. setNewData resets a shared budget
 * of four, and getMap spreads that budget over the rows in list order, storing a
 * ReportPicVIPEntity per row keyed by position. convert then hands that entity to each row's
 * ObservationalNotesItemAdapter, and getClownNumb uses it to pick the grid's column count. Tapping
 * a nested picture opens the picture viewer, the all-pictures screen or the member center,
 * depending on isLastVisible and the VIP checks.
 */
package com.drabedex.app.teacher.zxiaotong3.ui.adapter

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalbenor.app.R
import com.dalbenor.app.module.bean.entity.EmotionReportEntity
import com.dalbenor.app.module.bean.entity.ReportPicVIPEntity
import com.dalbenor.app.module.bean.entity.ReportTemplateEntity
import com.dalbenor.app.ui.activity.home.ReportLookAllPicsActivity
import com.dalbenor.app.ui.activity.home.ReportPictureLookActivity
import com.dalbenor.app.ui.activity.my.MemberCenterActivity
import com.dalbenor.app.ui.adapter.ObservationalNotesItemAdapter
import com.dalbenor.app.weiget.DpAndPxUtil
import com.dalbenor.app.weiget.GridDividerItemDecoration
import com.dalbenor.app.weiget.NoScrollGrideLayoutManager

class ObservationalNotesAdapter(data: List<ReportTemplateEntity>, private val context: Context) : BaseQuickAdapter<ReportTemplateEntity, BaseViewHolder>(R.layout.item_observational_notes, data) {
    /**
     * Remaining budget of visible pictures. getMap lowers it by each row's full picture count, so
     * it reaches zero or below once four pictures have been given out.
     */
    var VISIBLECOUNT = 4

    /**
     * Per-row visibility keyed by adapter position. convert and getClownNumb read it with !!, so
     * setNewData must have built it before rows bind.
     */
    var entities: HashMap<Int, ReportPicVIPEntity>? = null
    var vipType: Int = 0
    var studentId: Int = 0
    var studentName: String = ""
    var schoolType:Int = 0

    override fun setNewData(data: MutableList<ReportTemplateEntity>?) {
        // getMap uses up VISIBLECOUNT, so it is reset first. Without this reset, a second
        // setNewData would start from a spent or negative budget.
        VISIBLECOUNT = 4
        entities = getMap(data)
        super.setNewData(data)
    }

    // Hands out the VISIBLECOUNT visible pictures to the templates in list order.
    fun getMap(datas: List<ReportTemplateEntity>?): HashMap<Int, ReportPicVIPEntity> {
        val entityHashMap = HashMap<Int, ReportPicVIPEntity>()

        datas?.forEachIndexed { index, videoReportDetailEntity ->
            val picVIPEntity = ReportPicVIPEntity()
            if (videoReportDetailEntity.aiEmoticons == null) {
                picVIPEntity.size = 0
            } else {
                picVIPEntity.size = videoReportDetailEntity.aiEmoticons!!.size
            }
            // Worked example with picture counts 3, 2 and 5: row 0 gets 3 and the budget drops to
            // 1, row 1 gets 1 and the budget drops to -1, and row 2 gets 0 and the budget drops to
            // -6.
            if (VISIBLECOUNT > 0) {
                if (picVIPEntity.size > VISIBLECOUNT) {
                    picVIPEntity.canVisible = VISIBLECOUNT
                    VISIBLECOUNT -= picVIPEntity.size
                } else {
                    picVIPEntity.canVisible = picVIPEntity.size
                    VISIBLECOUNT -= picVIPEntity.size
                }
            } else {
                picVIPEntity.canVisible = 0
                VISIBLECOUNT -= picVIPEntity.size
            }
            entityHashMap.put(index, picVIPEntity)
        }
        return entityHashMap
    }

    override fun convert(baseViewHolder: BaseViewHolder, draftsEntity: ReportTemplateEntity) {

        baseViewHolder.setText(R.id.type_name, draftsEntity.courseName)
        draftsEntity.aiSettingComment?.let { baseViewHolder.setText(R.id.comment, it.systemCommentContent) }
        // The inner grid is hidden when the row has a null or empty picture list.
        if (draftsEntity.aiEmoticons == null || draftsEntity.aiEmoticons!!.size <= 0) {
            baseViewHolder.getView<RecyclerView>(R.id.item_recycleView).visibility = View.GONE
        } else {
            baseViewHolder.getView<RecyclerView>(R.id.item_recycleView).visibility = View.VISIBLE
        }
        // A fresh holder has no inner adapter, so the adapter, layout manager, divider and click
        // listener are set up once here. Adding the decoration again on every rebind would stack
        // the spacing.
        if (baseViewHolder.getView<RecyclerView>(R.id.item_recycleView).adapter == null) {
            val adapter = ObservationalNotesItemAdapter(entities?.get(baseViewHolder.adapterPosition)!!, draftsEntity.aiEmoticons, context, vipType,schoolType)
            adapter.setHasStableIds(true)
            baseViewHolder.getView<RecyclerView>(R.id.item_recycleView).layoutManager = NoScrollGrideLayoutManager(context, getClownNumb(baseViewHolder.adapterPosition))
            baseViewHolder.getView<RecyclerView>(R.id.item_recycleView).addItemDecoration(GridDividerItemDecoration(DpAndPxUtil.dpToPx(context, 7f), DpAndPxUtil.dpToPx(context, 9f), context.resources.getColor(R.color.white)), 0)
            baseViewHolder.getView<RecyclerView>(R.id.item_recycleView).adapter = adapter
            // The row is looked up again from adapterPosition at click time, because a recycled
            // holder may now show a different template than the one captured when the listener was
            // created.
            adapter.onItemClickListener = { position ->
                val draftsEntity = data[baseViewHolder.adapterPosition]
                val isIntecepting = adapter.isLastVisible(position)
                if (isIntecepting) {
                    // For VIP users, the all-pictures screen gets an entity that marks every
                    // picture as visible. Other users are sent to the member center instead.
                    if(adapter.isSchoolVip){
                        val entity = ReportPicVIPEntity()
                        entity.canVisible = draftsEntity.aiEmoticons!!.size
                        entity.size = draftsEntity.aiEmoticons!!.size
                        ReportLookAllPicsActivity.startACtivity(entity, mContext as Activity, draftsEntity.aiEmoticons as ArrayList<EmotionReportEntity>, this.studentName, vipType, studentId,schoolType)

                    }else{
                        MemberCenterActivity.startActivity(context, studentId, 1)
                    }
                }
                if (!adapter.isLastVisible(position)) {
                    ReportPictureLookActivity.startActivity(entities?.get(baseViewHolder.adapterPosition)!!, context, draftsEntity.aiEmoticons as ArrayList<EmotionReportEntity>, position, this.studentName, vipType, studentId,schoolType)
                }
            }
        } else {
            // A recycled holder keeps its inner adapter, but the pictures, VIP flags, visibility
            // entity and column count are all replaced, because this row may differ from the one
            // the holder showed before.
            baseViewHolder.getView<RecyclerView>(R.id.item_recycleView).layoutManager = NoScrollGrideLayoutManager(context, getClownNumb(baseViewHolder.adapterPosition))
            (baseViewHolder.getView<RecyclerView>(R.id.item_recycleView).adapter as ObservationalNotesItemAdapter).setNewData(draftsEntity.aiEmoticons)
            (baseViewHolder.getView<RecyclerView>(R.id.item_recycleView).adapter as ObservationalNotesItemAdapter).vipType = vipType
            (baseViewHolder.getView<RecyclerView>(R.id.item_recycleView).adapter as ObservationalNotesItemAdapter).schoolType = schoolType
            (baseViewHolder.getView<RecyclerView>(R.id.item_recycleView).adapter as ObservationalNotesItemAdapter).entity = entities?.get(baseViewHolder.adapterPosition)!!
        }
    }

    /**
     * Column count for a row's grid: 1 for 0 or 1 cells, 2 for 2 or 4 cells, and 3 otherwise.
     */
    private fun getClownNumb(position: Int): Int {
        // VIP rows show every picture, so the count comes from the full picture list rather than
        // from the visibility map.
        if (isSchoolVip()) {
            when (data[position].aiEmoticons.size) {
                0, 1 -> {
                    return 1
                }

                2, 4 -> {
                    return 2
                }

                else -> {
                    return 3
                }

            }

        } else {
            // When some pictures are hidden, one extra cell is counted on top of the visible ones.
            // For example, size 5 with canVisible 1 gives 2 cells and 2 columns, while size 3
            // fully visible gives 3 columns.
            if (entities?.get(position)!!.size == entities?.get(position)!!.canVisible) {
                when (entities?.get(position)!!.canVisible) {
                    0, 1 -> {
                        return 1
                    }

                    2, 4 -> {
                        return 2
                    }

                    else -> {
                        return 3
                    }

                }
            } else {
                when (entities?.get(position)!!.canVisible + 1) {
                    0, 1 -> {
                        return 1
                    }

                    2, 4 -> {
                        return 2
                    }

                    else -> {
                        return 3
                    }

                }
            }
        }
    }


    /**
     * Returns true for schoolType 1 whatever the vipType is; otherwise it returns true only when
     * vipType is 1 or -1.
     */
    fun isSchoolVip(): Boolean {
        if (schoolType == 1) {
            return true
        } else {
            return vipType == 1 || vipType == -1
        }

    }
}

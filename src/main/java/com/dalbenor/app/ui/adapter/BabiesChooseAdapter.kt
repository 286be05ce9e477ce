/*
 * Shows a list of children in which one row counts as chosen, tracked by chooseIndex. When data is
 * replaced, setNewData resets the index and initAdapter points it at the first item flagged
 * isChoose. Each row shows the child's name, class, school, avatar and check state. Checking
 * another row moves the flag to it, posts that item on the default EventBus and redraws all rows.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.ui.activity.home.BabyInfoActivity
import com.dalbenor.app.utils.GlideUtil
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

/**
 * 小孩选择Adapter
 */
class BabiesChooseAdapter(var context: Context, var data: ArrayList<BabyInfoEvent>) : BaseAdapter<BabyInfoEvent>(R.layout.item_babies_choose, data) {
    /**
     * Position of the chosen row; stays 0 when the list is empty or no item is flagged.
     */
    var chooseIndex = 0

    /**
     * 定位已选中的宝宝
     */
    protected override fun initAdapter() {
        if (getData().size == 0) {
            chooseIndex = 0
            return
        }
        // Stops at the first flagged item, so if positions 1 and 3 are both flagged, chooseIndex
        // becomes 1.
        for (i in getData().indices) {
            if (getData()[i].isChoose) {
                chooseIndex = i
                break
            }
        }
    }

    override fun setNewData(data: MutableList<BabyInfoEvent>?) {
        super.setNewData(data)
        // Reset before the scan so an index from the old list is not kept when the new list has no
        // flagged item.
        chooseIndex = 0
        initAdapter()
    }

    override fun convert(helper: BaseViewHolder, item: BabyInfoEvent) {
        val baseViewHolder = helper
        baseViewHolder.setText(R.id.baby_name, item.childName)
        baseViewHolder.setText(R.id.where_class_text, item.className)
        baseViewHolder.setText(R.id.baby_school_text, item.schoolName)
        baseViewHolder.getView<CheckBox>(R.id.check_btn).isChecked = item.isChoose
        GlideUtil.loadCircleCropHead(context, item.imgUrl, baseViewHolder.getView<ImageView>(R.id.head_img))
        baseViewHolder.setOnClickListener(R.id.baby_info_btn) { BabyInfoActivity.startActivity(context, item.id) }
        val checkBox = baseViewHolder.getView<CheckBox>(R.id.check_btn)

        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (chooseIndex == baseViewHolder.position) {
                checkBox.isChecked = true
                return@setOnCheckedChangeListener
            }
            if (isChecked) {
                try {
                    // Clears the old flag before moving the index so only one item carries
                    // isChoose; notifyDataSetChanged then rebinds every row so the old box shows
                    // unchecked. Exceptions are only printed.
                    getData()[chooseIndex].isChoose = false
                    chooseIndex = baseViewHolder.position
                    getData()[chooseIndex].isChoose = true
                    EventBus.getDefault().post(item)
                    notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

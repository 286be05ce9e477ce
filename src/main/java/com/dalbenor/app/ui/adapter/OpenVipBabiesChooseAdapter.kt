/*
 * Lists babies with a check box each and tracks the checked ids in chooses, which the caller reads
 * once the user has chosen. When a student id is given, the secondary constructor narrows the list
 * to that one preselected baby. It edits the passed list in place, so the caller's list and data2
 * see the same change.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.CheckBox

import com.chad.library.adapter.base.BaseViewHolder
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.utils.GlideUtil

class OpenVipBabiesChooseAdapter(var context: Context, data: ArrayList<BabyInfoEvent>) :
    BaseAdapter<BabyInfoEvent>(R.layout.item_open_vip_babies_choose, data, context) {

    /**
     * Ids of checked babies, changed only by the check box listeners and the secondary
     * constructor.
     */
    var chooses = HashSet<Int>()
    var data2 = data

    constructor(context: Context, data: ArrayList<BabyInfoEvent>, studentId: String) : this(context, data) {
        if (!TextUtils.isEmpty(studentId)) {
            val temp = ArrayList<BabyInfoEvent>()
            for (item in data) {
                if (item.id.toString() == studentId) {
                    chooses.add(studentId.toInt())
                    temp.add(item)
                    break
                }
            }
            // If a baby's id matches, the list becomes that one baby, already checked; if none
            // matches, the list ends up empty.
            data.clear()
            data.addAll(temp)
        } else {

            val temp = ArrayList<BabyInfoEvent>()
            for (item in data) {
                if (item.id.toString() == studentId) {
                    chooses.add(studentId.toInt())
                    temp.add(item)
                    break
                }
            }
            // Without a student id no baby matches, so every baby stays listed, none checked.
            temp.addAll(data)
            data.clear()
            data.addAll(temp)

        }
    }

    override fun convert(helper: BaseViewHolder, item: BabyInfoEvent) {
        helper.setText(R.id.title_name_text, item.childName)
        helper.setText(R.id.contentTv, item.schoolName)
        helper.setVisible(R.id.onLine, item.isCurrentDaySchoolVip)
        helper.setVisible(R.id.item_view, helper.adapterPosition != data.size - 1)
        // The listener is removed before isChecked is set, so the old listener of a recycled view
        // cannot add or remove the previous row's id.
        helper.getView<CheckBox>(R.id.check_btn).setOnCheckedChangeListener(null)
        helper.getView<CheckBox>(R.id.check_btn).isChecked = chooses.contains(item.id)
        GlideUtil.loadCircleCropHead(context, item.imgUrl, helper.getView(R.id.headImg))
        helper.getView<CheckBox>(R.id.check_btn).setOnCheckedChangeListener { _, isCheck ->

            if (isCheck) {
                chooses.add(item.id)
            } else {
                chooses.remove(item.id)
            }

        }
    }

    override fun initAdapter() {
    }

}

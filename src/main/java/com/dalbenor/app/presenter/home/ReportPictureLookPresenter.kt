/*
 * Reads the picture screen's launch extras and delivers them to the view in one call during
 * presenter initialization.
 */
package com.dalbenor.app.presenter.home

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.module.bean.entity.EmotionReportEntity
import com.dalbenor.app.module.bean.entity.ReportPicVIPEntity
import com.dalbenor.app.ui.activity.home.ReportPictureLookActivity
import com.dalbenor.app.view.home.ReportPictureLookView

class ReportPictureLookPresenter(v: ReportPictureLookView) : BaseIPresenter<ReportPictureLookView>(v) {
    var v=v

    override fun initPresenter() {
        getData()
    }

    fun getData(){
        // A missing name falls back to an empty string and a missing VIP type, student id or
        // school type falls back to 0, while the two serializable extras have no fallback.
        v.getData(intent.getSerializableExtra(ReportPictureLookActivity.ENTITY) as ReportPicVIPEntity,
                intent.getSerializableExtra(ReportPictureLookActivity.ENTITYS) as ArrayList<EmotionReportEntity>,
                intent.getStringExtra( ReportPictureLookActivity.STUDENTNAME) ?: "",
                intent.getIntExtra(ReportPictureLookActivity.VIPTYPE,0),
                intent.getIntExtra(ReportPictureLookActivity.STUDENTID,0),
                intent.getIntExtra(ReportPictureLookActivity.SCHOOLTYPE,0))
    }
}

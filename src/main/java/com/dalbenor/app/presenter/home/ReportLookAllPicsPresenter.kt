/*
 * Hands the report entity list from the launching intent to the view.
 */
package com.dalbenor.app.presenter.home

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.module.bean.entity.EmotionReportEntity
import com.dalbenor.app.ui.activity.home.ReportLookAllPicsActivity
import com.dalbenor.app.view.home.ReportLookAllPicsView

class ReportLookAllPicsPresenter(v: ReportLookAllPicsView) : BaseIPresenter<ReportLookAllPicsView>(v) {
    var v=v

    /**
     * This class has no initPresenter override, so getData runs only when called from outside.
     */
    fun getData(){
        v.getData(intent.getSerializableExtra(ReportLookAllPicsActivity.ENTITYS) as ArrayList<EmotionReportEntity>)
    }
}

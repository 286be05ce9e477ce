/*
 * A screen contract that receives a list of emotion report entities through getData, which is a
 * callback despite its getter-like name.
 */
package com.dalbenor.app.view.home

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.EmotionReportEntity

import java.util.ArrayList

interface ReportLookAllPicsView : BaseIView {
    fun getData(data: ArrayList<EmotionReportEntity>)
}

/*
 * Page contract that receives a year's photos grouped by month key, plus a list shared between
 * pages.
 */
package com.dalbenor.app.view.home

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.MoonBoxPicEntity
import com.dalbenor.app.module.bean.response.SelectImgYearhByTimeResponse

/**
 * 月光盒一年的照片页
 */
interface YearMoonView : BaseIView {

    /**
     * Held in the companion, so the shared list lives for the whole process.
     */
    companion object {
        /**
         * 正在查看的那个月的照片，月份页和预览页共用
         */
        var beans: ArrayList<MoonBoxPicEntity> = ArrayList()
    }

    /**
     * 按月份分组的照片
     */
    fun onEvent(data: Map<String, ArrayList<SelectImgYearhByTimeResponse.AiMonthBean>>)
}

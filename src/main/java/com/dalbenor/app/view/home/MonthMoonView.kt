/*
 * Page contract for one month's photos, with the edit mode and the selection kept in the
 * companion.
 */
package com.dalbenor.app.view.home

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.MonthMoonBoxPicEntity
import com.dalbenor.app.module.bean.entity.MoonBoxPicEntity

/**
 * 月光盒某月的照片页
 */
interface MonthMoonView : BaseIView {

    /**
     * 浏览或编辑（选择照片）
     */
    enum class Mode {
        NOMAL, EDIT
    }

    /**
     * Companion values exist once per process, so every page and adapter reads and changes the
     * same mode and selection list.
     */
    companion object {
        /**
         * 当前模式，页面关闭时回到 NOMAL
         */
        var editMode: Mode = Mode.NOMAL

        /**
         * 编辑模式下选中的照片，各列表共用
         */
        val choosePosition: ArrayList<MonthMoonBoxPicEntity> = ArrayList()
    }

    /**
     * 本月的照片；loadState 为加载状态
     */
    fun onEvent(content: ArrayList<MoonBoxPicEntity>, loadState: Int)
}

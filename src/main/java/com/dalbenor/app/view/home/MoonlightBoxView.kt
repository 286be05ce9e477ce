/*
 * Page contract that receives the per-month photo flags; the list may be null.
 */
package com.dalbenor.app.view.home

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.response.SelectImgIsHaveResponse

/**
 * 月光盒：各月是否有照片
 */
interface MoonlightBoxView : BaseIView {

    fun onEvent(data: List<SelectImgIsHaveResponse.DataBean>?)
}

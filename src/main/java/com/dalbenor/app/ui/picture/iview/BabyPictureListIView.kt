package com.dalbenor.app.ui.picture.iview

import com.library.app.frame.mvp.base.ILifecycleOwnerView
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity

/**
 * @description 宝宝照片列表 IView (View 层接口)
 */
interface BabyPictureListIView : ILifecycleOwnerView {

    /**
     * 更新标题文本
     *
     * @param titleText 标题文本
     */
    fun updateTitleText(titleText: String)

    /**
     * 照片列表加载中
     */
    fun onPictureListLoading()

    /**
     * 照片列表加载错误
     */
    fun onPictureListLoadError(cause: Throwable)

    /**
     * 照片列表加载成功
     *
     * @param list 照片列表
     */
    fun onPictureListLoadSuccess(list: List<BabyPerformanceDataEntity>?)

}

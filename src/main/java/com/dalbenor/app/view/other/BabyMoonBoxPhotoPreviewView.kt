package com.dalbenor.app.view.other

import com.dalbenor.app.base.BaseIView

/**
 * 月光盒照片预览
 */
interface BabyMoonBoxPhotoPreviewView : BaseIView {

    /**
     * 照片已删除
     */
    fun deleteSuccess()
}

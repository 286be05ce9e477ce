package com.dalbenor.app.view.other

import com.dalbenor.app.base.BaseIView

/**
 * Adds deleteSuccess; the rest of the view behaviour comes from BaseIView.
 */
interface BabyPhotoPreviewView:BaseIView {

    /**
     * The server has deleted the entry on show.
     */
    fun deleteSuccess()
}

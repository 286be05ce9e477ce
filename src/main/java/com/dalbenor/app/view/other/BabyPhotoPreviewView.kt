package com.dalbenor.app.view.other

import com.dalbenor.app.base.BaseIView

/**
 * Adds no members; all view behaviour comes from BaseIView.
 */
interface BabyPhotoPreviewView:BaseIView {
}

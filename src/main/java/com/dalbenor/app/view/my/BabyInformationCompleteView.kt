/*
 * An empty marker contract that extends BaseIView.
 */
package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView

interface BabyInformationCompleteView : BaseIView {
}

/*
 * A marker contract that declares nothing beyond BaseIView.
 */
package com.dalbenor.app.view.home

import com.dalbenor.app.base.BaseIView

interface MainView : BaseIView {
}

/*
 * A screen contract with one callback, studentDayData, which takes no arguments.
 */
package com.dalbenor.app.view.home

import com.dalbenor.app.base.BaseIView

interface HomeView : BaseIView {
    fun studentDayData()

}

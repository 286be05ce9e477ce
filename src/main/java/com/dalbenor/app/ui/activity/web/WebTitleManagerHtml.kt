/*
 * Title manager that also lets callers show or hide the themed status bar view.
 */
package com.dalbenor.app.ui.activity.web

import com.dalbenor.app.integration.web.WebTitleManager
import com.dalbenor.app.weiget.ThemeWebStatusBarView

class WebTitleManagerHtml(var statusBar: ThemeWebStatusBarView) : WebTitleManager() {

    fun setTitleVisible(visible: Int) {
        statusBar.visibility = visible
    }

}

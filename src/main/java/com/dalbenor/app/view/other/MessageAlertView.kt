/*
 * Screen callback that delivers an agree action's status code and success flag.
 */
package com.dalbenor.app.view.other

import com.dalbenor.app.base.BaseIView

interface MessageAlertView : BaseIView {
    /**
     * 处理结果回调
     */
    fun agreeResult(status: Int, success: Boolean)

}

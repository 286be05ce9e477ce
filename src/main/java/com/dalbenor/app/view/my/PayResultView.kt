package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView

/**
 * A contract that declares no callbacks; it holds only a two-value result status enum and a key
 * string in its companion object.
 */
interface PayResultView : BaseIView {
    companion object {
        enum class PayResultStatus {
            SUCCESS,
            FAIL
        }
        var PAYRESULTENTITY = "PayResultEntity"

    }
}

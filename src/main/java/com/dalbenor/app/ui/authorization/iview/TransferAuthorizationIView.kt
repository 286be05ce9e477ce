package com.dalbenor.app.ui.authorization.iview

import com.library.app.frame.mvp.core.IView

/**
 * Holds exactly one of four view callbacks. Each constructor sets only its own field, so the other
 * three stay null and callers must null-check.
 */
class TransferAuthorizationIView: IView {
    var view1: TransferAuthorizationInfoIView? = null
    private set
    var view2: TransferAuthorizationInfoIView2? = null
        private set
    var view3: TransferAuthorizationHistoryIView? = null
        private set
    var view4: AddTransferAuthorizationIView? = null
        private set

    constructor(view1: TransferAuthorizationInfoIView?) {
        this.view1 = view1
    }
    constructor(view2: TransferAuthorizationInfoIView2?) {
        this.view2 = view2
    }
    constructor(view3: TransferAuthorizationHistoryIView?) {
        this.view3 = view3
    }
    constructor(view4: AddTransferAuthorizationIView?) {
        this.view4 = view4
    }
}

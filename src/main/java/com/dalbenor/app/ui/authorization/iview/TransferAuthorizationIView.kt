/*
 * Wraps at most one of four authorization view callbacks, picked by which constructor runs. The
 * other three properties stay null, and because the setters are private, nothing outside can
 * change that choice afterwards.
 */
package com.dalbenor.app.ui.authorization.iview

import com.library.app.frame.mvp.core.IView

class TransferAuthorizationIView: IView {
    var babyListView: TransferAuthorizationInfoIView? = null
    private set
    var curatorAndAuthorizedView: TransferAuthorizationInfoIView2? = null
        private set
    var historyView: TransferAuthorizationHistoryIView? = null
        private set
    var addAuthorizationView: AddTransferAuthorizationIView? = null
        private set

    /**
     * The overloads differ only by parameter type, so a bare null argument is ambiguous and will
     * not compile; pass a typed reference.
     */
    constructor(babyListView: TransferAuthorizationInfoIView?) {
        this.babyListView = babyListView
    }
    constructor(curatorAndAuthorizedView: TransferAuthorizationInfoIView2?) {
        this.curatorAndAuthorizedView = curatorAndAuthorizedView
    }
    constructor(historyView: TransferAuthorizationHistoryIView?) {
        this.historyView = historyView
    }
    constructor(addAuthorizationView: AddTransferAuthorizationIView?) {
        this.addAuthorizationView = addAuthorizationView
    }
}

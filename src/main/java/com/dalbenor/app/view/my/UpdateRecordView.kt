package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.response.UpdateHistoryResponse

/**
 * A screen contract that receives a non-null list of version-explanation entries through onNet.
 */
interface UpdateRecordView : BaseIView {
    fun onNet(vdata: List<UpdateHistoryResponse.VersionsExplainBean>)
}

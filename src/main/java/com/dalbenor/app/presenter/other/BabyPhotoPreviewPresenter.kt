/*
 * Deletes one picture from a child's chart. It uses the graph mode carried by the opening intent
 * to tell the server which chart the picture belongs to.
 */
package com.dalbenor.app.presenter.other

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.entity.GraphMode
import com.dalbenor.app.module.bean.response.DelStudentDataResponse
import com.dalbenor.app.ui.activity.other.BabyPhotoPreviewActivity
import com.dalbenor.app.view.other.BabyPhotoPreviewView

class BabyPhotoPreviewPresenter(var v: BabyPhotoPreviewView) : BaseIPresenter<BabyPhotoPreviewView>(v) {

    /**
     * 删除 孩子图谱图片
     */
    fun deleteStudentData(id: Int) {
        // The intent must carry GRAPH_MODE, because the non-null cast throws when it is missing.
        var graphMode = intent.getSerializableExtra(BabyPhotoPreviewActivity.GRAPH_MODE) as GraphMode
        // ABSORBED is sent as 0 and every other mode as 1, so EMOTION pictures go out as 1.
        netControl(NetApi.basicApi.delStudentData(id, if (graphMode == GraphMode.ABSORBED) 0 else 1),
            object : BaseNetCallBack<DelStudentDataResponse>() {
                override fun onResponse(response: DelStudentDataResponse?) {
                    // The server message is shown whatever the code; the view drops the entry only
                    // when the server has deleted it.
                    showToast(response?.msg)
                    if (response?.code == 200) v.deleteSuccess()
                }
            })
    }
}

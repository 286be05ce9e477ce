/*
 * Deletes a batch of photos in one request and reports the outcome. The whole list is serialized
 * with Gson into a single JSON string parameter. On code 200 a success toast is shown and the view
 * is told to drop the photos. Any other code shows the server's msg and leaves the view unchanged.
 */
package com.dalbenor.app.presenter.other

import com.google.gson.Gson
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.entity.DeleteImagsEntity
import com.dalbenor.app.module.bean.response.DeleteImgResponse
import com.dalbenor.app.utils.ToastUtile
import com.dalbenor.app.view.other.BabyMoonBoxPhotoPreviewView

class BabyMoonBoxPhotoPreviewPresenter(var v: BabyMoonBoxPhotoPreviewView): BaseIPresenter<BabyMoonBoxPhotoPreviewView>(v) {

    /**
     *  删除图片
     */
    fun deleteStudentData(entitys: ArrayList<DeleteImagsEntity>) {
        netControl(NetApi.basicApi.deleteImg(Gson().toJson(entitys)), object : BaseNetCallBack<DeleteImgResponse>() {
            override fun onResponse(response: DeleteImgResponse?) {
                if (response?.code == 200) {
                    ToastUtile.showText(activity, "删除成功")
                    v.deleteSuccess()
                } else {
                    ToastUtile.showText(activity, response?.msg)
                }
            }
        },v)
    }
}

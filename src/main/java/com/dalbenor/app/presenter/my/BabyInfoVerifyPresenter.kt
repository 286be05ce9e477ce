/*
 * Keeps the chosen birthday and photo path for a baby, checks that both are set, then uploads the
 * photo and tells the view whether saving worked through saveComplete or saveImgFail.
 */
package com.dalbenor.app.presenter.my

import android.text.TextUtils

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.module.api.UploadFile
import com.dalbenor.app.module.bean.response.UploadToALiResponse
import com.dalbenor.app.view.my.BabyInfoVerifyView

import java.io.File

class BabyInfoVerifyPresenter(v: BabyInfoVerifyView)
    : BaseIPresenter<BabyInfoVerifyView>(v) {
    var imgPath = ""

    var birthday = ""

    /**
     * 填写完成宝宝信息后保存
     */
    fun save() {
        // The birthday is checked before the photo, so when both are empty only the birthday
        // prompt is shown and no upload starts.
        if (TextUtils.isEmpty(birthday)){
            showToast("请选择宝宝出生日期")
            return
        }
        if (TextUtils.isEmpty(imgPath)){
            showToast("请选择宝宝大头照")
            return
        }
        UploadFile.uploadImg(File(imgPath),getActivity(),object : BaseNetCallBack<UploadToALiResponse>(){
            override fun onResponse(response: UploadToALiResponse?) {
                if (response != null && response.code  == 200){
                    showToast(response.msg)
                    iView.saveComplete()
                }else{
                    // A null response passes null to the toast and still tells the view that
                    // saving the image failed.
                    showToast(if (response != null) response.msg else null)
                    iView.saveImgFail()
                }
            }
        })
    }
}

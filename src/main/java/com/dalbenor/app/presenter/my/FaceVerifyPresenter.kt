/*
 * Uploads a face photo together with the baby's name and the current user's id to a student search
 * endpoint, then routes the reply to the view. The baby data is read lazily from the host
 * activity's intent on first use, so the activity must have put a BabyInfoFillEntity under
 * FaceVerifyTowActivity.BABYINFOFILLENTITY. uploadFile builds the result callback and hands it to
 * uploadImg. uploadImg opens a loading dialog, sends the multipart request on the io scheduler and
 * delivers the result on the main thread until the activity is destroyed.
 */
package com.dalbenor.app.presenter.my

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

import com.tencent.bugly.crashreport.CrashReport
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.entity.BabyInfoFillEntity
import com.dalbenor.app.module.bean.entity.StudentBaiduEntity
import com.dalbenor.app.module.bean.response.SearchStudentResponse
import com.dalbenor.app.ui.activity.my.FaceVerifyTowActivity
import com.dalbenor.app.utils.net.ResponseHelper
import com.dalbenor.app.view.my.FaceVerifyView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class FaceVerifyPresenter(var v: FaceVerifyView) : BaseIPresenter<FaceVerifyView>(v) {
    lateinit var file: File
    lateinit var bg: File
    val babyInfoFillEntity by lazy {
        intent.getSerializableExtra(FaceVerifyTowActivity.BABYINFOFILLENTITY) as BabyInfoFillEntity
    }

    /**
     * 上传照片到服务器
     */
    fun uploadFile(file: File) {
        // The callback is bound to the activity cast as NetInterconnection, so the host activity
        // must implement that type or the cast throws.
        uploadImg(file, getActivity()!!, object : BaseNetCallBack<SearchStudentResponse>() {
            override fun onResponse(response: SearchStudentResponse?) {
                if (response != null && response.code == 200) {
                    // Code 200 passes the response data, cast to an ArrayList of
                    // StudentBaiduEntity, to onSuccess along with the baby entity. Code 300 sends
                    // a fixed message to onFail, code 320 sends the server's message to onFail,
                    // and any other reply, including null, only shows a toast.
                    iView.onSuccess(response.data as ArrayList<StudentBaiduEntity>, babyInfoFillEntity)
                } else if (response != null && response.code == 300) {
                    iView.onFail("该宝宝所在的园所/机构暂未开通AI，\n或对应的班级老师暂未上传此宝" +
                            "宝信\n息。")
                } else if (response != null && response.code == 320) {
                    iView.onFail(response.msg)
                } else {
                    showToast(if (response != null) response.msg else null)
                }
            }

            // The base error handling runs first, then a readable message is shown and the
            // exception is posted to the crash reporter.
            override fun onError(e: Throwable) {
                super.onError(e)
                showToast(ResponseHelper.getErrorMessage(e))
                CrashReport.postCatchedException(e)
            }
        }.bindListener(getActivity() as NetInterconnection))
    }


    fun uploadImg(file: File, activity: Activity, baseNetCallBack: BaseNetCallBack<SearchStudentResponse>) {
        val requestBody = RequestBody.create("application/otcet-stream".toMediaTypeOrNull(), file)
        val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
        baseNetCallBack.openLoadingDialog(activity, "识别中...")
        val map: HashMap<String, RequestBody> = hashMapOf()
        map["childName"] = RequestBody.create("text/plain".toMediaTypeOrNull(), babyInfoFillEntity.name)
        map["userId"] = RequestBody.create("text/plain".toMediaTypeOrNull(), UserInfoManager.instance(activity).getUserInfo().userId.toLong().toString())
        // AutoDispose ends the subscription at ON_DESTROY of the activity, which must be an
        // AppCompatActivity for the cast to succeed.
        NetApi.basicApi.searchStudent(part, map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                                activity as AppCompatActivity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(baseNetCallBack)
    }
}

/*
 * Uploads an image, given by its Uri, as a multipart request together with a child name and the
 * current user's id, to look up matching students, and reports start, success or error back to the
 * view. The isSearchingStudent flag keeps a second search from starting while one is running. The
 * flag is cleared when the request body cannot be built, when a response or error arrives, and in
 * destroy. The Disposable of the running request is kept so that a new search or destroy can pass
 * it to cancelRequest.
 */
package com.dalbenor.app.presenter.today

import android.net.Uri

import com.library.app.frame.mvp.base.BasePresenter
import com.library.app.wrapper.utils.AppContext
import com.library.app.wrapper.utils.MessageException
import com.dalbenor.app.data.source.remote.BaseRemoteDataSource
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.entity.StudentBaiduEntity
import com.dalbenor.app.module.bean.response.SearchStudentResponse
import com.dalbenor.app.ui.today.iview.FaceVerifyTowIView2
import com.dalbenor.app.utils.wrapper.FileRequestBody

import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 搜索宝宝
 */
class FaceVerifyTowPresenter2(view: FaceVerifyTowIView2) :
    BasePresenter<FaceVerifyTowIView2>(view) {
    private val dataSource: BaseRemoteDataSource = BaseRemoteDataSource()

    /**
     * Handle of the running search; set to null once a response or error has been handled.
     */
    private var disposable: Disposable? = null
    /**
     * True from the start of searchStudent until the search ends or the presenter is destroyed;
     * while it is true, searchStudent returns without doing anything.
     */
    var isSearchingStudent: Boolean = false
        @Synchronized get
        @Synchronized private set

    fun searchStudent(fileUri: Uri, filename: String, childName: String) {
        if (view == null) {
            return
        }
        if (isSearchingStudent) {
            return
        }
        isSearchingStudent = true
        // Cancels whatever request is still recorded before a new one is enqueued.
        dataSource.cancelRequest(disposable)
        val fileBody = try {
            FileRequestBody(AppContext.ctx(), filename, fileUri.toString())
        } catch (e: Exception) {
            view?.onSearchStudentError(e)
            isSearchingStudent = false
            return
        }
        val userId = UserInfoManager.instance(AppContext.ctx()).userInfo.userId.toString()
        // The image goes in a form part named "file", and the two text/plain fields below travel
        // in the same request.
        val part: MultipartBody.Part = MultipartBody.Part.createFormData("file", filename, fileBody)
        val params: MutableMap<String, RequestBody> = HashMap()
        params["childName"] = childName.toRequestBody("text/plain".toMediaTypeOrNull())
        params["userId"] = userId.toRequestBody("text/plain".toMediaTypeOrNull())
        disposable = dataSource.enqueue(NetApi.basicApi.searchStudent(part, params), object :
            BaseNetCallBack<SearchStudentResponse>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                view?.onSearchStudentStart()
            }

            override fun onResponse(response: SearchStudentResponse?) {
                val code = response?.code
                // 200 passes the data list to the view; 300 gives a fixed message; 320 wraps the
                // server msg in a MessageException; anything else, including a null response (code
                // is null), gives a plain Exception with msg or a fallback text.
                when {
                    code == 200 -> {
                        view?.onSearchStudentSuccess(response!!.data as ArrayList<StudentBaiduEntity>)
                    }
                    code == 300 -> {
                        view?.onSearchStudentError(MessageException("该宝宝所在的园所/机构暂未开通AI，\n或对应的班级老师暂未上传此宝宝信\n息。"))
                    }
                    code == 320 -> {
                        view?.onSearchStudentError(MessageException(response!!.msg))
                    }
                    else -> {
                        view?.onSearchStudentError(Exception(response?.msg ?: "请求失败"))
                    }
                }
                // Both callbacks clear the handle and the flag, so the next searchStudent call is
                // accepted.
                disposable = null
                isSearchingStudent = false
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view?.onSearchStudentError(e)
                disposable = null
                isSearchingStudent = false
            }
        }, view!!.lifecycleOwner)
    }

    /**
     * Cancels any outstanding request, releases the data source and resets the flag before the
     * base class tears down.
     */
    override fun destroy() {
        dataSource.cancelRequest(disposable)
        dataSource.release()
        isSearchingStudent = false
        super.destroy()
    }
}

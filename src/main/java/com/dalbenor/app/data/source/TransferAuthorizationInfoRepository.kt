/*
 * Issues the network calls for transfer authorizations: listing a user's children, looking up
 * curator and authorized-person info, cancelling an authorization, fetching history and adding an
 * authorization with an uploaded image. Each method builds an Observable from basicApi and passes
 * it, with the callback and lifecycle owner, to the remote data source's enqueue. Each method then
 * returns the Disposable that can cancel that request. Only addAuthorization does work before the
 * call, turning its arguments into multipart parts.
 */
package com.dalbenor.app.data.source

import android.net.Uri

import androidx.lifecycle.LifecycleOwner

import com.library.app.wrapper.utils.AppContext
import com.dalbenor.app.data.entity.response.AddAuthorizationResponse
import com.dalbenor.app.data.entity.response.AuthorizationHistoryResponse
import com.dalbenor.app.data.entity.response.CuratorAndAuthorizedInfoResponse
import com.dalbenor.app.data.entity.response.IgnoreDataResponse
import com.dalbenor.app.data.source.base.BaseRepository
import com.dalbenor.app.data.source.remote.BaseRemoteDataSource
import com.dalbenor.app.integration.app.BasicApplication
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.module.bean.response.GetBabysResponse
import com.dalbenor.app.utils.wrapper.FileRequestBody

import io.reactivex.disposables.Disposable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Passes a fresh BaseRemoteDataSource to the base constructor, so remoteDataSource is non-null
 * unless later code sets it to null, in which case each !! below throws.
 */
class TransferAuthorizationInfoRepository : BaseRepository(BaseRemoteDataSource()) {

    fun getBabies(
        userId: Long,
        callback: BaseNetCallBack<GetBabysResponse>?,
        owner: LifecycleOwner?,
    ): Disposable {
        return remoteDataSource!!.enqueue(basicApi.getBabys(userId), callback, owner)
    }

    fun getCuratorAndAuthorizedInfo(
        studentId: String,
        phoneNumber: String,
        callback: BaseNetCallBack<CuratorAndAuthorizedInfoResponse>?,
        owner: LifecycleOwner?,
    ): Disposable {
        return remoteDataSource!!.enqueue(basicApi.getCuratorAndAuthorizedInfo(studentId, phoneNumber), callback, owner)
    }

    fun cancelAuthorization(
        schoolId: String,
        baiduId: String,
        authorizedPersonId: String,
        callback: BaseNetCallBack<IgnoreDataResponse>?,
        owner: LifecycleOwner?,
    ): Disposable {
        return remoteDataSource!!.enqueue(basicApi.cancelAuthorization(schoolId, baiduId, authorizedPersonId), callback, owner)
    }

    /**
     * The caller builds the whole request body; this method passes it through unchanged.
     */
    fun getAuthorizationHistory(
        body: RequestBody,
        callback: BaseNetCallBack<AuthorizationHistoryResponse>?,
        owner: LifecycleOwner?,
    ): Disposable {
        return remoteDataSource!!.enqueue(basicApi.getAuthorizationHistory(body), callback, owner)
    }

    /**
     * Returns null instead of a Disposable when the image body cannot be built; the error then
     * reaches only the callback, and no request is sent.
     */
    fun addAuthorization(
        studentId: String,
        studentName: String,
        schoolId: String,
        authorizedName: String,
        authorizedFileUri: Uri,
        callback: BaseNetCallBack<AddAuthorizationResponse>?,
        owner: LifecycleOwner?,
    ): Disposable? {
        // Names the upload from the current epoch milliseconds, e.g. 1234 gives 1234.jpg, whatever
        // the image's real format.
        val authorizedFileName = System.currentTimeMillis().toString() + ".jpg"
        val fileBody = try {
            FileRequestBody(AppContext.ctx(), authorizedFileName, authorizedFileUri.toString())
        } catch (e: Exception) {
            callback?.onError(e)
            return null
        }
        // createFormData puts the field name and this generated file name in the part's
        // Content-Disposition header, so the server sees the .jpg name.
        val authorizedFile = MultipartBody.Part.createFormData("authorizedFile", authorizedFileName, fileBody)

        // Each text field becomes its own text/plain part; a HashMap does not keep insertion
        // order, so the parts need not appear in the order written here.
        val data = HashMap<String, RequestBody>()
        data["studentId"] = studentId.toRequestBody("text/plain".toMediaTypeOrNull())
        data["studentName"] = studentName.toRequestBody("text/plain".toMediaTypeOrNull())
        data["schoolId"] = schoolId.toRequestBody("text/plain".toMediaTypeOrNull())
        data["authorizedName"] = authorizedName.toRequestBody("text/plain".toMediaTypeOrNull())
        // Falls back to an empty string when there is no user info or no name, so this part is
        // always included.
        data["authorizationPersonName"] =
            UserInfoManager.instance(BasicApplication.getContext()).userInfo?.userNameOrEmpty
                .orEmpty()
                .toRequestBody("text/plain".toMediaTypeOrNull())

        return remoteDataSource!!.enqueue(basicApi.addAuthorization(authorizedFile, data), callback, owner)
    }
}

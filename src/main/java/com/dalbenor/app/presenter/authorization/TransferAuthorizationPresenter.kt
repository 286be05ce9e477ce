/*
 * Turns actions on the transfer-authorization screens into repository requests and sends each
 * loading state, result or error to the matching sub-view of TransferAuthorizationIView. Each
 * request runs the same way: cancel the stored disposable of its kind, start the repository call
 * with a BaseNetCallBack, report loading in onSubscribe, pass the response through
 * ResponseHelper.checkSuccess, then call the sub-view's success or error method and clear the
 * slot. Anything thrown inside onResponse goes to the same callback's onError, so network failures
 * and failed checks reach the view by one error path. The five disposable fields carry the
 * per-kind state between calls, and destroy cancels all of them.
 */
package com.dalbenor.app.presenter.authorization

import android.net.Uri

import com.library.app.frame.mvp.base.BasePresenter
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.AddAuthorizationResponse
import com.dalbenor.app.data.entity.response.AuthorizationHistoryResponse
import com.dalbenor.app.data.entity.response.CuratorAndAuthorizedInfoResponse
import com.dalbenor.app.data.entity.response.IgnoreDataResponse
import com.dalbenor.app.data.source.HomepageTodayRepository
import com.dalbenor.app.data.source.TransferAuthorizationInfoRepository
import com.dalbenor.app.data.source.utils.ServerStatusCodes
import com.dalbenor.app.integration.app.BasicApplication
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.module.bean.response.GetBabysResponse
import com.dalbenor.app.ui.authorization.iview.AddTransferAuthorizationIView
import com.dalbenor.app.ui.authorization.iview.TransferAuthorizationHistoryIView
import com.dalbenor.app.ui.authorization.iview.TransferAuthorizationIView
import com.dalbenor.app.ui.authorization.iview.TransferAuthorizationInfoIView
import com.dalbenor.app.ui.authorization.iview.TransferAuthorizationInfoIView2
import com.dalbenor.app.utils.net.BusinessException
import com.dalbenor.app.utils.net.ResponseHelper

import io.reactivex.disposables.Disposable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

/**
 * Serves four sub-views: the baby list, the curators and authorized people, the history and the
 * add screen. Each request kind keeps one disposable slot, so a new call cancels the previous call
 * of the same kind before starting.
 */
class TransferAuthorizationPresenter(view: TransferAuthorizationIView) : BasePresenter<TransferAuthorizationIView>(view) {
    //添加交接授权
    private var addAuthorizationRequestDisposable: Disposable? = null
    //获取交接授权历史记录
    private var authorizationHistoryRequestDisposable: Disposable? = null
    //取消交接授权
    private var cancelAuthorizationRequestDisposable: Disposable? = null
    //获取协管及交接授权信息
    private var curatorAndAuthorizedInfoRequestDisposable: Disposable? = null
    //获取宝宝列表数据
    private var babyListDataRequestDisposable: Disposable? = null
    /**
     * A single repository instance starts every request; cancelRequest and isRequestRunning are
     * handed the slot fields below rather than tracking requests themselves.
     */
    private val repository = TransferAuthorizationInfoRepository()
    /**
     * Any Throwable raised by checkSuccess inside an onResponse is caught there and routed to that
     * callback's onError.
     */
    private val responseHelper = ResponseHelper()

    /**
     * 获取宝宝列表数据
     */
    fun getBabies() {
        // The cancel comes before the login and cache checks, so even the early returns below
        // leave no older baby-list request running.
        repository.cancelRequest(babyListDataRequestDisposable)
        val context = BasicApplication.getContext()
        val userInfoManager = UserInfoManager.instance(context)
        val isLogin = UserManager.instance(context).isLogin
        val userInfo = userInfoManager.userInfo
        // Without a login or stored user info, the view gets a USER_NOT_LOGIN BusinessException
        // and no network call is made.
        if (!isLogin || userInfo == null) {
            getView()?.babyListView?.onBabyListDataLoadError(BusinessException(ServerStatusCodes.USER_NOT_LOGIN, context.getString(R.string.not_login)))
            return
        }
        // A non-empty cached list in HomepageTodayRepository is delivered at once; a null or empty
        // cache falls through to a fetch.
        val babyListData = HomepageTodayRepository.babyListData
        if (babyListData != null && babyListData.isNotEmpty()) {
            getView()?.babyListView?.onBabyListDataLoadSuccess(babyListData)
            return
        }
        // userInfo is smart-cast to non-null here after the check above; the lifecycle owner
        // argument is null when the view or its baby-list sub-view is absent.
        babyListDataRequestDisposable = repository.getBabies(
            userInfo.userId, object : BaseNetCallBack<GetBabysResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Loading is reported only on the network path, never for the cached list.
                    getView()?.babyListView?.onBabyListDataLoading()
                }

                override fun onResponse(response: GetBabysResponse?) {
                    try {
                        responseHelper.checkSuccess(response)
                        val babys = response?.data?.babys
                        // The raw list goes through filterBabyListData before it reaches the view.
                        val result = HomepageTodayRepository.filterBabyListData(babys)
                        // A null or empty filtered list is reported as success with null, so the
                        // view must treat null as "no babies" rather than as an error.
                        if (result != null && result.isNotEmpty()) {
                            getView()?.babyListView?.onBabyListDataLoadSuccess(result)
                        } else {
                            getView()?.babyListView?.onBabyListDataLoadSuccess(null)
                        }
                        // Clearing the slot after the view call means a later cancelRequest
                        // receives null instead of a finished disposable.
                        babyListDataRequestDisposable = null
                    } catch (e: Throwable) {
                        // This also catches exceptions thrown by the view's own success callback,
                        // which then get reported as a load error.
                        onError(e)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    getView()?.babyListView?.onBabyListDataLoadError(e)
                    babyListDataRequestDisposable = null
                }
            }, getView()?.babyListView?.lifecycleOwner)
    }

    /**
     * With restartRequest false, a call made while a curator request is still running is dropped
     * and the running one continues; with true, the running request is cancelled and a new one
     * starts.
     */
    fun getCuratorAndAuthorizedInfo(studentId: String, restartRequest: Boolean) {
        if (!restartRequest) {
            val running = repository.isRequestRunning(curatorAndAuthorizedInfoRequestDisposable)
            if (running) {
                return
            }
        }
        repository.cancelRequest(curatorAndAuthorizedInfoRequestDisposable)
        // Both the manager and its userInfo may be null here; the request is still sent, with the
        // fallback phone value.
        val authorizedPhone =
            UserInfoManager.instance(BasicApplication.getContext())?.userInfo?.userPhone ?: ""
        curatorAndAuthorizedInfoRequestDisposable = repository.getCuratorAndAuthorizedInfo(
            studentId, authorizedPhone,
            object : BaseNetCallBack<CuratorAndAuthorizedInfoResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    getView()?.curatorAndAuthorizedView?.onCuratorAndAuthorizedInfoLoading()
                }

                override fun onResponse(response: CuratorAndAuthorizedInfoResponse?) {
                    try {
                        responseHelper.checkSuccess(response)
                        val data = response?.data
                        // A successful response without data is still a success, reported with
                        // both lists null.
                        if (data == null) {
                            getView()?.curatorAndAuthorizedView?.onCuratorAndAuthorizedInfoLoadSuccess(null, null)
                        } else {
                            getView()?.curatorAndAuthorizedView
                                ?.onCuratorAndAuthorizedInfoLoadSuccess(data.curatorList, data.authorizedPersonList)
                        }
                        curatorAndAuthorizedInfoRequestDisposable = null
                    } catch (e: Throwable) {
                        onError(e)
                    }
                }

                override fun onError(cause: Throwable) {
                    super.onError(cause)
                    getView()?.curatorAndAuthorizedView?.onCuratorAndAuthorizedInfoLoadError(cause)
                    curatorAndAuthorizedInfoRequestDisposable = null
                }
            }, getView()?.curatorAndAuthorizedView?.lifecycleOwner
        )
    }

    /**
     * The result goes to curatorAndAuthorizedView, the same sub-view that shows the lists; this
     * method does not reload them, so refreshing after success is left to that view.
     */
    fun cancelAuthorization(schoolId: String, baiduId: String, authorizedPersonId: String) {
        repository.cancelRequest(cancelAuthorizationRequestDisposable)
        cancelAuthorizationRequestDisposable = repository.cancelAuthorization(
            schoolId, baiduId, authorizedPersonId,
            object : BaseNetCallBack<IgnoreDataResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    getView()?.curatorAndAuthorizedView?.onCancelAuthorizationLoading()
                }

                override fun onResponse(response: IgnoreDataResponse?) {
                    try {
                        responseHelper.checkSuccess(response)
                        getView()?.curatorAndAuthorizedView?.onCancelAuthorizationLoadSuccess()
                        cancelAuthorizationRequestDisposable = null
                    } catch (e: Throwable) {
                        onError(e)
                    }
                }

                override fun onError(cause: Throwable) {
                    super.onError(cause)
                    getView()?.curatorAndAuthorizedView?.onCancelAuthorizationLoadError(cause)
                    cancelAuthorizationRequestDisposable = null
                }
            }, getView()?.curatorAndAuthorizedView?.lifecycleOwner
        )
    }

    /**
     * Builds a JSON body, for example studentId "s1", currentPage 2, pageSize 20 gives
     * {"pickedBabyId":"s1","currentPage":2,"pageSize":20}; page numbering is whatever the server
     * expects, as no conversion is done here.
     */
    fun getTransferAuthorizationHistory(
        studentId: String,
        currentPage: Int,
        pageSize: Int
    ) {
        repository.cancelRequest(authorizationHistoryRequestDisposable)
        val jsonObject = JSONObject()
        jsonObject.put("pickedBabyId", studentId)
        jsonObject.put("currentPage", currentPage)
        jsonObject.put("pageSize", pageSize)

        // toMediaTypeOrNull returns null for a malformed type string; this literal is a valid
        // type.
        val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        authorizationHistoryRequestDisposable = repository.getAuthorizationHistory(
            body, object : BaseNetCallBack<AuthorizationHistoryResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    getView()?.historyView?.onAuthorizationHistoryListLoading()
                }

                override fun onResponse(response: AuthorizationHistoryResponse?) {
                    try {
                        responseHelper.checkSuccess(response)
                        val list = response?.data?.list
                        // A missing data block or hasNextPage value turns into false, which
                        // disables load-more in the view.
                        val enabledLoadMore = response?.data?.hasNextPage ?: false
                        // An empty page is sent as null with the same load-more flag, so the view
                        // sees one "nothing returned" value whether the list was null or empty.
                        if (list.isNullOrEmpty()) {
                            getView()?.historyView?.onAuthorizationHistoryListLoadSuccess(
                                null, enabledLoadMore
                            )
                        } else {
                            getView()?.historyView?.onAuthorizationHistoryListLoadSuccess(
                                list, enabledLoadMore
                            )
                        }
                        authorizationHistoryRequestDisposable = null
                    } catch (e: Throwable) {
                        onError(e)
                    }
                }

                override fun onError(cause: Throwable) {
                    super.onError(cause)
                    getView()?.historyView?.onAuthorizationHistoryListLoadError(cause)
                    authorizationHistoryRequestDisposable = null
                }
            }, getView()?.historyView?.lifecycleOwner
        )
    }

    /**
     * The image Uri is passed on unchanged; reading and uploading it happens inside the repository
     * call.
     */
    fun addAuthorization(
        studentId: String, studentName: String, schoolId: String,
        authorizedName: String, authorizedFileUri: Uri
    ) {
        repository.cancelRequest(addAuthorizationRequestDisposable)
        addAuthorizationRequestDisposable = repository.addAuthorization(
            studentId, studentName, schoolId, authorizedName, authorizedFileUri,
            object : BaseNetCallBack<AddAuthorizationResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    getView()?.addAuthorizationView?.onAddTransferAuthorizationLoading()
                }

                override fun onResponse(response: AddAuthorizationResponse?) {
                    try {
                        responseHelper.checkSuccess(response)
                        val entity = response?.data
                        // entity may be null when the server returns no data block; the view
                        // receives it as is.
                        getView()?.addAuthorizationView?.onAddTransferAuthorizationLoadSuccess(entity)
                        addAuthorizationRequestDisposable = null
                    } catch (e: Throwable) {
                        onError(e)
                    }
                }

                override fun onError(cause: Throwable) {
                    super.onError(cause)
                    // A failed add reaches only the add sub-view; the history and curator views
                    // are not told.
                    getView()?.addAuthorizationView?.onAddTransferAuthorizationLoadError(cause)
                    addAuthorizationRequestDisposable = null
                }
            }, getView()?.addAuthorizationView?.lifecycleOwner)
    }

    /**
     * All five slots are cancelled before super.destroy, so pending requests are stopped while the
     * presenter still holds its view.
     */
    override fun destroy() {
        repository.cancelRequest(addAuthorizationRequestDisposable)
        repository.cancelRequest(authorizationHistoryRequestDisposable)
        repository.cancelRequest(cancelAuthorizationRequestDisposable)
        repository.cancelRequest(curatorAndAuthorizedInfoRequestDisposable)
        repository.cancelRequest(babyListDataRequestDisposable)
        super.destroy()
    }
}

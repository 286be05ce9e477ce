/*
 * Turns an RxJava stream of server responses into start and end notifications for registered
 * NetInterconnection listeners, plus an optional loading dialog. Subscribing notifies each
 * listener and shows the dialog. A response whose code is not 200 ends every listener with
 * OTHER_ERROR and stops there; otherwise the three onResponse hooks run for subclasses. Completion
 * or error then ends the listeners with a status mapped from the throwable, unless a code failure
 * already ended them. Listeners and the dialog must be attached through the chaining builder
 * methods before subscribing.
 */
package com.dalbenor.app.integration.net

import android.content.Context
import android.text.TextUtils
import com.dalbenor.app.integration.app.BasicApplication
import com.dalbenor.app.ui.dialog.NetLoadingDialog
import com.dalbenor.app.utils.ToastUtile
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * Description：全局网络请求通用模版
 *
 */
open class NetCallBack<E : BaseNetResponse> : Observer<E> {
    /**
     * Created lazily by addNetInterconnection. While it is null or empty, onNext passes every
     * response to onResponse without checking its code.
     */
    private var netInterconnections: ArrayList<NetInterconnection>? = null
    private var netLoadingDialog: NetLoadingDialog? = null
    /**
     * Set once a non-200 code has ended the listeners, so onNetComplete only dismisses the dialog
     * and does not end them a second time.
     */
    private var isInterrupt = false
    private var responseDisposable: Disposable? = null
    /**
     * Never changed here, so the code check in onNext always applies whenever listeners exist.
     */
    private var codeFilter = true

    override fun onSubscribe(d: Disposable) {
        // Reusing this callback for a new subscription disposes the previous one if it is still
        // live.
        if (responseDisposable != null && !responseDisposable?.isDisposed!!) {
            responseDisposable?.dispose()
        }
        responseDisposable = d
        if (netInterconnections != null && netInterconnections!!.size > 0) {
            for (i in netInterconnections!!) {
                i.onNetStart()
            }
        }
        netLoadingDialog?.show()
    }

    override fun onNext(response: E) {
        // Cleared for each response, so a failure from an earlier response does not suppress the
        // completion notifications for this one.
        isInterrupt = false
        if (netInterconnections == null || netInterconnections!!.size == 0) {
            onResponse(response)
        } else if (netInterconnections!!.size >= 1) {
            // Example: code 300 with two listeners calls onNetEnd(OTHER_ERROR) on both and passes
            // msg to the custom ones. None of the onResponse hooks run.
            if (response.code != 200 && codeFilter && !isInterrupt) {
                //关闭网络，发送网络状态错误
                if (netInterconnections == null || netInterconnections!!.size == 0) {
                    if (!TextUtils.isEmpty(response.msg)) {//对话框提示错误信息
                        ToastUtile.showText(BasicApplication.getContext(), response.msg)
                        return
                    }
                } else {
                    for (i in netInterconnections!!) {
                        i.onNetEnd(NetStatus.OTHER_ERROR)
                        if (i is NetCoustomInterconnection) {
                            i.onNetCustom(response.msg)
                        }
                    }
                    isInterrupt = true
                    return
                }
            }
            onResponse(response)
            // Subclasses override whichever overload they need. The single-listener form receives
            // only the first listener that was added.
            onResponse(response, if (netInterconnections != null) netInterconnections!![0] else null)
            onResponse(response, netInterconnections)
        }
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        onNetComplete(e)
    }

    override fun onComplete() {
        // A normal completion has no throwable, which getNetStatus maps to NetStatus.SUCCESS.
        onNetComplete(null)
    }

    open fun onResponse(response: E) {

    }

    open fun onResponse(response: E, netInterconnection: NetInterconnection?) {

    }

    open fun onResponse(response: E, netInterconnectionList: ArrayList<NetInterconnection>?) {

    }

    /**
     * Returns this so calls can chain. A listener added twice is notified twice.
     */
    fun addNetInterconnection(netInterconnection: NetInterconnection): NetCallBack<E> {
        if (netInterconnections == null) {
            netInterconnections = ArrayList()
        }
        netInterconnections!!.add(netInterconnection)
        return this
    }

    /**
     * 网络请求Dialog打开
     *
     * @param context
     * @param infoText
     * @return
     */
    fun openNetDialog(context: Context, infoText: String): NetCallBack<E> {
        // The dialog is shown only in onSubscribe, so this call must come before subscribing.
        this.netLoadingDialog = NetLoadingDialog(context, infoText)
        return this
    }

    /**
     * 网络请求Dialog打开
     *
     * @param context
     * @return
     */
    fun openNetDialog(context: Context): NetCallBack<E> {
        this.netLoadingDialog = NetLoadingDialog(context)
        return this
    }

    fun onNetComplete(e: Throwable?) {
        if (isInterrupt) {
            netLoadingDialog?.dismiss()
            return
        }
        // Runs after either onComplete or onError, since an RxJava stream ends with only one of
        // them.
        if (netInterconnections != null && netInterconnections!!.size > 0) {
            for (i in netInterconnections!!) {
                i.onNetEnd(getNetStatus(e))
            }
        }
        netLoadingDialog?.dismiss()
    }

    /**
     * Exception types are checked in order. An HttpException with a code other than 500 or 404,
     * such as 403, falls through to OTHER_ERROR, as does any unlisted type.
     */
    private fun getNetStatus(e: Throwable?): NetStatus {
        if (e == null) {
            return NetStatus.SUCCESS
        } else if (e is ConnectException) {
            return NetStatus.NOTE_CONNECTION_SERVICE
        } else if (e is SocketTimeoutException) {
            return NetStatus.OVERTIME
        } else if (e is HttpException) {
            if (e.code() == 500) {
                return NetStatus.STATE_500
            } else if (e.code() == 404) {
                return NetStatus.STATE_404
            }

        } else if (e is UnknownHostException) {
            return NetStatus.UNKNOWN_HOST
        }
        return NetStatus.OTHER_ERROR
    }
}

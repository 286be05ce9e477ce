/*
 * Checks server replies and turns failures into messages the user can read. checkSuccess throws
 * NullResponseException for a null reply and BusinessException for a ServerResponse whose code is
 * not 200. The getErrorMessage overloads choose a default string, from a resource or passed in,
 * and give it to the String overload. That overload prefers a short message taken from the server.
 */
package com.dalbenor.app.utils.net

import com.dalbenor.app.R
import com.dalbenor.app.integration.app.BasicApplication

open class ResponseHelper {

    /**
     * A non-null reply that is not a ServerResponse always passes the check.
     */
    open fun checkSuccess(response: Any?) {
        if (response == null) {
            throw NullResponseException()
        } else if (response is ServerResponse<*>) {
            if (response.getResponseCode() != 200) {
                throw BusinessException(
                    code = response.getResponseCode(),
                    message = response.getResponseMsg(),
                    data = response.getResponseData()
                )
            }
        }
    }

    companion object {

        @JvmStatic
        fun getErrorMessage(cause: Throwable?): String {
            // Falls back to R.string.load_failed when the caller gives no default.
            var failedMessage = BasicApplication.getContext().getString(R.string.load_failed)
            failedMessage = getErrorMessage(cause, failedMessage)
            return failedMessage
        }

        @JvmStatic
        fun getErrorMessage(cause: Throwable?, defaultMessageResId: Int): String {
            var failedMessage = BasicApplication.getContext().getString(defaultMessageResId)
            failedMessage = getErrorMessage(cause, failedMessage)
            return failedMessage
        }

        @JvmStatic
        fun getErrorMessage(cause: Throwable?, defaultMessage: String): String {
            // A message of 1 to 49 characters wins first. Failing that, a String data of 1 to 49
            // characters is used. Example: a 60-character message with data "bad token" returns
            // "bad token".
            if (cause is BusinessException) {
                if (null != cause.message && cause.message!!.length > 0 && cause.message!!.length < 50) {
                    return cause.message!!
                } else if (null != cause.data && cause.data is String) {
                    val data = cause.data
                    if (null != data as String && data.length > 0 && data.length < 50) {
                        // 直接返回服务端的错误信息
                        return data
                    }
                }
            } else if (cause is CanceledException) {
                // An empty string for a cancel lets callers show nothing.
                return ""
            }
            return defaultMessage
        }
    }
}

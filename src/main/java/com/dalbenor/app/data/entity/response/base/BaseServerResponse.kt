/*
 * Holds the server's code, msg and data and exposes them through ServerResponse, turning a null
 * msg into an empty string so getResponseMsg never returns null.
 */
package com.dalbenor.app.data.entity.response.base

import com.dalbenor.app.utils.net.ServerResponse

/**
 * 服务端返回的公共结构：code（200 为成功）、msg 与数据 data；
 * 实现 ServerResponse，ResponseHelper.checkSuccess 据此检查 code
 */
open class BaseServerResponse<T> : ServerResponse<T?> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null

    override fun getResponseCode(): Int = code

    override fun getResponseMsg(): String = msg ?: ""

    override fun getResponseData(): T? = data
}

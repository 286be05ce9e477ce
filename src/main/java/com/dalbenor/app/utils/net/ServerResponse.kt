/*
 * Reply from the server that exposes a status code, a message and a typed data body.
 */
package com.dalbenor.app.utils.net

interface ServerResponse<T> {

    fun getResponseCode(): Int

    fun getResponseMsg(): String

    fun getResponseData(): T
}

/*
 * Exception for a server reply that reports failure, carrying its code, message and data.
 */
package com.dalbenor.app.utils.net

class BusinessException(
    var code: Int = 0,
    override var message: String?,
    var data: Any? = null
) : Exception(message)

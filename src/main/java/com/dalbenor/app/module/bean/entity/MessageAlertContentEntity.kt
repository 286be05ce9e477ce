/*
 * Serializable holder for message alert text fields and an integer messageId.
 */
package com.dalbenor.app.module.bean.entity

import java.io.Serializable

class MessageAlertContentEntity(
    var mTitle: String,
    var mContent: String,
    var cancle: String,
    var ok: String,
    var messageId: Int
) : Serializable

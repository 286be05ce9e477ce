/*
 * Adds a resize instruction to image URLs on Baidu's object storage hosts and leaves every other
 * URL unchanged. getResizedBosUrl checks isBosUrl first, and null or empty input becomes an empty
 * string.
 */
package com.dalbenor.app.utils.image

object ImageUrlUtils {

    private val BOS_CMD_PROCESS = "x-bce-process=image"
    private val BOS_CMD_RESIZE = "/resize"
    private val BOS_CMD_RESIZE_WITH_PARAM = "/resize,m_lfit,w_800,h_800,limit_1/auto-orient,o_1"

    @JvmStatic
    fun getResizedBosUrl(imageUrl: String?): String {
        if (imageUrl.isNullOrEmpty()) {
            return ""
        }
        if (!isBosUrl(imageUrl)) {
            return imageUrl
        }
        // A URL already containing /resize is returned as is, so applying this twice gives the
        // same result.
        if (imageUrl.contains(BOS_CMD_RESIZE)) {
            return imageUrl
        }
        if (imageUrl.contains(BOS_CMD_PROCESS)) {
            // The resize string goes right after the existing x-bce-process value, before the next
            // & or at the end; for ...?x-bce-process=image&t=1 it lands before &t=1.
            val processStart = imageUrl.indexOf(BOS_CMD_PROCESS)
            val nextParam = imageUrl.indexOf('&', processStart)
            val processEnd = if (nextParam < 0) imageUrl.length else nextParam
            return imageUrl.substring(0, processEnd) +
                    BOS_CMD_RESIZE_WITH_PARAM +
                    imageUrl.substring(processEnd)
        } else {
            // Without a process parameter, it is appended as a new query parameter, joined with &
            // when a query already exists.
            val hasQuestionQuotationMark = imageUrl.contains("?")
            val connectChar = if (hasQuestionQuotationMark) "&" else "?"
            return imageUrl +
                    connectChar +
                    BOS_CMD_PROCESS +
                    BOS_CMD_RESIZE_WITH_PARAM
        }
    }

    @JvmStatic
    private fun isBosUrl(imageUrl: String?): Boolean {
        if (imageUrl.isNullOrEmpty()) {
            return false
        }
        if (imageUrl.contains("bcebos.com")) {
            return true
        }
        if (imageUrl.contains("bce.baidu.com")) {
            return true
        }
        return false
    }
}

/*
 * An image viewer for lists of URL strings; any non-String item yields an empty URL.
 */
package com.dalbenor.app.ui.gallery

/**
 * 通用图片阅览
 */
class CommonImageBrowserActivity : BaseImageBrowserActivity() {

    override fun getImageUrl(obj: Any?, position: Int): String {
        return if (obj is String) {
            obj
        } else {
            ""
        }
    }
}

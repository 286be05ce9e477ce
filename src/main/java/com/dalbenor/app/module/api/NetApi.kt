package com.dalbenor.app.module.api

import com.dalbenor.app.integration.net.NetHelper

/**
 * 业务相关网络请求接口
 *
 */
class NetApi {
    companion object {
        /**
         * createApi runs on every call; Retrofit needs the base URL to end with a slash.
         */
        fun getBasicApi(): BasicApi {
            return NetHelper.instance().createApi(BasicApi::class.java, "https://api.example/ai-customer-web/")
        }
    }
}

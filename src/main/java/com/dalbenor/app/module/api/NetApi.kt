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
         * The base URL is the JVM system property dalbenor.api.baseUrl (with its trailing slash), by default the one below.
         */
        fun getBasicApi(): BasicApi {
            return NetHelper.instance().createApi(BasicApi::class.java, System.getProperty("dalbenor.api.baseUrl", "https://api.example/ai-customer-web/"))
        }

        /** Kotlin 的属性写法 NetApi.basicApi，同样走 getBasicApi() */
        @get:JvmName("basicApiProperty")
        val basicApi: BasicApi get() = getBasicApi()
    }
}

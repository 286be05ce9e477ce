/*
 * Loads the about-us content and decides whether the account-cancellation entry is shown.
 * initPresenter starts both tasks. aboutUs reads a cached AboutUsResponse from LocalPersistence
 * and asks the server only when none exists; it stores the reply with netGet before calling
 * netData. findCancellationShow fetches IsLogoutEntity records and compares each name with the
 * UMENG_CHANNEL value from the app's manifest meta-data. It then passes whether logout equals 1 to
 * cancellation. The view is also handed to netControl as the network target.
 */
package com.dalbenor.app.presenter.my

import android.content.pm.PackageManager
import android.text.TextUtils

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.LocalPersistence
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.integration.net.NetStatus
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.entity.IsLogoutEntity
import com.dalbenor.app.module.bean.response.AboutUsResponse
import com.dalbenor.app.view.my.AboutWeView

class AboutWePresenter(val v: AboutWeView) : BaseIPresenter<AboutWeView>(v) {
    override fun initPresenter() {
        aboutUs()
        findCancellationShow();
    }

    fun aboutUs() {
        val response =
            LocalPersistence.getInstance().getResponse(AboutUsResponse::class.java)
        // On a cache hit no request is made. A view that is a NetInterconnection gets
        // onNetEnd(SUCCESS), so it leaves its loading state as if a request had finished.
        if (response == null) netControl(
            NetApi.basicApi.aboutUs(),
            object : BaseNetCallBack<AboutUsResponse>() {
                override fun onResponse(response: AboutUsResponse?) {
                    // Caches the reply so that later aboutUs calls take the no-request branch.
                    LocalPersistence.getInstance().netGet(response)
                    v.netData()
                }
            }, v
        ) else if (v is NetInterconnection) {
            (v as NetInterconnection).onNetEnd(NetStatus.SUCCESS)
            v.netData()
        }
    }

    /**
     * 注销账号 接口
     */
    fun findCancellationShow() {
        netControl(NetApi.basicApi.isLogout(), object :
            BaseNetCallBack<Array<IsLogoutEntity>>() {
            override fun onResponse(isLogoutEntity: Array<IsLogoutEntity>) {
                try {
                    val appInfo = activity.packageManager
                        .getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA)
                    val channelName =
                        appInfo.metaData.getString("UMENG_CHANNEL")
                    // Every record whose name equals the channel calls cancellation, so with
                    // duplicate names the last one decides. When nothing matches, cancellation is
                    // never called.
                    for (i in isLogoutEntity.indices) {
                        if (!TextUtils.isEmpty(channelName)) {
                            if (channelName == isLogoutEntity[i].name) {
                                if (isLogoutEntity[i].logout == 1) {
                                    (iView as AboutWeView).cancellation(true)
                                } else {
                                    (iView as AboutWeView).cancellation(false)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, v)
    }
}

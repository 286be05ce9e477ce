/*
 * Decides whether to show an advert dialog fetched from the server at startup. check requests the
 * advert info with the app version, bound to the activity until ON_DESTROY, and on code 200 builds
 * a CheckAdvertTool and calls show. The constructor makes the whole decision. The advert needs
 * status 1, platform 1 or 3, and either a version text of -1 or a comma list containing the
 * current version name. Once isShow is set, show opens an AdDialog; the advert id is stored in
 * SPInfo to track what has been shown.
 */
package com.dalbenor.app.utils

import android.app.Activity
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.response.AdInfoResponse
import com.dalbenor.app.module.sp.SPInfo
import com.dalbenor.app.ui.dialog.AdDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CheckAdvertTool(var adInfoBean: AdInfoResponse.DataBean, var activity: Activity) {

    private var isShow = false

    init {
        updatePop()
    }

    companion object {
        /**
         * 启动后取安卓端的广告，交给 CheckAdvertTool 按版本和显示次数决定是否弹出
         */
        @JvmStatic
        fun check(activity: AppCompatActivity) {
            val versionName = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
            NetApi.basicApi.updatePop(1, versionName ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : BaseNetCallBack<AdInfoResponse>() {
                    override fun onResponse(response: AdInfoResponse?) {
                        val data = response?.data ?: return
                        if (response.code == 200) CheckAdvertTool(data, activity).show()
                    }
                })
        }
    }

    private fun getVersionName(): String? {
        // Returns an empty string both when the version name is null or empty and when the package
        // lookup throws.
        var versionName: String? = ""
        try {
            val packInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            versionName = packInfo.versionName
            if (versionName != null && versionName.isNotEmpty()) {
                return versionName
            }
            return ""
        } catch (e: Exception) {
            Log.e("VersionInfo", "Exception", e)
        }
        return versionName
    }

    private fun updatePop() {
        // Platform and version values are compared as strings; any other platform value never sets
        // isShow.
        if (adInfoBean.status == 1 && ("1" == adInfoBean.platform || "3" == adInfoBean.platform)) {
            when {
                "-1" == adInfoBean.versionsNumberText -> {
                    showPDAD(adInfoBean)
                }
                else -> {
                    // Example: text 2.1.0,2.2.0 with version 2.2.0 matches on the second entry;
                    // entries are compared exactly as split.
                    val strs = adInfoBean.versionsNumberText.split(",")
                    val version = getVersionName()
                    for (str in strs) {
                        if (str == version) {
                            showPDAD(adInfoBean)
                            break
                        }
                    }
                }
            }
        }
    }

    private fun showPDAD(adInfoBean: AdInfoResponse.DataBean) {
        val advertId = adInfoBean.hpId
        // A value of 2 shows the advert every time. A value of 1 shows it only when the stored id
        // is missing or differs, so each new advert appears once.
        if ("2" == adInfoBean.isShow) {
            isShow = true
            SPInfo.setAdvertId(activity, advertId)
        }
        if ("1" == adInfoBean.isShow) {
            val cacheAdvertId = SPInfo.getAdvertId(activity)
            if (cacheAdvertId == null || advertId != cacheAdvertId) {
                isShow = true
                SPInfo.setAdvertId(activity, advertId)
            }
        }
    }

    fun show() {
        if (isShow) {
            AdDialog(activity, adInfoBean).show()
        }
    }
}

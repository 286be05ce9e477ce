package com.dalbenor.app.utils

import android.app.Activity
import android.util.Log

import com.dalbenor.app.module.bean.response.AdInfoResponse
import com.dalbenor.app.module.sp.SPInfo
import com.dalbenor.app.ui.dialog.AdDialog

class CheckAdvertTool(var adInfoBean: AdInfoResponse.DataBean, var activity: Activity) {

    private var isShow = false

    private fun getVersionName(): String? {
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
        if (adInfoBean.status == 1 && ("1" == adInfoBean.platform || "3" == adInfoBean.platform)) {
            when {
                "-1" == adInfoBean.versionsNumberText -> {
                    showPDAD(adInfoBean)
                }
                else -> {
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

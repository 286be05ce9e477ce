/*
 * Checks whether two fixed third-party packages are installed by asking PackageManager for their
 * package info.
 */
package com.dalbenor.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查支付、分享用到的应用是否已安装
 */
public class InstallAppUtil {
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, WEIXIN_PACKAGE);
    }

    /**
     * 是否安装了支付宝
     */
    public static boolean isAliPayInstalled(Context context) {
        return isInstalled(context, ALIPAY_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 requests only basic info; reaching the next line means the package exists.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is how PackageManager reports that no such package is
            // installed.
            return false;
        }
    }
}

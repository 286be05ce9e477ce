/*
 * Holds back the event it is given while the active network is cellular and not Wi-Fi, and asks
 * about it in a dialog. Continue re-dispatches the held event with a one-shot pass. Always-allow
 * stores a flag in SharedPreferences and re-dispatches. Cancel drops the event. Each re-dispatch
 * comes back through intercept, where the pass or the stored flag lets it through.
 */
package com.library.app.player.video.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.library.app.event.Event;
import com.library.app.event.EventDispatchCenter;
import com.library.app.event.interceptor.EventInterceptor;

/**
 * 使用移动网络时拦截开始播放，弹框询问：继续播放（这一次）、总是允许（记住）或取消
 */
public class NetworkTypeInterceptor implements EventInterceptor {
    private static final String KEY_ALWAYS_ALLOW = "video_play_on_mobile_network_always_allowed";
    private final Activity activity;
    private final SharedPreferences sp;
    /**
     * One-shot pass set by Continue. The next intercept call uses it up and lets that event
     * through without checking the network again.
     */
    private boolean allowOnce = false;

    /**
     * @param sp 用于记住用户选择了总是允许
     */
    public NetworkTypeInterceptor(Activity activity, SharedPreferences sp) {
        this.activity = activity;
        this.sp = sp;
    }

    @Override
    public boolean intercept(EventDispatchCenter eventDispatchCenter, Event event) {
        if (allowOnce) {
            allowOnce = false;
            return false;
        }
        if ((sp != null && sp.getBoolean(KEY_ALWAYS_ALLOW, false)) || !isOnMobileNetwork(activity)) {
            return false;
        }
        // Returns true with no dialog, so the event is dropped while the activity is finishing or
        // destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.library_network_tips_title)
                .setMessage(R.string.library_network_tips_message)
                .setPositiveButton(R.string.library_network_tips_continue, (dialog, which) -> {
                    allowOnce = true;
                    // Re-dispatching runs intercept again; allowOnce, set just before, makes that
                    // call return false.
                    eventDispatchCenter.dispatchEvent(event);
                })
                .setNeutralButton(R.string.library_network_tips_always, (dialog, which) -> {
                    if (sp != null) {
                        sp.edit().putBoolean(KEY_ALWAYS_ALLOW, true).apply();
                    }
                    // When SharedPreferences was given, the stored flag lets this re-dispatch pass
                    // the check at the top.
                    eventDispatchCenter.dispatchEvent(event);
                })
                .setNegativeButton(R.string.library_network_tips_cancel, null)
                .show();
        return true;
    }

    /**
     * Returns false when the connectivity service, the active network or its capabilities are
     * missing, so those cases never hold an event back.
     */
    private static boolean isOnMobileNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm != null ? cm.getActiveNetwork() : null;
        NetworkCapabilities capabilities = network != null ? cm.getNetworkCapabilities(network) : null;
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}

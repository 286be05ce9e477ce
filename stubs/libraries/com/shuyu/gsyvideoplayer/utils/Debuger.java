// Stand-in for GSYVideoPlayer's Debuger: switches the player's debug logging on and off.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    private static boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static void printfLog(String msg) {
        if (enabled) Log.d("GSYVideoPlayer", msg);
    }
}

/*
 * Registers a receiver, passing the exported flag that newer Android versions expect and choosing
 * it from isSystem.
 */
package com.dalbenor.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public class BroadcastReceiverUtils {

    public static void register(Context context,
                                BroadcastReceiver broadcastReceiver,
                                IntentFilter intentFilter,
                                boolean isSystem
    ) {
        // The RECEIVER_EXPORTED and RECEIVER_NOT_EXPORTED flags exist from API 33; true lets
        // broadcasts from outside the app reach the receiver, false limits it to the app's own.
        // Older versions register without a flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(broadcastReceiver, intentFilter, isSystem ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(broadcastReceiver, intentFilter);
        }

    }
}

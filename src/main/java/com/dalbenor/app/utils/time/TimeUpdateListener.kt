/*
 * Calls onMinuteTick() on each system time-tick broadcast. register() attaches a private receiver
 * filtered to ACTION_TIME_TICK, and subclasses override onMinuteTick() to act on each tick. Call
 * unregister() with a context to stop the callbacks.
 */
package com.dalbenor.app.utils.time

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.dalbenor.app.utils.BroadcastReceiverUtils

open class TimeUpdateListener {

    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // The intent parameter is nullable, so with the safe call a null intent compares
            // unequal and is ignored.
            if (Intent.ACTION_TIME_TICK == intent?.action) {
                onMinuteTick()
            }

        }
    }

    fun register(context: Context) {
        // Unregistering first means a repeated register call starts with no earlier registration
        // of this receiver.
        unregister(context)
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIME_TICK)
        BroadcastReceiverUtils.register(context, broadcastReceiver, filter, true)
    }

    fun unregister(context: Context) {
        // unregisterReceiver throws when this receiver is not registered, as on a first register
        // call, so the exception is caught and dropped.
        try {
            context.unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
        }
    }

    open fun onMinuteTick() {
    }

}

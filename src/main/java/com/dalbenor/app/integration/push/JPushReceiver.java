/*
 * Receives JPush broadcasts and reacts by action. A received notification posts a
 * HomeMessegeEvent(0) on the default EventBus. An opened notification turns its JSON extras into a
 * JPushEntity, which then starts the target screen. Registration and custom-message broadcasts are
 * accepted but do nothing.
 */
package com.dalbenor.app.integration.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.dalbenor.app.event.HomeMessegeEvent;
import com.dalbenor.app.module.bean.entity.JPushEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * JPush回调广播
 */

public class JPushReceiver extends BroadcastReceiver {
    private final String TAG = this.getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            EventBus.getDefault().post(new HomeMessegeEvent(0));
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // A missing bundle, malformed JSON or absent extras (Gson returns null for null input)
            // all throw here and are only printed, so a bad tap opens nothing.
            try {
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                JPushEntity pushEntity = new Gson().fromJson(extras, JPushEntity.class);
                pushEntity.startActivity(context, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}

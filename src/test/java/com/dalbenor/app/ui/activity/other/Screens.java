package com.dalbenor.app.ui.activity.other;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

/** How the W tests launch a started screen, and the push payloads they hand to the app as the push service would. */
final class Screens {
    private Screens() {
    }

    static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A push payload as the push service hands it on: the tag and the notion as JSON text in data. */
    static String payload(String tag, String resourceFatherId, String resourceId) {
        String notion = "{\\\"resourceFatherId\\\":\\\"" + resourceFatherId + "\\\""
                + (resourceId == null ? "" : ",\\\"resourceId\\\":\\\"" + resourceId + "\\\"") + "}";
        return "{\"tag\":\"" + tag + "\",\"data\":\"" + notion + "\"}";
    }
}

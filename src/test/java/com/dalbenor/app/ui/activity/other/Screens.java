package com.dalbenor.app.ui.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** What the W tests look for on screen, and the push payloads they hand to the app as the push service would. */
final class Screens {
    private Screens() {
    }

    static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first visible view with this id under root, or null (list rows repeat ids). */
    static View visible(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = visible(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first visible TextView showing exactly this text under root, or null. */
    static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A push payload as the push service hands it on: the tag and the notion as JSON text in data. */
    static String payload(String tag, String resourceFatherId, String resourceId) {
        String notion = "{\\\"resourceFatherId\\\":\\\"" + resourceFatherId + "\\\""
                + (resourceId == null ? "" : ",\\\"resourceId\\\":\\\"" + resourceId + "\\\"") + "}";
        return "{\"tag\":\"" + tag + "\",\"data\":\"" + notion + "\"}";
    }
}

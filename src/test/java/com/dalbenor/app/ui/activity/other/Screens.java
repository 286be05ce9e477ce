package com.dalbenor.app.ui.activity.other;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dalbenor.app.data.source.HomepageTodayRepository;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** The host's part in the W and O tests: launching what the app started, finding what the user taps. */
public final class Screens {
    private Screens() {
    }

    /** Launches the activity the app started last, with the intent it started it with. */
    public static Activity launchNext() throws Exception {
        Intent next = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity was started");
        return launch(next);
    }

    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first visible view with this id under root, or null (list rows repeat ids). */
    public static View visible(View root, int id) {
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
    public static TextView text(View root, String text) {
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

    /** A new process also has a new event bus and no cached baby list (screens of earlier tests stay subscribed). */
    public static void freshEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        HomepageTodayRepository.setBabyListData(null);
    }

    /** A push payload as the push service hands it on: the tag and the notion as JSON text in data. */
    static String payload(String tag, String resourceFatherId, String resourceId) {
        String notion = "{\\\"resourceFatherId\\\":\\\"" + resourceFatherId + "\\\""
                + (resourceId == null ? "" : ",\\\"resourceId\\\":\\\"" + resourceId + "\\\"") + "}";
        return "{\"tag\":\"" + tag + "\",\"data\":\"" + notion + "\"}";
    }
}

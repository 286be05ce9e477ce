package com.dalbenor.app.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dalbenor.app.AppTest;
import com.dalbenor.app.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What the start and account tests do as the user and as the host: type, tap, open what the app started. */
public abstract class ScreenTest extends AppTest {
    /** Types into one of the app's input rows (FromInputView). */
    protected static void type(Activity a, int inputId, String text) {
        ((EditText) a.findViewById(inputId).findViewById(R.id.input_edit)).setText(text);
    }

    /** Taps the "get code" button of an input row and waits for the code request to end; returns its toast. */
    protected String askCode(Activity a, int inputId) {
        return tapForToast(a.findViewById(inputId).findViewById(R.id.get_code_btn));
    }

    protected static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    protected static void tap(View v) {
        assertNotNull(v);
        v.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Taps and waits for the toast that follows (after a network answer, say); returns its text. */
    protected String tapForToast(Activity a, int id) {
        return tapForToast(a.findViewById(id));
    }

    protected String tapForToast(View v) {
        int before = ShadowToast.shownToastCount();
        tap(v);
        waitUntil(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The host's part: the activity the app started last must be of this type; it is created and shown. */
    protected <T extends Activity> T open(Class<T> type) {
        Intent next = nextStarted();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    protected Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Hands a result back to the activity that started another for a result. */
    protected static void giveResult(Activity parent, Intent started, int resultCode, Intent data) {
        shadowOf(parent).receiveResult(started, resultCode, data);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}

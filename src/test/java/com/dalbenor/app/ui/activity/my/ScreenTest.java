package com.dalbenor.app.ui.activity.my;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalbenor.app.AppTest;
import com.dalbenor.app.R;
import com.dalbenor.app.ui.main.HomepageActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What the start and account tests do as the user and as the host: type, tap, touch a home tab, follow what the app started. */
public abstract class ScreenTest extends AppTest {
    protected static final int TAB_MESSAGE = 2, TAB_MINE = 3;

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
        ShadowLooper.idleMainLooper();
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

    /** The home screen, as the start routes a logged-in user, with a tab of the bottom bar touched. */
    protected HomepageActivity home(int tab) {
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.bottom_nav_main)).getChildAt(tab).performClick();
        ShadowLooper.idleMainLooper();
        return home;
    }

    protected Intent started(Class<? extends Activity> type) {
        for (Intent next; (next = nextStarted()) != null; )
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return next;
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    /** Whether anything of this class was started (the queue is emptied up to it). */
    protected boolean wasStarted(Class<? extends Activity> type) {
        try {
            started(type);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Hands a result back to the activity that started another for a result. */
    protected static void giveResult(Activity parent, Intent started, int resultCode, Intent data) {
        shadowOf(parent).receiveResult(started, resultCode, data);
        ShadowLooper.idleMainLooper();
    }
}

package com.dalbenor.app.ui.activity.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenor.app.R;
import com.dalbenor.app.integration.user.UserEntity;
import com.dalbenor.app.module.api.NetApi;
import com.dalbenor.app.ui.main.HomepageActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** What the tests of babies, messages and VIP share: the home tabs, following started screens, rows and toasts. */
public abstract class ChildAndVipScreenTest extends ScreenTest {
    protected static final int TAB_MESSAGE = 2, TAB_MINE = 3;

    /** Registers a new parent through the app's API and logs in: no baby yet. */
    protected UserEntity newUser() {
        Map<String, Object> form = new HashMap<>();
        form.put("phone", "13900000009");
        form.put("password", "abcd1234");
        NetApi.Companion.getBasicApi().register(form).blockingFirst();
        return logIn("13900000009", "abcd1234");
    }

    /** The home screen, as the start routes a logged-in user, with a tab of the bottom bar touched. */
    protected HomepageActivity home(int tab) {
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.bottom_nav_main)).getChildAt(tab).performClick();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** The next started screen of this class (others started meanwhile are passed over), as the host launches it. */
    @Override
    protected <T extends Activity> T open(Class<T> type) {
        Intent next = started(type);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** As open, keeping the controller to take the screen through pause and resume. */
    protected <T extends Activity> org.robolectric.android.controller.ActivityController<T> launch(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup();
    }

    protected Intent started(Class<? extends Activity> type) {
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; )
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return next;
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    /** Whether anything of this class was started (the queue is emptied). */
    protected boolean wasStarted(Class<? extends Activity> type) {
        try {
            started(type);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** The view of a list's row once the list is laid out. */
    protected static View row(RecyclerView list, int position) {
        for (int i = 0; i < 50 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            list.scrollToPosition(position);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount() + " " + list.getWidth() + "x" + list.getHeight() + " " + list.isLayoutRequested() + " " + list.isAttachedToWindow());
        return holder.itemView;
    }

    /** Types into an input (the EditText inside a form row). */
    protected static void typeInto(View input, String text) {
        android.widget.EditText edit = input instanceof android.widget.EditText ? (android.widget.EditText) input : input.findViewById(R.id.input_edit);
        edit.setText(text);
    }

    /** The texts of the dialog shown last, if it is showing. */
    protected static java.util.List<String> dialogTexts() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : java.util.List.of();
    }

    protected void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}

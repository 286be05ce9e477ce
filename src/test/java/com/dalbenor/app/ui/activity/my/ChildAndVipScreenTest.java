package com.dalbenor.app.ui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenor.app.R;
import com.dalbenor.app.integration.user.UserEntity;
import com.dalbenor.app.module.api.NetApi;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** What the tests of babies, messages and VIP share: following started screens, rows and toasts. */
public abstract class ChildAndVipScreenTest extends ScreenTest {
    /** Registers a new parent through the app's API and logs in: no baby yet. */
    protected UserEntity newUser() {
        Map<String, Object> form = new HashMap<>();
        form.put("phone", "13900000009");
        form.put("password", "abcd1234");
        NetApi.Companion.getBasicApi().register(form).blockingFirst();
        return logIn("13900000009", "abcd1234");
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

    /** The texts of the dialog shown last, if it is showing. */
    protected static java.util.List<String> dialogTexts() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : java.util.List.of();
    }

    protected void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}

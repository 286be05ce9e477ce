package com.dalbenor.app.ui.today;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenor.app.AppTest;
import com.dalbenor.app.R;
import com.dalbenor.app.ui.main.HomepageActivity;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Opens the Today tab as a logged-in parent and finds its rows (a tall screen lays them all out). */
@Config(qualifiers = "w400dp-h3000dp")
public abstract class TodayTestBase extends AppTest {
    protected HomepageActivity home;
    protected HomepageTodayFragment today;

    /** Logs in and opens the home screen, whose first tab is Today; waits until the sport and course rows have loaded. */
    protected void openToday() {
        logIn();
        home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        today = fragment(home, HomepageTodayFragment.class);
        waitUntil(() -> (shown().contains("跑道长度：200米") || shown().contains("暂无数据")) && rowOrNull(12, "绘本阅读") != null);
    }

    protected List<String> shown() {
        return texts(today.requireView());
    }

    protected void waitShown(String text) {
        waitUntil(() -> shown().contains(text));
    }

    protected void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** A second passes, as between a user's taps (the app drops a repeated tap within its debounce time). */
    protected void later() {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** A finger's tap: a disabled view takes none. */
    protected void tap(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    protected View find(int id) {
        return today.requireView().findViewById(id);
    }

    /** The first row on screen of a view type (1 baby, 2 title, 5 observation, 6 interest, 7 emotion, 9 sport, 10 video, 11/12 courses). */
    protected View row(int type) {
        View row = rowOrNull(type, null);
        if (row == null) throw new AssertionError("no row of type " + type);
        return row;
    }

    /** The row of a view type that shows this text. */
    protected View row(int type, String text) {
        View row = rowOrNull(type, text);
        if (row == null) throw new AssertionError("no row of type " + type + " with " + text);
        return row;
    }

    private View rowOrNull(int type, String text) {
        RecyclerView rv = (RecyclerView) find(R.id.rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            int position = rv.getChildAdapterPosition(child);
            if (position >= 0 && rv.getAdapter().getItemViewType(position) == type && (text == null || texts(child).contains(text))) return child;
        }
        return null;
    }

    /** Opens the baby chooser from the baby row and ticks the baby at this index. */
    protected void chooseBaby(int index) {
        row(1).findViewById(R.id.rl_student_info).performClick();
        PopupWindow chooser = shadowOf(app()).getLatestPopupWindow();
        RecyclerView babies = chooser.getContentView().findViewById(R.id.babeis_list);
        waitUntil(() -> babies.getChildCount() > index);
        ((CheckBox) babies.getChildAt(index).findViewById(R.id.check_btn)).performClick();
    }
}

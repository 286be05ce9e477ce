/*
 * Checks library behaviour the app depends on, each time through an app screen that uses it: the
 * click debouncer, the switch between error, loading and content views, and a paged list with
 * refresh. Screens are built with Robolectric. The next screen is built from the Intent the last
 * one recorded, because nothing is started for real. The paging test first posts ten
 * authorizations through the app's own API, then counts the history list's adapter data as it
 * scrolls and refreshes.
 */
package com.library.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbenor.app.AppTest;
import com.dalbenor.app.R;
import com.dalbenor.app.module.api.NetApi;
import com.dalbenor.app.ui.attendance.AttendanceDetailActivity;
import com.dalbenor.app.ui.authorization.TransferAuthorizationHistoryActivity;
import com.dalbenor.app.ui.authorization.TransferAuthorizationHistoryFragment;
import com.dalbenor.app.ui.authorization.TransferAuthorizationInfoActivity;
import com.dalbenor.app.ui.common.widget.state.DataErrorView;
import com.dalbenor.app.ui.common.widget.state.DataLoadingView;
import com.library.app.click.debounce.ClickDebouncer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The in-house library's rules that jobs rest on, through the app's own screens that use them. */
public class LibraryRulesTest extends AppTest {

    /**
     * Drains the queue of recorded Intents, so each count covers only what started since the
     * previous call.
     */
    private int startedCount() {
        int n = 0;
        while (shadowOf(app()).getNextStartedActivity() != null) n++;
        return n;
    }

    @Test
    public void clickDebouncerLetsOneTapThroughPerInterval() {
        AttendanceDetailActivity detail = Robolectric.buildActivity(AttendanceDetailActivity.class).setup().get();
        View history = detail.findViewById(R.id.right_text_btn);
        history.performClick();
        // A second tap at the same clock time is dropped, so only one screen starts.
        history.performClick();
        assertEquals(1, startedCount());
        // The clock stands one millisecond short of the interval, so this tap is still dropped.
        ShadowLooper.idleMainLooper(ClickDebouncer.INTERVAL_MILLIS - 1, TimeUnit.MILLISECONDS);
        history.performClick();
        assertEquals(0, startedCount());
        // Exactly INTERVAL_MILLIS after the first tap the next one passes, so the end of the
        // interval counts as outside it.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        history.performClick();
        assertEquals(1, startedCount());
    }

    /** The screen's own state view of this type (a child of its root layout) if it shows, or null. */
    private static <T extends View> T shown(Activity screen, Class<T> type) {
        // Only direct children of rl_root are checked, and the first visible one of the type wins.
        ViewGroup root = screen.findViewById(R.id.rl_root);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child) && child.getVisibility() == View.VISIBLE) return type.cast(child);
        }
        return null;
    }

    @Test
    public void stateViewsSwitchFromErrorToLoadingToData() {
        // The screen is built without logging in, so it starts in its error state.
        TransferAuthorizationInfoActivity info = Robolectric.buildActivity(TransferAuthorizationInfoActivity.class).setup().get();
        DataErrorView error = shown(info, DataErrorView.class);
        assertEquals("未登录", error.getText().toString());
        assertNull(shown(info, DataLoadingView.class));
        assertEquals(View.GONE, info.findViewById(R.id.vp).getVisibility());

        logIn();
        // After logging in, tapping the error view retries; the loading view replaces the error
        // view within the click itself.
        error.performClick();
        assertNotNull(shown(info, DataLoadingView.class));
        assertNull(shown(info, DataErrorView.class));
        // Once the answer lands, the pager shows and both state views are hidden.
        waitUntil(() -> info.findViewById(R.id.vp).getVisibility() == View.VISIBLE);
        assertNull(shown(info, DataLoadingView.class));
        assertNull(shown(info, DataErrorView.class));

        // the tab bar (MagicIndicator) shows a title for each baby and switches the pages
        View indicator = info.findViewById(R.id.indicator);
        assertTrue(texts(indicator).containsAll(List.of("李小米", "李小禾")));
        ArrayList<View> second = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects every view whose text contains the string, ignoring case;
        // the first match is tapped, which moves the pager to page 1.
        indicator.findViewsWithText(second, "李小禾", View.FIND_VIEWS_WITH_TEXT);
        second.get(0).performClick();
        assertEquals(1, ((ViewPager2) info.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void pagingAsksTheNextPageAndStartsAgainOnRefresh() {
        logIn();
        for (int i = 0; i < 10; i++) {
            RequestBody photo = RequestBody.create(new byte[]{1, 2, 3}, MediaType.get("image/jpeg"));
            // Each call sends a three-byte JPEG part and two text fields; blockingFirst waits for
            // the reply before the next call.
            NetApi.Companion.getBasicApi().addAuthorization(MultipartBody.Part.createFormData("authorizedFile", "p.jpg", photo),
                    Map.of("studentId", text("101"), "authorizedName", text("接送人" + i))).blockingFirst();
        }
        TransferAuthorizationInfoActivity info = Robolectric.buildActivity(TransferAuthorizationInfoActivity.class).setup().get();
        waitUntil(() -> info.findViewById(R.id.vp).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.right_text_btn).performClick();
        // The history screen is built from the Intent recorded by tapping right_text_btn.
        Activity history = Robolectric.buildActivity(TransferAuthorizationHistoryActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        // historyList is null until the fragment has a view, hence the null check comes first; a
        // first page of ten rows is expected.
        waitUntil(() -> historyList(history) != null && rows(history) == 10);

        RecyclerView list = historyList(history);
        // Scrolling to the last position binds the load-more row, which asks for the next page;
        // the list grows to 12 data rows.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> rows(history) == 12);
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        ((SmartRefreshLayout) history.findViewById(R.id.srl)).autoRefresh();
        waitUntil(() -> rows(history) == 10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> rows(history) == 12);
    }

    private static RequestBody text(String s) {
        return RequestBody.create(s, MediaType.get("text/plain"));
    }

    private static RecyclerView historyList(Activity history) {
        for (Fragment f : ((FragmentActivity) history).getSupportFragmentManager().getFragments())
            if (f instanceof TransferAuthorizationHistoryFragment && f.getView() != null) return f.getView().findViewById(R.id.rv);
        return null;
    }

    private static int rows(Activity history) {
        // Counts the adapter's data list rather than laid-out children, so rows off screen count
        // too.
        return ((BaseQuickAdapter<?, ?>) historyList(history).getAdapter()).getData().size();
    }
}

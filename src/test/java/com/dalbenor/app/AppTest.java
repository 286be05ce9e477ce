package com.dalbenor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalbenor.app.integration.app.BasicApplication;
import com.dalbenor.app.integration.user.LoginType;
import com.dalbenor.app.integration.user.UserEntity;
import com.dalbenor.app.integration.user.UserInfoManager;
import com.dalbenor.app.integration.user.UserManager;
import com.dalbenor.app.module.api.NetApi;
import com.dalbenor.app.module.bean.response.LoginResponse;
import com.dalbenor.app.ui.activity.home.MainActivity;
import com.dalbenor.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: a fresh API stand-in on this machine for each test (the app reaches it through
 * the dalbenor.api.baseUrl setting), a fresh process for the app, and waiting while the network works.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Seeded parent with two children (101, 102). */
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "12345678";

    protected ApiStandIn api;

    @Before
    public void startApiStandIn() throws Exception {
        api = ApiStandIn.startForApp();
        restartProcess();
    }

    @After
    public void stopApiStandIn() throws InterruptedException {
        // answers still on their way land now, while this test's app is there to take them, rather than in the
        // next test's set-up
        try {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        } finally {
            api.stop();
            // this test's windows close, so that nothing arriving later lays them out in the next test's set-up
            android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
            for (String name : windows.getViewRootNames()) windows.removeView(windows.getRootView(name), true);
        }
    }

    protected BasicApplication app() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * A new process keeps the stored preferences and drops what lived in memory: the user singletons, the
     * cached baby list, Glide, EventBus's default bus (the activities of earlier tests would still be on it and take
     * the events), and ButterKnife's click debounce, which an earlier test may have left off (it turns on
     * again by a message on the main looper that the test did not run).
     */
    protected void restartProcess() throws Exception {
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        com.dalbenor.app.data.source.HomepageTodayRepository.setBabyListData(null);
        com.bumptech.glide.Glide.tearDown();   // its caches and folders belonged to the last test's process
        for (Class<?> c : new Class<?>[]{UserManager.class, UserInfoManager.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Logs the seeded parent in through the app's own API and user manager. */
    protected UserEntity logIn() {
        return logIn(PHONE, PASSWORD);
    }

    protected UserEntity logIn(String phone, String password) {
        LoginResponse response = NetApi.Companion.getBasicApi().login(phone, password, "").blockingFirst();
        UserManager.instance(app()).login(new UserEntity(response.getData()), LoginType.PHONE);
        return UserInfoManager.instance(app()).getUserInfo();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The host's part: the activity the app started last must be of this type; it is created and shown. */
    protected <T extends Activity> T open(Class<T> type) {
        Intent next = nextStarted();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The next started activity (one queue for the application and its activities). */
    protected Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The fragment of this type in the activity. */
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The showing dialog of this type, or null: the home screen's advert may open over it when its answers come late. */
    protected static <T extends Dialog> T showing(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        return null;
    }

    /** Taps a tab of the older main screen; the fragment switch commits on the main loop. */
    protected static void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.tab_navigation)).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first visible view with this id under root, or null (list rows repeat ids). */
    protected static View visible(View root, int id) {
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
    protected static TextView text(View root, String text) {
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

    /** The texts of the visible TextViews under a view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}

/*
 * Drives MainActivity under Robolectric as a user would: logIn() first where the screen should
 * load a user's data, then setup(), bottom tabs touched with tab(), and texts() polled with
 * waitUntil until network-fed content appears. Without a login, the message tab starts
 * LoginActivity instead of switching pages. One test recreates the activity to count the page
 * fragments it holds. Another stops api before setup so that only the local day buttons can act.
 */
package com.dalbenor.app.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.dalbenor.app.AppTest;
import com.dalbenor.app.R;
import com.dalbenor.app.ui.activity.my.LoginActivity;
import com.dalbenor.app.weiget.DateTimeChooseView;
import com.dalbenor.app.weiget.TabNavigation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** O1: the older main screen, started by the host as the manifest declares it. */
public class MainActivityJobsTest extends AppTest {

    @Test
    public void o1_startMainActivityAndSwitchTabs() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the child's name and the chart title must be shown before any tab is touched, so
        // the later checks do not race the first load.
        waitUntil(() -> texts(main).contains("李小米") && texts(main).contains("宝宝专注度曲线"));

        tab(main, 1);
        waitUntil(() -> texts(main).contains("离园通知"));
        tab(main, 2);
        waitUntil(() -> texts(main).contains("李妈妈") && texts(main).contains("账号：XT100001"));
        // Tab 2 replaces tab 1's page rather than stacking on it, so tab 1's notice text is no
        // longer among the visible texts.
        assertFalse(texts(main).contains("离园通知"));

        tab(main, 0);
        assertTrue(texts(main).contains("宝宝专注度曲线"));
    }

    @Test
    public void messageTabAsksALoggedOutUserToLogIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 1);
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // The refused tab is not selected: the click index stays at the home tab.
        assertEquals(0, ((TabNavigation) main.findViewById(R.id.tab_navigation)).getClickIndex());
    }

    @Test
    public void o1_recreatedScreenKeepsOneOfEachPage() {
        logIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> texts(controller.get()).contains("宝宝专注度曲线"));
        tab(controller.get(), 2);
        // Tab 2 is touched before recreate() so its page is part of the saved state, and tab 0 is
        // touched after it so that both pages would be listed if the rebuilt activity added fresh
        // copies.
        MainActivity main = controller.recreate().get();
        tab(main, 0);
        List<String> pages = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) pages.add(f.getClass().getSimpleName());
        assertEquals(1, Collections.frequency(pages, "HomeFragment"));
        assertEquals(1, Collections.frequency(pages, "MyFragment"));
    }

    @Test
    public void o1_dayChangeBeforeTheBabiesArrive() {
        logIn();
        api.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.front_day_btn).performClick();
        String day = ((DateTimeChooseView) main.findViewById(R.id.date_choose_c)).getCurrentTime();
        // With api stopped nothing loads, so only the local date is used: the previous-day button
        // must move to today minus one day, which LocalDate prints as yyyy-MM-dd.
        assertTrue(day.startsWith(LocalDate.now().minusDays(1).toString()));
    }
}

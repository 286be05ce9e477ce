/*
 * Drives the start screen and the home shell through Robolectric, using the ScreenTest helpers to
 * tap views, wait on conditions and check which intent was started next. The start tests check
 * consent on a first launch, the guide, and that a later launch routes to login or home without
 * asking again, while declining closes with no routing. The home tests set the reported app
 * version to 3.3.2 so the update dialog appears, and check the tabs, the message check and the
 * notification question.
 */
package com.dalbenor.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.dalbenor.app.R;
import com.dalbenor.app.ui.activity.my.LoginActivity;
import com.dalbenor.app.ui.activity.my.ScreenTest;
import com.dalbenor.app.ui.activity.other.GuideActivity;
import com.dalbenor.app.ui.activity.other.InitiatorActivity;
import com.dalbenor.app.ui.activity.other.MessageAlertActivity;
import com.library.app.ui.navi.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** S1 (start, consent, guide, routing) and S2 (the home shell and its three checks). */
public class StartAndHomeJobsTest extends ScreenTest {

    @Test
    public void s1_startConsentGuideAndRouting() {
        // The first launch shows the consent dialog at once, and confirming it must finish the
        // start screen before the guide is opened.
        InitiatorActivity start = Robolectric.buildActivity(InitiatorActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(texts(consent.getWindow().getDecorView()).contains("个人信息保护指引"));
        tap(consent.findViewById(R.id.btn_confirm));
        waitUntil(start::isFinishing);

        GuideActivity guide = open(GuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.page_view);
        // Tapping the last child the pager has attached ends the guide, which must finish itself
        // and lead on to login.
        tap(pages.getChildAt(pages.getChildCount() - 1));
        assertTrue(guide.isFinishing());
        open(LoginActivity.class);

        // The next start asks nothing and goes on to login, or home once logged in.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The shown-dialog count is compared before and after this launch to prove no second
        // consent dialog opened, while a started intent proves the routing still happened.
        Robolectric.buildActivity(InitiatorActivity.class).setup();
        waitUntil(() -> nextStarted() != null);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // Once logged in, a further launch must finish by itself and land on the home screen.
        logIn();
        InitiatorActivity loggedIn = Robolectric.buildActivity(InitiatorActivity.class).setup().get();
        waitUntil(loggedIn::isFinishing);
        open(HomepageActivity.class);
    }

    @Test
    public void s1_declinedConsentClosesWithoutRouting() throws Exception {
        InitiatorActivity start = Robolectric.buildActivity(InitiatorActivity.class).setup().get();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        assertTrue(start.isFinishing());
        // Sleeping and then draining the main looper gives any delayed routing time to post a
        // start, so the null check also catches a late one.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(nextStarted());
    }

    @Test
    public void s2_homeTabsUpdateAndJoinSchoolChecks() {
        logIn("13800000002", "87654321");
        // Reporting the installed version as 3.3.2 lets the update check find 3.3.3 and show its
        // dialog.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "3.3.2";
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        BottomNavigationView nav = home.findViewById(R.id.bottom_nav_main);
        assertEquals("[今天, 成长, 消息, 我的]", texts(nav).toString());
        ViewPager2 pages = home.findViewById(R.id.vp);
        // Tab indexes map one to one to pager pages: tapping the fourth item shows page 3 and the
        // third shows page 2.
        tap(nav.getChildAt(3));
        assertEquals(3, pages.getCurrentItem());
        tap(nav.getChildAt(2));
        assertEquals(2, pages.getCurrentItem());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitUntil(() -> updateDialog() != null);
        assertEquals("3.3.3 版本", ((TextView) updateDialog().findViewById(R.id.title_text)).getText().toString());
        // A logged-in home also runs the message check, which ends by starting the message alert
        // screen.
        waitUntil(() -> wasStarted(MessageAlertActivity.class));
    }

    @Test
    public void s2_notLoggedInNoMessageCheck_andTheNotificationQuestionCanBeSilenced() throws Exception {
        // With notifications disabled and no login, home asks about notifications but must not run
        // the message check.
        shadowOf(app().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "3.3.2";
        Robolectric.buildActivity(HomepageActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AlertDialog question = notificationQuestion();
        assertTrue(texts(question.getWindow().getDecorView()).contains("通知权限未开启，可能收不到宝宝在园的消息，是否去开启？"));
        // The neutral button silences the question: the update dialog still follows, and the
        // second home launch below asks nothing.
        tap(question.getButton(Dialog.BUTTON_NEUTRAL));
        waitUntil(() -> updateDialog() != null);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(wasStarted(MessageAlertActivity.class));

        Robolectric.buildActivity(HomepageActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(notificationQuestion());
    }

    private static AlertDialog notificationQuestion() {
        return showing(AlertDialog.class);
    }

    /** The update dialog (a TipsDialog with the update button), if one is showing. */
    private static Dialog updateDialog() {
        // Every dialog shown so far is scanned for a showing one with a title view and the update
        // button text; returning null lets waitUntil keep polling.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.title_text) != null && texts(d.getWindow().getDecorView()).contains("立即更新")) return d;
        }
        return null;
    }
}

/*
 * Robolectric tests that drive web pages and their JavaScript bridge, push routing, share dialogs,
 * the calendar, the image browser, the name editor and the start-up ad by clicking real views.
 * Each test then checks which screen was started, which dialog or toast appeared, or what script
 * or URL the web view received. Most tests log in, build a screen, act on it, and drain the main
 * looper so posted work runs before they assert. Started screens are read from the application
 * shadow's queue of started intents, so each test consumes those intents in the order the app
 * issued them.
 */
package com.dalbenor.app.ui.activity.other;

import static com.dalbenor.app.ui.activity.other.Screens.launch;
import static com.dalbenor.app.ui.activity.other.Screens.payload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.dalbenor.app.R;
import com.dalbenor.app.ui.activity.home.MainActivity;
import com.dalbenor.app.ui.fragment.home.HomeFragment;
import com.dalbenor.app.ui.activity.home.MonthMoonActivity;
import com.dalbenor.app.ui.activity.home.ObservationRecordActivity;
import com.dalbenor.app.ui.activity.home.YearMoonActivity;
import com.dalbenor.app.ui.activity.my.MemberCenterActivity;
import com.dalbenor.app.ui.activity.my.MyInfoActivity;
import com.dalbenor.app.ui.activity.my.ScreenTest;
import com.dalbenor.app.ui.attendance.AttendanceDetailActivity;
import com.dalbenor.app.ui.activity.web.HtmlWebActivity;
import com.dalbenor.app.ui.activity.web.HtmlWebBaseActivity;
import com.dalbenor.app.ui.activity.web.InteractiveHtmlWeb;
import com.dalbenor.app.ui.dialog.AdDialog;
import com.dalbenor.app.ui.dialog.ShareDialog;
import com.dalbenor.app.ui.gallery.CommonImageBrowserActivity;
import com.dalbenor.app.ui.main.HomepageActivity;
import com.dalbenor.app.ui.push.JPushClickRoutingCenterActivity;
import com.dalbenor.app.ui.today.HomepageTodayFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** W1–W5: web pages and their bridge, push, share, calendar, image browser, edit text, start-up ad. */
public class OtherJobsTest extends ScreenTest {

    /**
     * Returns the object the page registered on its web view under the name "bridge", so a test
     * can call it as the page's script would; if nothing was registered under that name, the
     * result is null.
     */
    private static InteractiveHtmlWeb bridge(Activity page, int webViewId) {
        WebView web = page.findViewById(webViewId);
        return (InteractiveHtmlWeb) shadowOf(web).getJavascriptInterface("bridge");
    }

    /**
     * Only the most recent evaluated script is kept, so an earlier one is lost as soon as a later
     * one runs.
     */
    private static String lastScript(Activity page, int webViewId) {
        return shadowOf((WebView) page.findViewById(webViewId)).getLastEvaluatedJavascript();
    }

    /** Runs the main looper task by task until the page's web view was handed this script. */
    private static void awaitScript(Activity page, String script) throws InterruptedException {
        // Sets a 15000 ms wall-clock deadline; past it the test fails and names the expected
        // script.
        long end = System.currentTimeMillis() + 15000;
        while (!script.equals(lastScript(page, R.id.web_view))) {
            if (System.currentTimeMillis() > end) throw new AssertionError("page never got " + script);
            // Runs one task at a time, so the check after each task sees the script before a later
            // one can replace it. When the looper is idle, a 10 ms sleep gives background threads
            // time to post their results.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) shadowOf(Looper.getMainLooper()).runOneTask();
            else Thread.sleep(10);
        }
    }

    /** Opens the home screen and lets the today page load its babies. */
    private HomepageActivity home(Intent intent) {
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, intent).setup().get();
        // Blocks until the today fragment's presenter has picked a baby, so callers can read the
        // selected baby without getting null.
        waitUntil(() -> fragment(home, HomepageTodayFragment.class).getPresenter().getSelectedBaby() != null);
        return home;
    }

    private static String servedFile(String path) {
        // Builds a test-server file URL from the API base URL property by dropping its
        // "ai-customer-web/" segment, so "files/seed/advert.png" resolves against the server root.
        // If the property is unset, getProperty returns null and replace throws
        // NullPointerException.
        return System.getProperty("dalbenor.api.baseUrl").replace("ai-customer-web/", "") + path;
    }

    // ---------------------------------------------------------------- W1 web pages and the bridge

    @Test
    public void w1_agreementPageAndH5PageBridge() throws Exception {
        // The user id is kept so it can be compared later with what the bridge reports to the
        // page.
        long userId = logIn().getUserId();
        Robolectric.buildActivity(InitiatorActivity.class).setup();
        // Drains the looper so the consent dialog built by the initiator screen is showing before
        // it is read.
        ShadowLooper.idleMainLooper();
        TextView consent = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) consent.getText();
        // Clicks the first clickable span in the consent text, which the test expects to open the
        // agreement page.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(consent);

        // That page must show the agreement title and load the service agreement URL into
        // web_body.
        Activity agreement = open(WebCurrencyActivity.class);
        assertTrue(texts(agreement).contains("服务协议"));
        assertEquals("https://www.app.example/app_service_agreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.web_body)).getLastLoadedUrl());

        // Calls the agreement page's bridge the way its script would, asking for a second web page
        // with its own title.
        bridge(agreement, R.id.web_body).openHtmlWeb("http://h5.example/test.html", "延时满足测试");
        ShadowLooper.idleMainLooper();
        Activity h5 = open(HtmlWebBaseActivity.class);
        assertTrue(texts(h5).contains("延时满足测试"));
        assertEquals("http://h5.example/test.html", shadowOf((WebView) h5.findViewById(R.id.web_view)).getLastLoadedUrl());

        InteractiveHtmlWeb page = bridge(h5, R.id.web_view);
        // The bridge must report the same user id that logIn returned.
        assertEquals(userId, page.getUserId());
        // openVip with the string "101" must start the member centre with STUDENT_ID parsed to the
        // int 101.
        page.openVip("101", "1");
        ShadowLooper.idleMainLooper();
        Intent vip = shadowOf(app()).getNextStartedActivity();
        assertEquals(MemberCenterActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(101, vip.getIntExtra(MemberCenterActivity.STUDENT_ID, 0));
        // closeThePage must finish the activity that hosts the web view.
        page.closeThePage();
        assertTrue(h5.isFinishing());
    }

    @Test
    public void bridgeOpensANewPageWithItsParameters() throws Exception {
        logIn();
        // The URL and TITLE extras tell the web screen what to load and show.
        Activity h5 = launch(new Intent(app(), HtmlWebBaseActivity.class).putExtra("URL", "http://h5.example/a.html").putExtra("TITLE", "A"));
        // openNewPage is expected to start another web screen that carries the parameter string
        // along.
        bridge(h5, R.id.web_view).openNewPage("http://h5.example/b.html", "studentId=101");
        Activity next = open(HtmlWebBaseActivity.class);
        // htmlPageParams answers by evaluating onHtmlPageParams with the stored string in single
        // quotes.
        bridge(next, R.id.web_view).htmlPageParams();
        assertEquals("javascript:onHtmlPageParams('studentId=101')", lastScript(next, R.id.web_view));
    }

    @Test
    public void bridgeTellsThePageHowShareAndDownloadEnded() throws Exception {
        logIn();
        Activity h5 = launch(new Intent(app(), HtmlWebBaseActivity.class).putExtra("URL", "http://h5.example/a.html").putExtra("TITLE", "A"));
        InteractiveHtmlWeb page = bridge(h5, R.id.web_view);

        // The image argument points at a seeded file on the test server.
        page.share("报告", "宝宝的报告", "http://h5.example/r.html", servedFile("files/seed/advert.png"));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        // Picking qq_btn must close the dialog. The share is expected to end with shareCallBack
        // reporting 'error' for that target, and awaitScript polls for it because the result
        // arrives later.
        share.findViewById(R.id.qq_btn).performClick();
        assertFalse(share.isShowing());
        awaitScript(h5, "javascript:shareCallBack('error','QQ')");

        // A file that exists on the server must be reported to the page as true.
        page.downloadImageLocal(servedFile("files/seed/advert.png"));
        awaitScript(h5, "javascript:downloadImageLoacalCallBack(true)");
        // A missing file must be reported as false. This await can only pass once the new script
        // replaces the true result.
        page.downloadImageLocal(servedFile("files/none.png"));
        awaitScript(h5, "javascript:downloadImageLoacalCallBack(false)");
    }

    // ---------------------------------------------------------------- W2 push

    @Test
    public void w2_pushPayloadsOpenTheirScreens() throws Exception {
        logIn();
        // Sends the push service's notification-opened broadcast, with the app package as category
        // and a tag 104 payload whose resourceFatherId is 102.
        app().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory("com.dalbenor.app")
                .putExtra("cn.jpush.android.EXTRA", payload("104", "102", null)));
        ShadowLooper.idleMainLooper();
        // The receiver is expected to start the home screen. Building it with home() waits until a
        // baby is selected.
        HomepageActivity home = home(shadowOf(app()).getNextStartedActivity());
        // Tag 104 must land on pager page 0 with baby 102 selected.
        assertEquals(0, ((ViewPager2) home.findViewById(R.id.vp)).getCurrentItem());
        assertEquals(102, fragment(home, HomepageTodayFragment.class).getPresenter().getSelectedBaby().getId());

        // Here the payload arrives as the intent's data URI, wrapped with msg_id and n_extras, for
        // tag 110 whose resourceFatherId is a report URL.
        Intent click = new Intent(app(), JPushClickRoutingCenterActivity.class)
                .setData(Uri.parse("{\"msg_id\":\"7\",\"n_extras\":" + payload("110", "http://h5.example/report.html", null) + "}"));
        Activity router = Robolectric.buildActivity(JPushClickRoutingCenterActivity.class, click).setup().get();
        // The router must finish itself once it has started the report page.
        assertTrue(router.isFinishing());
        Activity report = open(HtmlWebActivity.class);
        assertEquals("http://h5.example/report.html", shadowOf((WebView) report.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void w2_emptyPayloadJustFinishes() {
        // With neither data nor extras, the router must start nothing and just finish.
        Activity router = Robolectric.buildActivity(JPushClickRoutingCenterActivity.class,
                new Intent(app(), JPushClickRoutingCenterActivity.class)).setup().get();
        assertTrue(router.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void pushTagsPickTheirScreenAndPage() throws Exception {
        logIn();
        Intent click = new Intent(app(), JPushClickRoutingCenterActivity.class);
        // This time the payload arrives as the JMessageExtra string extra. Tag 103 with an empty
        // resourceFatherId must open the home screen on pager page 2.
        Robolectric.buildActivity(JPushClickRoutingCenterActivity.class,
                click.putExtra("JMessageExtra", "{\"n_extras\":" + payload("103", "", null) + "}")).setup();
        Activity home = open(HomepageActivity.class);
        // Drains posted work so the pager has moved before its page is read.
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((ViewPager2) home.findViewById(R.id.vp)).getCurrentItem());

        // putExtra replaces JMessageExtra on the same intent, so each build sees only the latest
        // payload. Tag 101.2 must open the member centre with VIP_PAGE 2.
        Robolectric.buildActivity(JPushClickRoutingCenterActivity.class,
                click.putExtra("JMessageExtra", "{\"n_extras\":" + payload("101.2", "101", null) + "}")).setup();
        Intent vip = shadowOf(app()).getNextStartedActivity();
        assertEquals(MemberCenterActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(2, vip.getIntExtra("VIP_PAGE", 0));

        // Tag 108 must start nothing, which is shown by the empty started-activity queue.
        Robolectric.buildActivity(JPushClickRoutingCenterActivity.class,
                click.putExtra("JMessageExtra", "{\"n_extras\":" + payload("108", "101", null) + "}")).setup();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- W3 share

    @Test
    public void w3_shareLinkAndImage() throws Exception {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to tab 2, where the test finds the share-app button.
        tab(main, 2);
        main.findViewById(R.id.share_app_btn).performClick();
        Dialog link = ShadowDialog.getLatestDialog();
        // The link share dialog is recognised by its 分享到 heading.
        assertTrue(link instanceof ShareDialog && texts(link.getWindow().getDecorView()).contains("分享到"));
        link.findViewById(R.id.qq_btn).performClick();
        assertFalse(link.isShowing());

        // Today's date as yyyy-MM-dd is sent as resourceId, so tag 109 opens today's observation
        // record for resourceFatherId 101.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Robolectric.buildActivity(JPushClickRoutingCenterActivity.class, new Intent(app(), JPushClickRoutingCenterActivity.class)
                .putExtra("JMessageExtra", "{\"n_extras\":" + payload("109", "101", day) + "}")).setup();
        Activity report = open(ObservationRecordActivity.class);
        // Waits for the report heading to load before tapping the share icon.
        waitUntil(() -> texts(report).contains("李小米的分析报告"));
        report.findViewById(R.id.right_img_btn).performClick();
        Dialog image = ShadowDialog.getLatestDialog();
        // A new, separate ShareDialog must be showing for the image.
        assertTrue(image instanceof ShareDialog && image.isShowing() && image != link);
        image.findViewById(R.id.cancel_btn).performClick();
        assertFalse(image.isShowing());
    }

    @Test
    public void w3_weChatAbsent() throws Exception {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 2);
        main.findViewById(R.id.share_app_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.friend_btn).performClick();
        // Choosing friend_btn must only raise the not-installed toast.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // The year album is opened for the current year and student "101".
        String year = new SimpleDateFormat("yyyy").format(new Date());
        Activity album = launch(new Intent(app(), YearMoonActivity.class)
                .putExtra("STUDENT_ID", "101").putExtra("USERNAME", "李小米").putExtra("YEAR", year));
        // The album loads its data later, so the test waits until tv_all is visible.
        waitUntil(() -> visible(album.getWindow().getDecorView(), R.id.tv_all) != null);
        visible(album.getWindow().getDecorView(), R.id.tv_all).performClick();
        Activity month = open(MonthMoonActivity.class);
        ShadowLooper.idleMainLooper();
        // Enters edit mode and then selects the first visible image, so the share button has
        // something to act on.
        text(month.getWindow().getDecorView(), "编辑").performClick();
        ShadowLooper.idleMainLooper();
        visible(month.getWindow().getDecorView(), R.id.iv_select).performClick();
        // Clears earlier toasts so the assertion can only see the toast from this share click.
        ShadowToast.reset();
        month.findViewById(R.id.share_btn).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // No activity may start when the share target is missing.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- W4 calendar, image browser, edit text

    /** The older home's date chooser opens the calendar; returns the calendar with its months laid out. */
    private CalendarActivity openCalendar(MainActivity main) {
        main.findViewById(R.id.select_choose_btn).performClick();
        // The chooser starts the calendar for a result. Building the calendar from that same
        // intent lets its result be handed back to main later.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        RecyclerView months = calendar.findViewById(R.id.month_list);
        // Waits until the month list has its adapter before laying it out.
        waitUntil(() -> months.getAdapter() != null);
        months.scrollToPosition(0);
        // Measuring and laying out at exactly 1080 by 1920 makes the list bind holders for its
        // first rows, which dayCell reads by adapter position.
        months.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        months.layout(0, 0, 1080, 1920);
        return calendar;
    }

    /** The cell of a day in the current month (the first month row). */
    private static View dayCell(CalendarActivity calendar, int day) {
        RecyclerView months = calendar.findViewById(R.id.month_list);
        // Row 0 is taken as the current month. Its holder exists only after the layout pass in
        // openCalendar.
        RecyclerView days = months.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.day_list);
        for (int i = 0; i < days.getChildCount(); i++) {
            // Returns the first child whose text matches the day number, and throws if no cell
            // matches.
            if (text(days.getChildAt(i), String.valueOf(day)) != null) return days.getChildAt(i);
        }
        throw new AssertionError("no cell for day " + day);
    }

    @Test
    public void w4_pickDateInCalendar() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home page asks for the chosen day's data only once it knows the baby
        waitUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeFragment && ((HomeFragment) f).getBabyInfo() != null));
        CalendarActivity calendar = openCalendar(main);
        // Day 1 is never after today, so the calendar must accept it and finish.
        dayCell(calendar, 1).performClick();
        assertTrue(calendar.isFinishing());
        ShadowActivity shadow = shadowOf(calendar);
        // Delivers the calendar's result code and intent to main, using the calendar's starting
        // intent as the request.
        shadowOf(main).receiveResult(calendar.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        // The pattern puts a literal 01 in the day slot, which matches day 1 of the current month.
        // The button text only has to start with it.
        String first = new SimpleDateFormat("yyyy-MM-01").format(new Date());
        assertTrue(((TextView) main.findViewById(R.id.select_choose_btn)).getText().toString().startsWith(first));
    }

    @Test
    public void calendarRefusesDaysAfterToday() {
        logIn();
        CalendarActivity calendar = openCalendar(Robolectric.buildActivity(MainActivity.class).setup().get());
        Calendar now = Calendar.getInstance();
        // Clicks every day from tomorrow to the last day of the month; for example, on the 28th of
        // a 30-day month it clicks 29 and 30. On the last day of a month the loop runs zero times.
        for (int day = now.get(Calendar.DATE) + 1; day <= now.getActualMaximum(Calendar.DATE); day++) {
            dayCell(calendar, day).performClick();
        }
        // None of the later days may close the calendar, but today's date must.
        assertFalse(calendar.isFinishing());
        dayCell(calendar, now.get(Calendar.DATE)).performClick();
        assertTrue(calendar.isFinishing());
    }

    @Test
    public void w4_browseImages() throws Exception {
        logIn();
        HomepageActivity home = home(new Intent(app(), HomepageActivity.class));
        // The detail link appears only after the home data loads, so the test waits for it.
        waitUntil(() -> visible(home.getWindow().getDecorView(), R.id.tv_see_detail) != null);
        visible(home.getWindow().getDecorView(), R.id.tv_see_detail).performClick();
        Activity attendance = open(AttendanceDetailActivity.class);
        // Tapping the arrival photo opens the browser on the first of two images, shown as 1/2.
        attendance.findViewById(R.id.iv_arrive_school).performClick();
        Activity browser = open(CommonImageBrowserActivity.class);
        assertTrue(texts(browser).contains("1/2"));
        ((ViewPager) browser.findViewById(R.id.pagers)).setCurrentItem(1);
        // Moving the pager to index 1 must update the counter to 2/2.
        assertTrue(texts(browser).contains("2/2"));

        browser.findViewById(R.id.btn_download).performClick();
        // Saving finishes later, so the test waits for the saved toast.
        waitUntil(() -> "图片已保存至相册".equals(ShadowToast.getTextOfLatestToast()));
        browser.findViewById(R.id.iv_back).performClick();
        // The back icon must finish the browser.
        assertTrue(browser.isFinishing());
    }

    /** Opens the name editor from the profile screen, as the user does. */
    private Activity editName(MyInfoActivity info) throws Exception {
        info.findViewById(R.id.user_name_btn).performClick();
        // The name button starts the editor for a result. launch builds it from that intent so its
        // result can be fed back to info.
        return launch(shadowOf(info).getNextStartedActivityForResult().intent);
    }

    @Test
    public void w4_editText() throws Exception {
        logIn();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        Activity edit = editName(info);
        // The editor must open already filled with the current name.
        assertEquals("李妈妈", ((EditText) edit.findViewById(R.id.input_edit)).getText().toString());
        ((EditText) edit.findViewById(R.id.input_edit)).setText("小禾妈妈");
        // Saving finishes the editor, and user_name_text changes only after the result is
        // delivered to info.
        edit.findViewById(R.id.right_text_btn).performClick();
        assertTrue(edit.isFinishing());
        shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("小禾妈妈", ((TextView) info.findViewById(R.id.user_name_text)).getText().toString());
    }

    @Test
    public void w4_emptyTextRefused() throws Exception {
        logIn();
        Activity edit = editName(Robolectric.buildActivity(MyInfoActivity.class).setup().get());
        // input_delete_btn clears the field. Saving empty text must show the 请填写内容 toast and keep
        // the editor open.
        edit.findViewById(R.id.input_delete_btn).performClick();
        edit.findViewById(R.id.right_text_btn).performClick();
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    // ---------------------------------------------------------------- W5 start-up ad

    /** Lets the home screen's start checks (update, then ad) run. */
    private void startChecks() {
        // Moves the main looper's clock forward one second and runs every task due by then, so
        // delayed start checks fire.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void w5_startUpAd() throws Exception {
        logIn();
        home(new Intent(app(), HomepageActivity.class));
        startChecks();
        // The ad dialog can show up only after its data arrives, so the test waits for it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AdDialog);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Tapping the ad image must close the dialog and open its activity page in
        // WebCurrencyActivity.
        ad.findViewById(R.id.content_img).performClick();
        assertFalse(ad.isShowing());
        Activity page = open(WebCurrencyActivity.class);
        assertEquals("https://www.app.example/activity.html",
                shadowOf((WebView) page.findViewById(R.id.web_body)).getLastLoadedUrl());
    }

    @Test
    public void adShownOnceIsNotShownAgain() throws Exception {
        logIn();
        home(new Intent(app(), HomepageActivity.class));
        startChecks();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AdDialog);
        // Closes the ad and then clears the shadow's record of dialogs, so any dialog seen later
        // comes from the second home screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_close_btn).performClick();
        ShadowDialog.reset();

        home(new Intent(app(), HomepageActivity.class));
        startChecks();
        // Polls for about two seconds, as 100 rounds of a 20 ms sleep plus a looper drain, giving
        // background work time to post an ad that must not appear.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNull(ShadowDialog.getLatestDialog());
    }
}

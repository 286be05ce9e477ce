/*
 * Exercises the profile, Mine tab, about and help, and account cancellation screens against a
 * running backend, reading the stored user through UserInfoManager to see what each action saved.
 * Activities are built one by one in Robolectric, so where one screen starts another for a result,
 * the test builds the started screen from the captured intent and hands its result back with
 * giveResult. Some checks call the server directly through NetApi, either to change an account
 * behind the app's back or to confirm what a cancellation did there.
 */
package com.dalbenor.app.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenor.app.R;
import com.dalbenor.app.integration.user.UserEntity;
import com.dalbenor.app.integration.user.UserInfoManager;
import com.dalbenor.app.integration.user.UserManager;
import com.dalbenor.app.module.api.NetApi;
import com.dalbenor.app.ui.activity.my.AboutWeActivity;
import com.dalbenor.app.ui.activity.my.CancleAccountActivity;
import com.dalbenor.app.ui.activity.my.CancleRegistActivity;
import com.dalbenor.app.ui.activity.my.CustomerWXActivity;
import com.dalbenor.app.ui.activity.my.DescriptionAccountCancellationActivity;
import com.dalbenor.app.ui.activity.my.FeedbackAndHelperActivity;
import com.dalbenor.app.ui.activity.my.LoginActivity;
import com.dalbenor.app.ui.activity.my.MyInfoActivity;
import com.dalbenor.app.ui.activity.my.ScreenTest;
import com.dalbenor.app.ui.activity.my.UpdateDetailsActivity;
import com.dalbenor.app.ui.activity.my.UpdateRecordActivity;
import com.dalbenor.app.ui.activity.other.EditTextActivity;
import com.dalbenor.app.ui.dialog.TipsDialog;
import com.dalbenor.app.ui.main.HomepageActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A8 profile, A9 the Mine tab, A10 about and help, A11 cancel the account. */
public class MineJobsTest extends ScreenTest {

    /**
     * Reads the stored user on every call, so conditions polled by waitUntil see updates saved
     * after login.
     */
    private UserEntity user() {
        return UserInfoManager.instance(app()).getUserInfo();
    }

    @Test
    public void a8_profileNameAndAvatarOutliveARestart() throws Exception {
        logIn();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        assertEquals("李妈妈", text(info, R.id.user_name_text));
        assertEquals("XT100001", text(info, R.id.user_number_text));
        assertEquals("138****0001", text(info, R.id.user_phone_text));

        tap(info, R.id.user_name_btn);
        // The intent the profile screen started is captured and used to build the editor, so the
        // editor gets the extras the app sent.
        Intent editing = nextStarted();
        EditTextActivity edit = Robolectric.buildActivity(EditTextActivity.class, editing).setup().get();
        ((EditText) edit.findViewById(R.id.input_edit)).setText("小米妈妈");
        tap(edit.findViewById(R.id.status_bar).findViewById(R.id.right_text_btn));
        // Robolectric does not deliver results between separately built activities, so the
        // editor's result code and data are passed back to the profile screen by hand before the
        // test waits for the saved name.
        giveResult(info, editing, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitUntil(() -> "小米妈妈".equals(user().getUserName()));

        // Granting the image permission first lets the album choice start the picker without a
        // permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tap(info, R.id.head_img_btn);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.select_from_the_album_btn));
        Intent album = nextStarted();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File picture = new File(app().getCacheDir(), "picked.png");
        // These bytes are written to a cache file returned as the picked image, and the same array
        // is later compared with what the upload URL serves.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        Files.write(picture.toPath(), bytes);
        giveResult(info, album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Handing back the pick makes the profile screen start the crop screen, and handing back
        // the crop result leads to the upload.
        Intent crop = nextStarted();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        giveResult(info, crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The avatar counts as uploaded once the stored URL points under /files/up/, and reading
        // that URL must give exactly the written bytes.
        waitUntil(() -> user().getHeadImg().contains("/files/up/"));
        try (InputStream served = new URL(user().getHeadImg()).openStream()) {
            assertArrayEquals(bytes, served.readAllBytes());
        }

        // The avatar URL is kept so that, after restartProcess, the reloaded user can be checked
        // to carry the same one, while the Mine tab and a fresh profile screen show the new name.
        String avatar = user().getHeadImg();
        restartProcess();
        HomepageActivity home = home(TAB_MINE);
        waitUntil(() -> user().getUserNumber() != null && "小米妈妈".equals(text(home, R.id.user_name_text)));
        assertEquals(avatar, user().getHeadImg());
        assertEquals("小米妈妈", text(Robolectric.buildActivity(MyInfoActivity.class).setup().get(), R.id.user_name_text));
    }

    @Test
    public void a8_emptyName_clearCache_pushSwitch_andLogout() {
        logIn();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        tap(info, R.id.user_name_btn);
        EditTextActivity edit = Robolectric.buildActivity(EditTextActivity.class, nextStarted()).setup().get();
        // Clearing the input and saving must be refused with a toast, and the editor stays open.
        tap(edit, R.id.input_delete_btn);
        tap(edit.findViewById(R.id.status_bar).findViewById(R.id.right_text_btn));
        assertEquals("请填写内容", lastToast());
        assertFalse(edit.isFinishing());

        tap(info, R.id.clear_cache_btn);
        assertEquals("缓存已清除", lastToast());
        // Tapping the push switch stops push delivery, as JPushInterface reports for the app.
        tap(info, R.id.massage_check_btn);
        assertTrue(cn.jpush.android.api.JPushInterface.isPushStopped(app()));

        tap(info, R.id.logout_btn);
        assertFalse(UserManager.instance(app()).isLogin());
        open(LoginActivity.class);
    }

    @Test
    public void a9_mineHeaderAndMenu() {
        logIn();
        HomepageActivity home = home(TAB_MINE);
        assertEquals("李妈妈", text(home, R.id.user_name_text));
        assertEquals("账号：XT100001", text(home, R.id.user_number_text));
        // While logged in, the header and the about row each lead to their own screens.
        tap(home, R.id.login_main_body);
        open(MyInfoActivity.class);
        tap(home, R.id.about_us_btn);
        open(AboutWeActivity.class);
    }

    @Test
    public void a9_notLoggedInTheMenuAsksToLogIn() {
        HomepageActivity home = home(TAB_MINE);
        // Without a login the Mine tab shows its logged-out header, and a menu row sends the user
        // to login instead.
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_no_body).getVisibility());
        tap(home, R.id.my_vip_btn);
        open(LoginActivity.class);
    }

    @Test
    public void a9_anAccountGoneAtTheServerLogsOutWithANotice() {
        UserEntity me = logIn();
        // Logging the user out at the server makes the next Mine tab load find the account gone:
        // the app must log out locally, finish home, open login and show the notice.
        NetApi.Companion.getBasicApi().logout(me.getUserId()).blockingFirst();
        HomepageActivity home = home(TAB_MINE);
        waitUntil(() -> !UserManager.instance(app()).isLogin());
        assertTrue(home.isFinishing());
        open(LoginActivity.class);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的账号已在其他设备登录，请重新登录"));
    }

    @Test
    public void a10_aboutHistoryDetailsWeChatServiceFeedbackAndScoring() {
        HomepageActivity home = home(TAB_MINE);
        tap(home, R.id.about_us_btn);
        AboutWeActivity about = open(AboutWeActivity.class);
        // The about info loads asynchronously, and the contact number appearing marks it as loaded
        // before the address and version are read.
        waitUntil(() -> text(about, R.id.contact_number_value).equals("400-000-0000"));
        assertEquals("示例市示例区园丁路 8 号", text(about, R.id.address_text));
        assertEquals("3.3.3", text(about, R.id.app_version_value));
        assertEquals("当前已是最新版本", tapForToast(about, R.id.app_version_btn));

        tap(about, R.id.update_record_btn);
        UpdateRecordActivity history = open(UpdateRecordActivity.class);
        RecyclerView list = history.findViewById(R.id.up_list);
        // RecyclerView creates item views only after a layout pass, so once its three records
        // arrive the list is measured and laid out at a fixed 480 by 1600, and child 1 is then the
        // second record.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals("宝贝在园  3.3.2", texts(list.getChildAt(1)).get(0));
        tap(list.getChildAt(1));
        UpdateDetailsActivity details = open(UpdateDetailsActivity.class);
        assertEquals("1. 新增视频监控\n2. 修复已知问题", text(details, R.id.content_text));

        tap(about, R.id.customer_service_wechat_btn);
        assertEquals("baobei-kefu", text(open(CustomerWXActivity.class), R.id.wx_num_text));
        tap(about, R.id.scoring_commentary_btn);
        // Scoring opens the store details page for this package through a market URI.
        assertEquals(Uri.parse("market://details?id=com.dalbenor.app"), nextStarted().getData());

        tap(home, R.id.feedback_and_help_btn);
        FeedbackAndHelperActivity feedback = open(FeedbackAndHelperActivity.class);
        assertEquals("http://app.example/service", shadowOf((WebView) feedback.findViewById(R.id.wv_webview)).getLastLoadedUrl());
        // A page that asks for the location gets it only once the user allows it.
        List<Boolean> granted = new ArrayList<>();
        // The callback records each allow flag: nothing may be recorded before the TipsDialog
        // confirm button is pressed, and after it exactly one true.
        shadowOf((WebView) feedback.findViewById(R.id.wv_webview)).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt("http://app.example/", (origin, allow, retain) -> granted.add(allow));
        assertTrue(granted.isEmpty());
        showing(TipsDialog.class).findViewById(R.id.ok_btn).performClick();
        assertEquals(List.of(true), granted);
    }

    @Test
    public void a11_cancelTheAccount() {
        UserEntity me = logIn();
        AboutWeActivity about = Robolectric.buildActivity(AboutWeActivity.class).setup().get();
        // The test waits for both the security row and the contact number, so the tap happens
        // after the about info has loaded.
        waitUntil(() -> about.findViewById(R.id.account_security_btn).getVisibility() == View.VISIBLE
                && text(about, R.id.contact_number_value).length() > 0);
        tap(about, R.id.account_security_btn);
        tap(open(CancleRegistActivity.class), R.id.rl_botton);
        CancleAccountActivity cancel = open(CancleAccountActivity.class);
        tap(cancel, R.id.agreement_btn);
        open(DescriptionAccountCancellationActivity.class);
        // Agreeing cancels the account: the app logs out and goes home, and the server then
        // answers the old user id with code 301.
        tap(cancel, R.id.agree_btn);
        waitUntil(() -> !UserManager.instance(app()).isLogin());
        open(HomepageActivity.class);
        assertEquals(301, NetApi.Companion.getBasicApi().getUserInfo(me.getUserId()).blockingFirst().getCode());
    }

    @Test
    public void a11_notLoggedInGoesToLogin_andAChannelWithoutCancellingHidesTheRow() {
        AboutWeActivity about = Robolectric.buildActivity(AboutWeActivity.class).setup().get();
        // The contact number appearing marks the page as loaded before the logged-out tap is
        // tried.
        waitUntil(() -> text(about, R.id.contact_number_value).length() > 0);
        tap(about, R.id.account_security_btn);
        open(LoginActivity.class);

        // Setting the channel in the package meta-data to another value makes a newly built about
        // screen hide the security row.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "xiaomi");
        AboutWeActivity other = Robolectric.buildActivity(AboutWeActivity.class).setup().get();
        waitUntil(() -> other.findViewById(R.id.account_security_btn).getVisibility() == View.GONE);
    }
}

/*
 * Drives the pick-up authorization screens under Robolectric, starting from a logged-in home
 * screen and reaching TransferAuthorizationInfoActivity through the Mine tab's menu.
 * openAuthorizations keeps that screen in `info`, and pageView and page read whichever baby page
 * is bound in its ViewPager2, so every check after a tap polls page() through waitUntil. Adds go
 * through openAdd and addAuthorization, which run the add screen, the album pick and the crop by
 * hand and then relay the add screen's result back to `info` with the intent saved in `addIntent`.
 * The history test seeds ten extra authorizations straight through the API before any screen
 * opens.
 */
package com.dalbenor.app.ui.authorization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalbenor.app.R;
import com.dalbenor.app.data.entity.response.AuthorizedPerson;
import com.dalbenor.app.module.api.NetApi;
import com.dalbenor.app.ui.main.HomepageActivity;
import com.dalbenor.app.ui.mine.HomepageMineFragment;
import com.dalbenor.app.ui.today.TodayTestBase;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** P1–P4: pick-up authorization – custodians and authorized people per baby, cancel, add, history. */
public class AuthorizationJobsTest extends TodayTestBase {
    /**
     * Set by openAuthorizations and read by every page and add helper, so each test must call
     * openAuthorizations before any of them.
     */
    TransferAuthorizationInfoActivity info;
    /**
     * The intent that started the add screen, captured in openAdd; addAuthorization hands it back
     * to receiveResult so the info screen gets the result for the request it made.
     */
    Intent addIntent;

    /** Logs in and opens the authorizations from the Mine tab's menu; waits for the first baby's page. */
    void openAuthorizations() {
        logIn();
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        text(home.findViewById(R.id.bottom_nav_main), "我的").performClick();
        // The button is looked up in the Mine fragment's view, and requireView throws until that
        // view exists, so the wait for a resumed fragment has to come first.
        waitUntil(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomepageMineFragment && f.isResumed()));
        fragment(home, HomepageMineFragment.class).requireView().findViewById(R.id.transfer_authorization_btn).performClick();
        info = open(TransferAuthorizationInfoActivity.class);
        // The custodian's name only appears once the first baby's data has arrived, so no
        // assertion reads a page that is still empty.
        waitUntil(() -> texts(info).contains("李妈妈"));
    }

    /** The baby page on screen. */
    View pageView() {
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child; that
        // RecyclerView's first child is the page laid out, or null before layout, which page()
        // turns into an empty list.
        return ((RecyclerView) ((ViewPager2) info.findViewById(R.id.vp)).getChildAt(0)).getChildAt(0);
    }

    /** The texts of the baby page on screen; none while no page is laid out. */
    List<String> page() {
        View page = pageView();
        return page == null ? List.of() : texts(page);
    }

    @Test
    public void p1_custodiansAndAuthorizedPeople() {
        openAuthorizations();
        assertTrue(page().containsAll(List.of("监护人信息", "李妈妈", "13800000001", "被授权人信息", "张阿姨",
                "授权接送：李小米", "取消授权")));
        assertFalse(page().contains("李爷爷"));   // cancelled before
        assertEquals(page().indexOf("被授权人信息") + 1, page().indexOf("添加被授权人"));   // not in the custodians' header
        text(info.findViewById(R.id.indicator), "李小禾").performClick();
        // Both conditions are needed: the first baby's authorized person must be gone and the
        // custodian present, so the wait ends only once the second baby's page has bound.
        waitUntil(() -> !page().contains("张阿姨") && page().contains("李妈妈"));
        // The second baby has nobody authorized, so its page has no authorized-people header at
        // all.
        assertFalse(page().contains("被授权人信息"));
    }

    @Test
    public void p1_aPageThatFailsToLoadShowsTheErrorAndAddsNothing() {
        openAuthorizations();
        // Stopping the API before the tap makes the second page's first load fail.
        api.stop();   // the network is gone when the second baby's page first loads
        text(info.findViewById(R.id.indicator), "李小禾").performClick();
        waitUntil(() -> page().contains("加载失败"));
        later();
        pageView().findViewById(R.id.fl_add_transfer_authorization_person).performClick();
        // No activity was started, so the add row on a page whose load failed opens nothing.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void p2_cancelAnAuthorization() {
        openAuthorizations();
        // "再想想" keeps the authorization: no request goes out, the question just closes
        pageView().findViewById(R.id.tv_cancel_authorization).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).containsAll(List.of("确定取消对张阿姨的接送授权吗？", "确定", "再想想")));
        // In this dialog ok_btn is the choice that keeps the authorization and cancel_btn the one
        // that cancels it, as the two halves of this test show.
        ask.findViewById(R.id.ok_btn).performClick();
        assertFalse(ask.isShowing());
        // The latest dialog is still the question itself, so the keep choice opened no further
        // dialog.
        assertSame(ask, ShadowDialog.getLatestDialog());
        later();
        pageView().findViewById(R.id.tv_cancel_authorization).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        waitUntil(() -> !page().contains("张阿姨") && page().contains("李妈妈"));
        assertFalse(page().contains("被授权人信息"));
    }

    @Test
    public void p3_addTwoAuthorizations() throws Exception {
        openAuthorizations();
        // The first photo's Uri is kept so its bytes can be compared with what the server stores.
        Uri face = photo();
        addAuthorization("王奶奶", face);
        addAuthorization("赵叔叔", photo());
        waitUntil(() -> page().containsAll(List.of("王奶奶", "赵叔叔", "张阿姨")));
        // the photo went up with the name, cropped (the stand-in crop copies it as it is)
        for (AuthorizedPerson p : NetApi.Companion.getBasicApi().getCuratorAndAuthorizedInfo("101", PHONE).blockingFirst().getData().getAuthorizedPersonList())
            if ("王奶奶".equals(p.getAuthorizedName()))
                try (InputStream in = new URL(p.getAuthorizedBaseImgUrl()).openStream()) {
                    // Reads the first baby's list straight from the API and checks only the first
                    // person added: the image read back from its URL must match the temp JPEG byte
                    // for byte.
                    assertArrayEquals(Files.readAllBytes(new File(face.getPath()).toPath()), in.readAllBytes());
                }
    }

    @Test
    public void p3_emptyNameOrNoPhotoIsRefused() throws Exception {
        openAuthorizations();
        AddTransferAuthorizationActivity add = openAdd();
        // With an empty name the name check fires first, before any photo check.
        add.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入被授权人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_authorized_person_name)).setText("王奶奶");
        later();
        add.findViewById(R.id.btn_confirm).performClick();
        // Once a name is filled in, the photo check is the one that refuses.
        assertEquals("请选择被授权人照片", ShadowToast.getTextOfLatestToast());
        // The add screen stays open, so nothing was submitted.
        assertFalse(add.isFinishing());
    }

    @Test
    public void p4_historyPaged() throws Exception {
        logIn();
        // ten more people authorized for 李小米 beside the two of the seed: two pages of ten
        for (int i = 1; i <= 10; i++) {
            // Each round posts one multipart add for student 101 at school 1: four plain-text
            // fields plus a three-byte JPEG part named authorizedFile, file names 1.jpg to 10.jpg.
            // blockingFirst waits for each add, so all ten exist before the screens open.
            Map<String, RequestBody> fields = new HashMap<>();
            for (String[] f : new String[][]{{"studentId", "101"}, {"studentName", "李小米"}, {"schoolId", "1"}, {"authorizedName", "亲友" + i}})
                fields.put(f[0], RequestBody.create(f[1], MediaType.parse("text/plain")));
            RequestBody picture = RequestBody.create(new byte[]{1, 2, 3}, MediaType.parse("image/jpeg"));
            NetApi.Companion.getBasicApi().addAuthorization(MultipartBody.Part.createFormData("authorizedFile", i + ".jpg", picture), fields).blockingFirst();
        }
        openAuthorizations();
        // The title bar's right button opens the history screen.
        info.findViewById(R.id.right_text_btn).performClick();
        TransferAuthorizationHistoryActivity history = open(TransferAuthorizationHistoryActivity.class);
        // the newest first; the second page is asked for when the list's end shows
        waitUntil(() -> texts(history).contains("没有更多数据"));
        List<String> shown = texts(history);
        assertTrue(shown.containsAll(List.of("亲友10", "亲友1", "张阿姨", "授权成功", "李爷爷", "取消授权")));
        // Twelve people are expected: the ten added above plus the two in the seed, one still
        // authorized and one cancelled. The adapter's count is one above that, hence the
        // subtraction.
        assertEquals(12, ((RecyclerView) history.findViewById(R.id.rv)).getAdapter().getItemCount() - 1);
        text(history.findViewById(R.id.indicator), "李小禾").performClick();   // no authorization ever
        // The second baby has no history, so its list shows the empty-data text.
        waitUntil(() -> texts(history).contains("暂无数据"));
    }

    private AddTransferAuthorizationActivity openAdd() {
        later();
        while (shadowOf(info).getNextStartedActivity() != null) ;   // the album and crop screens of an earlier add
        pageView().findViewById(R.id.fl_add_transfer_authorization_person).performClick();
        // peekNextStartedActivity, unlike getNextStartedActivity, leaves the intent queued for the
        // launch on the next line.
        addIntent = shadowOf(info).peekNextStartedActivity();
        return open(AddTransferAuthorizationActivity.class);
    }

    /** A picture in the phone's gallery, as the album app would hand it over. */
    private Uri photo() throws Exception {
        // Writes a blank 40×40 bitmap as a JPEG at quality 90 into a temp file in the app's cache
        // directory; the file Uri stands where an album pick would return one.
        File file = File.createTempFile("face", ".jpg", app().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Adds an authorized person through the add screen: name, a photo from the album cropped, confirm. */
    private void addAuthorization(String name, Uri picture) {
        // Both image-read permissions are granted up front, so the app's permission checks pass
        // when the album is chosen.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        AddTransferAuthorizationActivity add = openAdd();
        ((EditText) add.findViewById(R.id.et_authorized_person_name)).setText(name);
        add.findViewById(R.id.rl_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_from_the_album_btn).performClick();
        // The album choice must have asked for a result with ACTION_PICK; that intent is reused
        // below to deliver the picked Uri.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the picture's Uri as the pick result; the add screen answers by starting the
        // crop, whose intent is read next.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = shadowOf(add).getNextStartedActivityForResult().intent;
        // The crop activity is really run on the crop intent, and its result code and intent are
        // relayed to the add screen as the system would.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(add).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        later();
        add.findViewById(R.id.btn_confirm).performClick();
        // Confirm sends the add; the screen finishes only after that, so the wait marks the upload
        // as done.
        waitUntil(add::isFinishing);
        // The add screen's result code reaches the info screen with no data; the wait for the name
        // then shows that the page reloaded.
        shadowOf(info).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        waitUntil(() -> page().contains(name));
    }
}

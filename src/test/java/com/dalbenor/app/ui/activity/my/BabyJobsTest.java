/*
 * Tests the baby screens reached from the Mine tab: the list, the add flow (name, relationship,
 * face search by album photo, school), a baby's info page with its relationship and school link,
 * and the join-school alert raised from the home screen. Started screens are followed with the
 * overridden open(); screens started for a result are built from their intent by hand and their
 * result handed back with receiveResult. After the UI steps, the server's state is read directly
 * through NetApi's blocking calls. logIn() gives an account that already lists two babies, and
 * newUser() one with none.
 */
package com.dalbenor.app.ui.activity.my;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenor.app.R;
import com.dalbenor.app.module.api.NetApi;
import com.dalbenor.app.ui.today.FaceVerifyTowActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** B1–B4: my babies, adding a baby, baby info, the join-school alert. */
public class BabyJobsTest extends ChildAndVipScreenTest {

    /**
     * A new home screen is built on each call, and its Mine tab's baby button starts the list.
     */
    private MyBabyInfoActivity myBabies() {
        home(TAB_MINE).findViewById(R.id.my_baby_information_btn).performClick();
        return open(MyBabyInfoActivity.class);
    }

    @Test
    public void b1_myBabies() {
        logIn();
        MyBabyInfoActivity babies = myBabies();
        RecyclerView list = babies.findViewById(R.id.baby_list);
        // The list fills after a network answer, so its count is polled.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(babies).containsAll(List.of("李小米", "小一班", "李小禾", "中二班", "已同意加入")));
    }

    @Test
    public void b1_noBabyShowsTheEmptyView() {
        newUser();
        MyBabyInfoActivity babies = myBabies();
        waitUntil(() -> texts(babies).contains(babies.getString(R.string.not_babys_message)));
    }

    /** Picks the relationship at this row on the screen the asker started for a result, and hands the result back. */
    private void pickRelationship(Activity asker, int relation) {
        // The relationship screen was started for a result, so it is built from that intent, a row
        // is clicked and saved, and its result code and intent are fed back to the asker.
        ShadowActivity.IntentForResult ask = shadowOf(asker).getNextStartedActivityForResult();
        Activity parent = Robolectric.buildActivity(ParentInformationActivity.class, ask.intent).setup().get();
        // In these tests the row position matches the relationType the server stores: row 1 gives
        // 1 in b2 and row 0 gives 0 in b3.
        row(parent.findViewById(R.id.relationship_list), relation).performClick();
        parent.findViewById(R.id.save_btn).performClick();
        shadowOf(asker).receiveResult(ask.intent, shadowOf(parent).getResultCode(), shadowOf(parent).getResultIntent());
    }

    /** Name, relationship (picked on its own screen) and agreement: the next step, the face search, opens. */
    private BabyBirthdayActivity nameAndRelationship(MyBabyInfoActivity babies, String name, int relation) {
        babies.findViewById(R.id.append_btn).performClick();
        BabyBirthdayActivity birthday = open(BabyBirthdayActivity.class);
        type(birthday, R.id.input_name, name);
        birthday.findViewById(R.id.relationship_with_baby_btn).performClick();
        pickRelationship(birthday, relation);
        ((CheckBox) birthday.findViewById(R.id.i_agree_btn)).setChecked(true);
        // Next starts the face search only once a name is typed, a relationship is picked and the
        // agreement box is ticked.
        birthday.findViewById(R.id.next_btn).performClick();
        return birthday;
    }

    /** The face search with a photo from the album (no camera here). */
    private FaceVerifyTowActivity2 searchByPhoto() throws Exception {
        FaceVerifyTowActivity2 face = open(FaceVerifyTowActivity2.class);
        // Both the newer and the older image-read permissions are granted, so the album button can
        // work at either SDK level.
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        face.findViewById(R.id.album_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(face).getNextStartedActivityForResult();
        // A small file is written into the cache so that the URI handed back points at a real
        // file.
        File photo = new File(app().getCacheDir(), "baby.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        // The album request is answered as a successful pick of that file's URI.
        shadowOf(face).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return face;
    }

    private BabyVerificationActivity found(MyBabyInfoActivity babies, String name, int relation) throws Exception {
        nameAndRelationship(babies, name, relation);
        FaceVerifyTowActivity2 face = searchByPhoto();
        // The face screen finishes itself when the search finds a child, and the school step is
        // started.
        waitUntil(face::isFinishing);
        return open(BabyVerificationActivity.class);
    }

    private void addBaby(MyBabyInfoActivity babies, String name, int relation) throws Exception {
        BabyVerificationActivity verify = found(babies, name, relation);
        ((CheckBox) row(verify.findViewById(R.id.school_list), 0).findViewById(R.id.check_btn)).setChecked(true);
        verify.findViewById(R.id.sure_btn).performClick();
        waitUntil(verify::isFinishing);
    }

    @Test
    public void b2_addTwoBabies() throws Exception {
        // A new account starts with no baby, so the list can only show what this test adds.
        long userId = newUser().getUserId();
        MyBabyInfoActivity babies = myBabies();
        addBaby(babies, "王乐乐", 1);
        addBaby(babies, "张可可", 0);
        RecyclerView list = babies.findViewById(R.id.baby_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(babies).containsAll(List.of("王乐乐", "张可可", "小一班", "已同意加入")));
        // The baby the server lists first holds relationType 1, the row picked for the first add.
        assertEquals(1, NetApi.Companion.getBasicApi().getBabys(userId).blockingFirst().getData().getBabys().get(0).getRelationType());
    }

    @Test
    public void b2_emptyNameNoRelationshipNoSchoolAreRefused() throws Exception {
        long userId = newUser().getUserId();
        MyBabyInfoActivity babies = myBabies();
        babies.findViewById(R.id.append_btn).performClick();
        BabyBirthdayActivity birthday = open(BabyBirthdayActivity.class);
        // Next with nothing typed asks for the name first; with a name but no relationship it asks
        // for the relationship, and the face search is never started.
        birthday.findViewById(R.id.next_btn).performClick();
        assertEquals("请填写宝宝姓名", ShadowToast.getTextOfLatestToast());
        type(birthday, R.id.input_name, "王乐乐");
        birthday.findViewById(R.id.next_btn).performClick();
        assertEquals("请选择与宝宝关系", ShadowToast.getTextOfLatestToast());
        assertFalse(wasStarted(FaceVerifyTowActivity2.class));

        BabyVerificationActivity verify = found(babies, "王乐乐", 1);
        // Sure with no school ticked is refused, the screen stays open and the server lists no
        // baby for the user.
        verify.findViewById(R.id.sure_btn).performClick();
        assertEquals("至少需同意一个机构", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
        assertTrue(NetApi.Companion.getBasicApi().getBabys(userId).blockingFirst().getData().getBabys().isEmpty());
    }

    @Test
    public void b2_aChildTheSearchDoesNotFindOrAlreadyListedIsExplained() throws Exception {
        logIn();
        MyBabyInfoActivity babies = myBabies();
        // A name the search does not find, with row 6, ends in a dialog saying that the child's
        // institution has not opened the service.
        nameAndRelationship(babies, "无名氏", 6);
        searchByPhoto();
        waitUntil(() -> dialogTexts().stream().anyMatch(t -> t.startsWith("该宝宝所在的园所/机构暂未开通AI")));
        // Dismissed so that the next dialogTexts() reads only the following dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // A child the account already has gives the already-listed dialog, and the school step
        // never starts.
        nameAndRelationship(babies, "李小米", 1);
        searchByPhoto();
        waitUntil(() -> dialogTexts().contains("该宝宝已在您的宝宝列表中"));
        assertFalse(wasStarted(BabyVerificationActivity.class));
    }

    @Test
    public void b3_babyInfoRelationshipAndClassLink() {
        long userId = logIn().getUserId();
        MyBabyInfoActivity babies = myBabies();
        RecyclerView list = babies.findViewById(R.id.baby_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Clicking the first baby row opens its info page.
        row(list, 0).performClick();
        com.dalbenor.app.ui.activity.home.BabyInfoActivity info = open(com.dalbenor.app.ui.activity.home.BabyInfoActivity.class);
        TextView relation = info.findViewById(R.id.parent_information_text);
        List<String> shown = List.of("李小米", "2019-03-02", "向日葵幼儿园", "小一班", "已同意加入");
        waitUntil(() -> "妈 妈".equals(relation.getText().toString()) && texts(info).containsAll(shown));   // two answers
        assertTrue(texts(info).containsAll(shown));

        relation.performClick();
        // Row 0 is picked on the relationship screen; the label changes only after the update
        // toast.
        pickRelationship(info, 0);
        waitForToast("更新信息成功");
        assertEquals("爸 爸", relation.getText().toString());

        RecyclerView links = info.findViewById(R.id.recycler_view);
        // The first school link's status text opens a dialog whose reject button ends the link.
        row(links, 0).findViewById(R.id.status_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_rejuct_btn).performClick();
        waitUntil(() -> texts(info).contains("已拒绝加入"));
        var baby = NetApi.Companion.getBasicApi().getBabys(userId).blockingFirst().getData().getBabys().get(0);
        assertEquals(0, baby.getRelationType());
        // The server now holds relationType 0 and joinStatus 0 for that baby.
        assertEquals(Integer.valueOf(0), baby.getJoinStatus());
    }

    @Test
    public void b4_joinSchoolAlertAgree() {
        // A second account from the same data, whose baby has a pending school invitation.
        long userId = logIn("13800000002", "87654321").getUserId();
        home(0);
        waitUntil(() -> {
            // Each poll idles the main looper by 200 ms so that delayed posts run, until the alert
            // screen is started.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            return shadowOf(app()).peekNextStartedActivity() != null;
        });
        com.dalbenor.app.ui.activity.other.MessageAlertActivity alert = open(com.dalbenor.app.ui.activity.other.MessageAlertActivity.class);
        assertTrue(texts(alert).containsAll(List.of("您有一个机构待加入", "向日葵幼儿园小一班邀请您关联宝宝王乐乐", "拒绝", "同意")));
        // ok_btn is the agree button: the server then sets joinStatus 1 and clears the link
        // message.
        alert.findViewById(R.id.ok_btn).performClick();
        waitForToast("已同意");
        assertTrue(alert.isFinishing());
        assertEquals(Integer.valueOf(1), NetApi.Companion.getBasicApi().getBabys(userId).blockingFirst().getData().getBabys().get(0).getJoinStatus());
        assertNull(NetApi.Companion.getBasicApi().getLinkMessage(userId).blockingFirst().getData());
    }
}

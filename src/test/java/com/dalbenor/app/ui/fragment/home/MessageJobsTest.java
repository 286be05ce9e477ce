/*
 * Runs the message screens under Robolectric: the message tab with paging, long-press delete and
 * pull-to-refresh, the photo viewer with its VIP limit, and the older message type and detail
 * screens. Paging is driven by asking row() for the position just past the first ten rows, after
 * which the tests wait for twelve items. A delete removes the row from the list at once, and
 * serverCount is then polled until the server's count agrees. Most tests log in first; the
 * not-logged-in test checks that a refresh fetches nothing and shows no toast.
 */
package com.dalbenor.app.ui.fragment.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalbenor.app.R;
import com.dalbenor.app.module.api.NetApi;
import com.dalbenor.app.ui.activity.home.MessagePhotoActivity;
import com.dalbenor.app.ui.activity.my.MemberCenterActivity;
import com.dalbenor.app.ui.activity.my.MyMessageActivity;
import com.dalbenor.app.ui.activity.my.MyMessageDetailsActivity;
import com.dalbenor.app.ui.activity.my.NewMessagePhotoDetailsActivity;
import com.dalbenor.app.ui.activity.my.ChildAndVipScreenTest;
import com.dalbenor.app.ui.adapter.NewMsgItemAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** M1–M3: the message tab, message photos, the older message screens. */
public class MessageJobsTest extends ChildAndVipScreenTest {

    private NewMessageFragment messageTab() {
        return fragment(home(TAB_MESSAGE), NewMessageFragment.class);
    }

    private int serverCount(long userId) {
        // Asks the server for page 1 with page size 10 and returns the count field it reports;
        // tests poll this after a delete until it drops to 11.
        return NetApi.Companion.getBasicApi().getMessageForm(userId, 1, 10).blockingFirst().getData().getCount();
    }

    @Test
    public void m1_pageRefreshLoadMoreDelete() {
        long userId = logIn().getUserId();
        NewMessageFragment tab = messageTab();
        RecyclerView list = tab.requireView().findViewById(R.id.message_list);
        // The first page holds ten rows; the test waits for them before reading any text.
        waitUntil(() -> tab.getAdapter() != null && tab.getAdapter().getData().size() == 10);
        assertTrue(texts(tab.requireView()).containsAll(List.of("李小米今日的观察报告已生成", "李小米已离园")));
        // Reaching position 10, the eleventh row, makes the tab load page 2, which brings the list
        // to twelve.
        row(list, 10);
        waitUntil(() -> tab.getAdapter().getData().size() == 12);

        // A long press on the first row's body opens the popup whose c_name_text item deletes that
        // row.
        row(list, 1).findViewById(R.id.message_body).performLongClick();
        assertTrue(tab.getDialog().isShowing());
        tab.getDialog().getContentView().findViewById(R.id.c_name_text).performClick();
        // The row is gone from the list before the server has answered, which is why the server
        // count is polled on its own.
        assertEquals(11, tab.getAdapter().getData().size());
        waitUntil(() -> serverCount(userId) == 11);

        ((SmartRefreshLayout) tab.requireView().findViewById(R.id.smart_refresh)).autoRefresh();
        waitUntil(() -> tab.getAdapter().getData().size() == 10 && tab.getPresenter().getPageIndex() == 1);
    }

    @Test
    public void m1_notLoggedInFetchesNothing() {
        NewMessageFragment tab = messageTab();
        SmartRefreshLayout refresh = tab.requireView().findViewById(R.id.smart_refresh);
        refresh.autoRefresh();
        // Advances the main looper's clock by two seconds, so any delayed refresh work has had its
        // chance to run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("the spinner stops", RefreshState.None, refresh.getState());
        // The page index stays 0 and no toast appeared: without a login no page is requested and
        // no error is shown.
        assertEquals(0, tab.getPresenter().getPageIndex());
        assertTrue(tab.getAdapter().getData().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The day's moments message (the second row) with its photo grid. */
    private RecyclerView momentsGrid() {
        NewMessageFragment tab = messageTab();
        waitUntil(() -> tab.getAdapter() != null && tab.getAdapter().getData().size() == 10);
        return row(tab.requireView().findViewById(R.id.message_list), 2).findViewById(R.id.img_list);
    }

    @Test
    public void m2_nonVipSeesFourPhotosAndTheCover() {
        logIn();
        RecyclerView grid = momentsGrid();
        // Without VIP the message row's grid shows four photos.
        assertEquals(4, grid.getAdapter().getItemCount());
        row(grid, 0).findViewById(R.id.image).performClick();
        MessagePhotoActivity viewer = open(MessagePhotoActivity.class);
        ViewPager pages = viewer.findViewById(R.id.pagers);
        // The viewer has five pages: the four photos plus a cover page, whose text promises two
        // more, six photos in all as in the VIP test.
        assertEquals(5, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.downloadBtn).getVisibility());
        pages.setCurrentItem(4);
        // On the cover page, position 4, the download button is hidden.
        assertEquals(View.GONE, viewer.findViewById(R.id.downloadBtn).getVisibility());
        assertTrue(texts(viewer).contains("开通VIP查看更多\n+2"));
        // The cover is found by its visible ll_last block, because a ViewPager's child order need
        // not follow page positions.
        View cover = null;
        for (int i = 0; i < pages.getChildCount(); i++)
            if (pages.getChildAt(i).findViewById(R.id.ll_last).getVisibility() == View.VISIBLE) cover = pages.getChildAt(i);
        cover.findViewById(R.id.open_vip_text).performClick();
        // The cover's button starts the member centre with the child's id, 101.
        assertEquals(101, started(MemberCenterActivity.class).getIntExtra(MemberCenterActivity.STUDENT_ID, 0));
    }

    @Test
    public void m2_vipSeesEveryPhotoDownloadsAndShares() {
        logIn();
        api.markChildVip(101);
        RecyclerView grid = momentsGrid();
        row(grid, 0).findViewById(R.id.image).performClick();
        MessagePhotoActivity viewer = open(MessagePhotoActivity.class);
        ViewPager pages = viewer.findViewById(R.id.pagers);
        // With VIP all six photos are pages and there is no cover, so even the last page, position
        // 5, offers download.
        assertEquals(6, pages.getAdapter().getCount());
        pages.setCurrentItem(5);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.downloadBtn).getVisibility());
        // Permissions for writing to shared storage and reading images are granted, so the save
        // runs instead of asking.
        shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_IMAGES);
        viewer.findViewById(R.id.downloadBtn).performClick();
        waitForToast("图片已保存至相册");
        viewer.findViewById(R.id.shareBtn).performClick();
        waitUntil(() -> showing(com.dalbenor.app.ui.dialog.ShareDialog.class) != null);
    }

    /** The photo grid screen, through its (deprecated) starter in the moments row. */
    @Test
    public void m2_photoGridCoverOpensTheMemberCentre() {
        logIn();
        RecyclerView grid = momentsGrid();
        ((NewMsgItemAdapter) grid.getAdapter()).enterNewMessagePhotoDetailsActivity();
        NewMessagePhotoDetailsActivity details = open(NewMessagePhotoDetailsActivity.class);
        RecyclerView photos = details.findViewById(R.id.message_list);
        // Five items: four photos and the cover item, whose text shows the two hidden photos.
        assertEquals(5, photos.getAdapter().getItemCount());
        assertTrue(texts(details).contains("开通VIP\n查看更多\n+2"));
        row(photos, 4).findViewById(R.id.image).performClick();
        // Tapping the cover at position 4 starts the member centre for child 101, while a photo at
        // position 0 opens the viewer.
        assertEquals(101, started(MemberCenterActivity.class).getIntExtra(MemberCenterActivity.STUDENT_ID, 0));
        row(photos, 0).findViewById(R.id.image).performClick();
        assertTrue(wasStarted(MessagePhotoActivity.class));
    }

    @Test
    public void m3_messageTypesDetailsAndDelete() {
        long userId = logIn().getUserId();
        MyMessageActivity types = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        RecyclerView typeList = types.findViewById(R.id.message_list);
        // The type list has four rows once loaded, three of them named in the assertion below.
        waitUntil(() -> typeList.getAdapter() != null && typeList.getAdapter().getItemCount() == 4);
        assertTrue(texts(types).containsAll(List.of("精彩瞬间", "观察报告", "系统通知")));
        row(typeList, 0).performClick();
        MyMessageDetailsActivity details = open(MyMessageDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.message_list);
        waitUntil(() -> details.getAdapter().getData().size() == 10);
        // The details screen pages like the tab: reaching position 10 loads the second page, for
        // twelve rows.
        row(list, 10);
        waitUntil(() -> details.getAdapter().getData().size() == 12);
        row(list, 0).findViewById(R.id.message_body).performLongClick();
        details.getDialog().getContentView().findViewById(R.id.c_name_text).performClick();
        // One long-press delete leaves eleven rows; the server is polled until it reports the
        // same.
        assertEquals(11, details.getAdapter().getData().size());
        waitUntil(() -> serverCount(userId) == 11);
    }

    @Test
    public void m3_olderMessageTabFragment() {
        logIn();
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        MessageFragment fragment = new MessageFragment();
        // commitNow attaches the fragment synchronously, so requireView on the next line already
        // has a view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView typeList = fragment.requireView().findViewById(R.id.message_list);
        waitUntil(() -> typeList.getAdapter() != null && typeList.getAdapter().getItemCount() == 4);
        row(typeList, 2).performClick();
        // The third type row, index 2, is the moments type, and the details screen receives it as
        // a parcelable extra under the key from MyMessageDetailsView.
        assertEquals("精彩瞬间", started(MyMessageDetailsActivity.class)
                .<com.dalbenor.app.module.bean.entity.MessageEntity>getParcelableExtra(com.dalbenor.app.view.my.MyMessageDetailsView.Companion.getMESSAGE_ENTITY()).getMessageTypeName());
    }
}

/*
 * Exercises the Growth tab and the album, preview and record screens reached from it or from the
 * older MainActivity page, checking both what each screen shows and what the API holds afterwards.
 * Started activities are launched through launchNext, which passes the intent through a Parcel, so
 * extras must survive marshalling as they would on a device. Server state is read back through
 * photosOnServer, photoIdsOnServer and focusOnServer, while pictureIds and idsShown read the
 * grids' adapter data rather than their views. holder measures and lays out a list at 1080×1920 on
 * every call, so any requested row gets a view holder. Most album tests call markChildVip first,
 * since album actions depend on the child's VIP state.
 */
package com.dalbenor.app.ui.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalbenor.app.AppTest;
import com.dalbenor.app.R;
import com.dalbenor.app.module.api.NetApi;
import com.dalbenor.app.module.bean.entity.MonthMoonBoxPicEntity;
import com.dalbenor.app.module.bean.entity.MoonBoxPicEntity;
import com.dalbenor.app.module.bean.entity.SimpleMultiItemEntity;
import com.dalbenor.app.module.bean.response.SelectImgYearhByTimeResponse;
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity;
import com.dalbenor.app.ui.activity.home.BabyAlbumActivity;
import com.dalbenor.app.ui.adapter.BabyAlbumAdapter;
import com.dalbenor.app.ui.dialog.DownLoadPicCircleProgressDialog;
import com.dalbenor.app.ui.dialog.ShareDialog;
import com.dalbenor.app.ui.activity.home.MainActivity;
import com.dalbenor.app.ui.activity.home.MonthMoonActivity;
import com.dalbenor.app.ui.activity.home.ObservationRecordActivity;
import com.dalbenor.app.ui.activity.home.SimpleActivity;
import com.dalbenor.app.ui.activity.home.YearMoonActivity;
import com.dalbenor.app.ui.activity.my.MemberCenterActivity;
import com.dalbenor.app.ui.activity.other.BabyMonthMoonBoxPhotoPreviewActivity;
import com.dalbenor.app.ui.activity.other.BabyMoonBoxPhotoPreviewActivity;
import com.dalbenor.app.ui.activity.other.BabyPhotoPreviewActivity;
import com.dalbenor.app.ui.fragment.home.MoonlightBoxDataShowFragment;
import com.dalbenor.app.ui.fragment.home.MoonlightBoxDataShowFragment.TypeMode;
import com.dalbenor.app.ui.main.HomepageActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * G1–G5: the Growth tab with its charts and report dialog, the year and month albums, the photo
 * previews, the observation record with its pictures, emotion details, the baby album and the old
 * moonlight box, as a parent runs them against the API stand-in.
 */
public class GrowthJobsTest extends AppTest {
    /**
     * The logged-in parent's child: sent as the student id to the API and expected in the
     * STUDENT_ID extra.
     */
    private static final int CHILD = 101;

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void g1_growthTab() throws Exception {
        logIn();
        HomepageActivity home = openGrowthTab();
        HomepageGrowthFragment growth = home.getHomepageGrowthFragment();

        // The month chart has a point a day: today's is the mean focus of today's six pictures.
        LineChart month = chart(growth, TypeMode.MONTH);
        // Entries are indexed from day one at zero, so on the 15th of a month this reads entry 14.
        Entry today = month.getData().getDataSetByIndex(0).getEntryForIndex(LocalDate.now().getDayOfMonth() - 1);
        // The delta is zero, so the mean must come out exactly.
        assertEquals(81f, today.getY(), 0f);
        LineChart year = chart(growth, TypeMode.YEAR);
        assertEquals(12, year.getData().getDataSetByIndex(0).getEntryCount());
        // The year chart has twelve entries indexed from January at zero; the current month's must
        // be above zero.
        assertTrue(year.getData().getDataSetByIndex(0).getEntryForIndex(LocalDate.now().getMonthValue() - 1).getY() > 0);
        // drawn masks off alpha, so the colour matches however transparent the curve is drawn.
        assertTrue("the month chart draws its own curve", drawn(month).contains(0xF8583C));

        growth.requireView().findViewById(R.id.tv_history_observation_analyse_report).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView days = dialog.findViewById(R.id.rv);
        // The report dialog lists three days once its data has loaded.
        waitUntil(() -> days.getAdapter().getItemCount() == 3);
        // The first row's first text is today's date without the year: substring(5) turns
        // yyyy-MM-dd into MM-dd.
        assertEquals(LocalDate.now().toString().substring(5), texts(holder(days, 0)).get(0));
        holder(days, 0).performClick();
        Intent record = shadowOf(app()).getNextStartedActivity();
        assertEquals(ObservationRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(CHILD, record.getLongExtra("STUDENT_ID", 0));
        // FIND_TIME only has to start with today's date, so whatever follows the date is not
        // checked.
        assertTrue(record.getStringExtra("FIND_TIME").startsWith(LocalDate.now().toString()));
    }

    @Test
    public void g1_nonVipYearTapShowsVipToast() {
        logIn();
        HomepageGrowthFragment growth = openGrowthTab().getHomepageGrowthFragment();
        RecyclerView years = growth.requireView().findViewById(R.id.rv_annual_album_entries);
        // The last annual entry is the current year's, as openYearAlbum also assumes; without VIP
        // its tap only toasts and starts nothing.
        holder(years, years.getAdapter().getItemCount() - 1).performClick();
        assertEquals(app().getString(R.string.vip_user_vip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void g2_yearAndMonthAlbums() throws Exception {
        logIn();
        api.markChildVip(CHILD);
        MonthMoonActivity month = openMonthAlbum(openYearAlbum());
        List<Integer> before = pictureIds(month);
        statusBarRight(month).performClick();
        RecyclerView grid = month.findViewById(R.id.rv_day);
        // Position 0 in the month grid is a day title, so 1 is the first picture.
        choose(grid, 1);

        ShadowContentResolver media = shadowOf(app().getContentResolver());
        month.findViewById(R.id.download_btn).performClick();
        waitUntil(() -> "图片已保存至本地".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one picture finished writing, and nothing was rolled back with a delete.
        assertEquals(1, savedToAlbum(media));
        assertTrue(media.getDeleteStatements().isEmpty());
        // The saved picture's MediaStore row carries this relative path.
        assertEquals("Pictures/xtapp", media.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));

        // A second picture is chosen, so the share and delete below act on two.
        choose(grid, 2);
        month.findViewById(R.id.share_btn).performClick();
        // The share refuses with the "not installed" toast because the sharing app is absent in
        // the test environment.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        month.findViewById(R.id.delete_btn).performClick();
        waitUntil(() -> pictureIds(month).size() == before.size() - 2);
        // The two chosen were the first two pictures, so the grid keeps the rest in the same
        // order.
        assertEquals(before.subList(2, before.size()), pictureIds(month));
        List<Integer> onServer = photoIdsOnServer();
        assertFalse(onServer.contains(before.get(0)) || onServer.contains(before.get(1)));
        // Every picture still in the grid is also still on the server.
        assertTrue(onServer.containsAll(pictureIds(month)));
    }

    @Test
    public void g2_aDayTitleChecksItsPictures() throws Exception {
        logIn();
        api.markChildVip(CHILD);
        MonthMoonActivity month = openMonthAlbum(openYearAlbum());
        statusBarRight(month).performClick();
        RecyclerView grid = month.findViewById(R.id.rv_day);
        choose(grid, 0);
        // Choosing the day title at 0 also selects the picture below it at 1.
        assertTrue(holder(grid, 1).findViewById(R.id.iv_select).isSelected());
    }

    @Test
    public void g2_deleteWithNothingSelected() throws Exception {
        logIn();
        api.markChildVip(CHILD);
        MonthMoonActivity month = openMonthAlbum(openYearAlbum());
        List<Integer> shown = pictureIds(month), held = photoIdsOnServer();
        statusBarRight(month).performClick();
        month.findViewById(R.id.delete_btn).performClick();
        // With nothing chosen, delete only toasts.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> true);
        assertEquals(shown, pictureIds(month));
        // Grid and server are both unchanged, so an empty choice sends no delete.
        assertEquals(held, photoIdsOnServer());
    }

    @Test
    public void g3_yearAndMonthPreviews() throws Exception {
        logIn();
        api.markChildVip(CHILD);
        YearMoonActivity year = openYearAlbum();
        RecyclerView rows = year.findViewById(R.id.rv_month);
        holder(rows, 1).findViewById(R.id.iv_imageview).performClick();
        // Row 0 of the year grid is a month header (openMonthAlbum taps its all button), so row 1
        // is a picture.
        BabyMoonBoxPhotoPreviewActivity preview = (BabyMoonBoxPhotoPreviewActivity) launchNext();
        ViewPager pages = preview.findViewById(R.id.pagers);
        int count = pages.getAdapter().getCount();
        pages.setCurrentItem(1);
        // The time field shows the first 16 characters of the date-time, yyyy-MM-dd HH:mm.
        assertEquals(preview.getEntity().get(1).getDateTime().substring(0, 16), text(preview, R.id.time_value));
        // The value field shows the server's integer focus as a float string, so 81 is shown as
        // "81.0".
        assertEquals(String.valueOf((float) focusOnServer(preview.getEntity().get(1).getId())), text(preview, R.id.value_value));

        preview.findViewById(R.id.download_btn).performClick();
        waitUntil(() -> "图片已保存至相册".equals(ShadowToast.getTextOfLatestToast()));
        preview.findViewById(R.id.share_btn).performClick();
        waitUntil(() -> showing(ShareDialog.class) != null);
        showing(ShareDialog.class).findViewById(R.id.we_chart_btn).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        int deleted = preview.getEntity().get(1).getId();
        preview.findViewById(R.id.delete_btn).performClick();
        // The pager loses exactly one page once the delete returns.
        waitUntil(() -> pages.getAdapter().getCount() == count - 1);
        assertFalse(photoIdsOnServer().contains(deleted));
        // The deletion reaches the year grid too, not only the preview.
        assertFalse(idsShown(rows).contains(deleted));

        // The month's own preview pages through the month's pictures that are left.
        MonthMoonActivity month = openMonthAlbum(year);
        List<Integer> left = pictureIds(month);
        assertFalse(left.contains(deleted));
        holder(month.findViewById(R.id.rv_day), 1).findViewById(R.id.item_pic_body).performClick();
        BabyMonthMoonBoxPhotoPreviewActivity monthPreview = (BabyMonthMoonBoxPhotoPreviewActivity) launchNext();
        assertEquals(left.size(), ((ViewPager) monthPreview.findViewById(R.id.pagers)).getAdapter().getCount());
        // The id of the picture the month preview opened on.
        int shown = monthPreview.getEntity().get(((ViewPager) monthPreview.findViewById(R.id.pagers)).getCurrentItem()).getId();
        assertEquals(String.valueOf((float) focusOnServer(shown)), text(monthPreview, R.id.value_value));
        monthPreview.findViewById(R.id.delete_btn).performClick();
        waitUntil(() -> pictureIds(month).size() == left.size() - 1);
        assertFalse(pictureIds(month).contains(shown) || photoIdsOnServer().contains(shown));
    }

    @Test
    public void g3_sampleDataCannotBeChanged() throws Exception {
        // SimpleActivity is opened without any login; both of its actions below must answer with
        // the sample-data toast.
        Activity simple = Robolectric.buildActivity(SimpleActivity.class).setup().get();
        View gallery = simple.findViewById(R.id.simple_absorbed);
        waitUntil(() -> hasPages(simple, R.id.simple_absorbed));
        ((ViewGroup) gallery.findViewById(R.id.img_gallery)).getChildAt(0).findViewById(R.id.img_cover).performClick();
        BabyPhotoPreviewActivity preview = (BabyPhotoPreviewActivity) launchNext();
        int count = preview.getEntity().size();
        preview.findViewById(R.id.delete_btn).performClick();
        assertEquals("示例数据 不能操作", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes the next assertion come from the download tap and not from
        // the delete tap.
        ShadowToast.reset();
        preview.findViewById(R.id.download_btn).performClick();
        assertEquals("示例数据 不能操作", ShadowToast.getTextOfLatestToast());
        // No MediaStore row was inserted, so nothing was saved.
        assertTrue(shadowOf(app().getContentResolver()).getInsertStatements().isEmpty());
        // The preview's list is unchanged, so the delete did nothing either.
        assertEquals(count, preview.getEntity().size());
    }

    @Test
    public void g4_observationRecordAndItsPictures() throws Exception {
        logIn();
        HomepageGrowthFragment growth = openGrowthTab().getHomepageGrowthFragment();
        growth.requireView().findViewById(R.id.tv_history_observation_analyse_report).performClick();
        RecyclerView days = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        waitUntil(() -> days.getAdapter().getItemCount() > 0);
        holder(days, 0).performClick();
        ObservationRecordActivity record = (ObservationRecordActivity) launchNext();
        RecyclerView courses = record.findViewById(R.id.clazz_pics_list);
        // The record has four courses once loaded.
        waitUntil(() -> courses.getAdapter().getItemCount() == 4);
        assertEquals("李小米的分析报告", text(record, R.id.title_text));
        assertEquals("王老师", text(record, R.id.analysis_teacher_name));
        assertEquals("绘本阅读", texts(holder(courses, 0)).get(0));

        // The first course's second picture opens the big view there; the pictures page.
        RecyclerView pictures = holder(courses, 0).findViewById(R.id.item_recycleView);
        // The second picture, index 1, of the first course opens the big view.
        holder(pictures, 1).findViewById(R.id.image).performClick();
        Activity look = launchNext();
        assertEquals("李小米", text(look, R.id.child_name_text));
        assertEquals("类别：专注", text(look, R.id.emotion_type_text));
        ((ViewPager) look.findViewById(R.id.photo_pages)).setCurrentItem(0);
        assertEquals("类别：专注", text(look, R.id.emotion_type_text));

        // Without a school membership only four pictures show; the covered fifth opens the member centre.
        RecyclerView last = holder(courses, 3).findViewById(R.id.item_recycleView);
        // In the fourth course the tap starts the member centre instead of the big view.
        holder(last, 0).findViewById(R.id.image).performClick();
        assertEquals(MemberCenterActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // Refreshing the page (BasicApp.refreshActivity) replaces its content instead of stacking a second copy.
        java.lang.reflect.Field basicApp = com.dalbenor.app.base.BaseActivity.class.getDeclaredField("basicApp");
        basicApp.setAccessible(true);
        ((com.dalbenor.app.base.BasicApp<?>) basicApp.get(record)).refreshActivity();
        // After the refresh content_body holds a single child, and its list reloads to four
        // courses.
        assertEquals(1, ((ViewGroup) record.findViewById(R.id.content_body)).getChildCount());
        waitUntil(() -> ((RecyclerView) record.findViewById(R.id.clazz_pics_list)).getAdapter().getItemCount() == 4);
    }

    @Test
    public void g5_emotionDetailsAndBabyAlbum() throws Exception {
        logIn();
        api.markChildVip(CHILD);
        Activity main = openOldMainPage();
        main.findViewById(R.id.simple_emotion).findViewById(R.id.more_emotion_btn).performClick();
        Activity emotion = launchNext();
        // The third chart is waited for; the first must then already carry six entries.
        waitUntil(() -> emotionChart(emotion, R.id.chart_frame_3) != null && emotionChart(emotion, R.id.chart_frame_3).getData() != null);
        assertEquals(6, emotionChart(emotion, R.id.chart_frame_1).getData().getDataSetByIndex(0).getEntryCount());
        // The screen's texts are compared as a whole list, so any extra or reordered text fails
        // the check.
        assertEquals(texts(emotion).toString(), "[情绪详情, 快乐指数, 安静指数, 好奇指数]");

        main.findViewById(R.id.simple_absorbed).findViewById(R.id.more_btn).performClick();
        BabyAlbumActivity album = (BabyAlbumActivity) launchNext();
        // A SegmentTabLayout's first child holds the tab views, so child 1 is the second tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) album.findViewById(R.id.mechanism_type)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) album.findViewById(R.id.mechanism_pages)).getCurrentItem());
        ((ViewPager) album.findViewById(R.id.mechanism_pages)).setCurrentItem(0);
        // Moving the pager back to 0 moves the tab too, so tab and pager follow each other both
        // ways.
        assertEquals(0, ((com.flyco.tablayout.SegmentTabLayout) album.findViewById(R.id.mechanism_type)).getCurrentTab());
        tabs.getChildAt(1).performClick();
        // The second mechanism page's list, with six pictures for this VIP child.
        RecyclerView grid = album.getMechanismPageList().get(1).requireView().findViewById(R.id.rc_list);
        int count = grid.getAdapter().getItemCount();
        assertEquals(6, count);
        holder(grid, 0).performClick();
        BabyPhotoPreviewActivity preview = (BabyPhotoPreviewActivity) launchNext();
        int id = preview.getEntity().get(0).getId();
        preview.findViewById(R.id.delete_btn).performClick();
        // The preview's list shrinks by one and the album grid follows, while the server no longer
        // has the picture.
        waitUntil(() -> preview.getEntity().size() == count - 1);
        assertEquals(count - 1, grid.getAdapter().getItemCount());
        assertFalse(photoIdsOnServer().contains(id));
    }

    @Test
    public void g5_oldMoonlightBox() throws Exception {
        logIn();
        // The old page's banner opens the moonlight box.
        openOldMainPage().findViewById(R.id.home_banner).performClick();
        Activity box = launchNext();
        ViewGroup pages = box.findViewById(R.id.data_show_page);
        // Both pages of the box must have chart data before its buttons are tried.
        waitUntil(() -> pages.getChildCount() == 2 && ((LineChart) pages.getChildAt(0).findViewById(R.id.absorbed_chart)).getData() != null
                && ((LineChart) pages.getChildAt(1).findViewById(R.id.absorbed_chart)).getData() != null);
        box.findViewById(R.id.film_btn).performClick();
        // Without pictures the film button only toasts.
        assertEquals("没有照片", ShadowToast.getTextOfLatestToast());
        box.findViewById(R.id.member_vip_btn).performClick();
        assertEquals(MemberCenterActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void g3_yearPreviewSurvivesRecreation() throws Exception {
        logIn();
        api.markChildVip(CHILD);
        YearMoonActivity year = openYearAlbum();
        holder(year.findViewById(R.id.rv_month), 1).findViewById(R.id.iv_imageview).performClick();
        ActivityController<BabyMoonBoxPhotoPreviewActivity> preview =
                Robolectric.buildActivity(BabyMoonBoxPhotoPreviewActivity.class, nextStarted()).setup();
        int pages = preview.get().getEntity().size();
        // Recreating the preview keeps the same number of pictures, so its list survives the
        // restart.
        assertEquals(pages, preview.recreate().get().getEntity().size());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void monthDownloadFailureIsReported() throws Exception {
        logIn();
        api.markChildVip(CHILD);
        MonthMoonActivity month = openMonthAlbum(openYearAlbum());
        statusBarRight(month).performClick();
        choose(month.findViewById(R.id.rv_day), 1);
        // The API is stopped after the choice but before the download, so the save itself fails.
        api.stop();
        ShadowToast.reset();
        month.findViewById(R.id.download_btn).performClick();
        // The progress dialog closes once the batch has stopped.
        waitUntil(() -> ShadowToast.shownToastCount() > 0 && showing(DownLoadPicCircleProgressDialog.class) == null);
        assertEquals("only the failure is toasted", 1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片保存失败"));
        ShadowContentResolver media = shadowOf(app().getContentResolver());
        assertEquals(0, savedToAlbum(media));
        // The failed save wrote nothing to the album and removed its one unfinished row.
        assertEquals("the half-written picture is removed", 1, media.getDeleteStatements().size());
    }

    @Test
    public void monthAlbumAndItsPreviewStayInStep() throws Exception {
        logIn();
        api.markChildVip(CHILD);
        MonthMoonActivity month = openMonthAlbum(openYearAlbum());
        List<Integer> ids = pictureIds(month);
        statusBarRight(month).performClick();
        choose(month.findViewById(R.id.rv_day), 1);
        month.findViewById(R.id.delete_btn).performClick();
        // The first delete removes one picture before the preview is opened.
        waitUntil(() -> pictureIds(month).size() == ids.size() - 1);

        // The preview pages through what is left, and what it deletes stays deleted in the month.
        statusBarRight(month).performClick();
        holder(month.findViewById(R.id.rv_day), 1).findViewById(R.id.item_pic_body).performClick();
        BabyMonthMoonBoxPhotoPreviewActivity preview = (BabyMonthMoonBoxPhotoPreviewActivity) launchNext();
        // The preview is given only what is left after the first delete.
        assertEquals(ids.size() - 1, preview.getEntity().size());
        int inPreview = preview.getEntity().get(((ViewPager) preview.findViewById(R.id.pagers)).getCurrentItem()).getId();
        preview.findViewById(R.id.delete_btn).performClick();
        // A delete made in the preview also removes the picture from the month grid.
        waitUntil(() -> pictureIds(month).size() == ids.size() - 2);

        statusBarRight(month).performClick();
        choose(month.findViewById(R.id.rv_day), 1);
        // The toast count is noted so the wait below ends when the third delete has answered.
        int toasts = ShadowToast.shownToastCount();
        month.findViewById(R.id.delete_btn).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        // Three pictures are gone in all, and the one deleted in the preview did not come back.
        assertEquals(ids.size() - 3, pictureIds(month).size());
        assertFalse(pictureIds(month).contains(inPreview));
    }

    @Test
    public void albumAndPreviewVipGates() throws Exception {
        logIn();
        Activity main = openOldMainPage();
        main.findViewById(R.id.simple_absorbed).findViewById(R.id.more_btn).performClick();
        BabyAlbumActivity album = (BabyAlbumActivity) launchNext();
        RecyclerView grid = album.getMechanismPageList().get(1).requireView().findViewById(R.id.rc_list);
        List<BabyPerformanceDataEntity> shown = ((BabyAlbumAdapter) grid.getAdapter()).getData();
        int marked = -1;
        // Finds the last row marked with a check mark; without VIP, tapping it starts the member
        // centre.
        for (int i = 0; i < shown.size(); i++) if (shown.get(i).isCheckMark()) marked = i;
        holder(grid, marked).performClick();
        assertEquals(MemberCenterActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        holder(grid, 0).performClick();
        BabyPhotoPreviewActivity preview = (BabyPhotoPreviewActivity) launchNext();
        preview.findViewById(R.id.delete_btn).performClick();
        // Without VIP the preview refuses to delete, and the server still holds the picture.
        assertEquals("您还不是vip,不能够删除图片。", ShadowToast.getTextOfLatestToast());
        assertTrue(photoIdsOnServer().contains(preview.getEntity().get(0).getId()));
    }

    @Test
    public void previewKeepsAPictureTheServerDidNotDelete() throws Exception {
        logIn();
        api.markChildVip(CHILD);
        Activity main = openOldMainPage();
        main.findViewById(R.id.simple_absorbed).findViewById(R.id.more_btn).performClick();
        BabyAlbumActivity album = (BabyAlbumActivity) launchNext();
        RecyclerView grid = album.getMechanismPageList().get(1).requireView().findViewById(R.id.rc_list);
        holder(grid, 0).performClick();
        BabyPhotoPreviewActivity preview = (BabyPhotoPreviewActivity) launchNext();
        int count = preview.getEntity().size();
        // Removed meanwhile, say from the other parent's phone: the server refuses the second delete.
        NetApi.Companion.getBasicApi().delStudentData(preview.getEntity().get(0).getId(), 0).blockingFirst();
        preview.findViewById(R.id.delete_btn).performClick();
        waitUntil(() -> "数据不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Preview and grid keep the picture, as the server refused the delete.
        assertEquals(count, preview.getEntity().size());
        assertEquals(count, grid.getAdapter().getItemCount());
    }

    // ---- helpers ----

    /** Opens the home screen for the logged-in parent, waits for the Growth tab's data and switches to it. */
    private HomepageActivity openGrowthTab() {
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        // Waits for both the month and the year chart to have data before switching tabs, so tests
        // can read them at once.
        waitUntil(() -> {
            HomepageGrowthFragment g = home.getHomepageGrowthFragment();
            return g != null && g.getView() != null && chart(g, TypeMode.MONTH) != null && chart(g, TypeMode.MONTH).getData() != null
                    && chart(g, TypeMode.YEAR).getData() != null;
        });
        ViewGroup nav = home.findViewById(R.id.bottom_nav_main);
        for (int i = 0; i < nav.getChildCount(); i++) {
            // The tab is found by its label text and not by its position in the bar.
            if (texts(nav.getChildAt(i)).contains(app().getString(R.string.growth))) nav.getChildAt(i).performClick();
        }
        // The Growth tab is page 1 of the home ViewPager2.
        assertEquals(1, ((androidx.viewpager2.widget.ViewPager2) home.findViewById(R.id.vp)).getCurrentItem());
        return home;
    }

    /** The old main page (MainActivity, which only its host starts) once both of its curves have the child's data. */
    private Activity openOldMainPage() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> hasPages(main, R.id.simple_absorbed) && hasPages(main, R.id.simple_emotion));
        return main;
    }

    /** Whether the graph in the frame has been added and given its pages (the graphs are added after the first frame). */
    private static boolean hasPages(Activity main, int frame) {
        ViewPager gallery = main.findViewById(frame).findViewById(R.id.img_gallery);
        // Null until the graph is added and has an adapter; callers poll it.
        return gallery != null && gallery.getAdapter() != null;
    }

    private static LineChart emotionChart(Activity emotion, int frame) {
        return emotion.findViewById(frame).findViewById(R.id.line_chart);
    }

    /** How many pictures were written to the album to the end. */
    private static int savedToAlbum(ShadowContentResolver media) {
        int n = 0;
        // Counts updates that set IS_PENDING to 0, the MediaStore step that marks an inserted item
        // complete; a failed write never reaches it.
        for (ShadowContentResolver.UpdateStatement u : media.getUpdateStatements()) {
            if (Integer.valueOf(0).equals(u.getContentValues().getAsInteger(MediaStore.MediaColumns.IS_PENDING))) n++;
        }
        return n;
    }

    /** The paid child's album of this year, opened from its entry on the Growth tab. */
    private YearMoonActivity openYearAlbum() throws Exception {
        HomepageGrowthFragment growth = openGrowthTab().getHomepageGrowthFragment();
        RecyclerView years = growth.requireView().findViewById(R.id.rv_annual_album_entries);
        waitUntil(() -> {
            holder(years, years.getAdapter().getItemCount() - 1).performClick();
            return shadowOf(app()).peekNextStartedActivity() != null;
        });
        YearMoonActivity year = (YearMoonActivity) launchNext();
        waitUntil(() -> ((RecyclerView) year.findViewById(R.id.rv_month)).getAdapter() != null);
        return year;
    }

    /** The newest month of the year album, through its "all" button. */
    private MonthMoonActivity openMonthAlbum(YearMoonActivity year) throws Exception {
        holder(year.findViewById(R.id.rv_month), 0).findViewById(R.id.tv_all).performClick();
        return (MonthMoonActivity) launchNext();
    }

    /** Launches the activity the app asked to start, as the host does: the intent reaches it marshalled. */
    private Activity launchNext() throws Exception {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("an activity was started", next);
        // The intent is written into a Parcel and read back, so extras that cannot be marshalled
        // fail here as they would between processes.
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The activity class is named by the started intent's component and launched with the
        // unmarshalled copy.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), delivered).setup().get();
    }

    private static LineChart chart(HomepageGrowthFragment growth, TypeMode mode) {
        for (Fragment f : growth.getChildFragmentManager().getFragments()) {
            // Returns the chart of the child fragment in the given mode that has a view; null
            // until one exists, so callers poll it.
            if (f instanceof MoonlightBoxDataShowFragment && ((MoonlightBoxDataShowFragment) f).getTypeModeState() == mode && f.getView() != null) {
                return f.getView().findViewById(R.id.absorbed_chart);
            }
        }
        return null;
    }

    /** The colours (RGB, whatever their alpha) a view draws. */
    private static java.util.Set<Integer> drawn(View view) {
        // Width and height are at least 1, because createBitmap rejects zero sizes before a view
        // is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (int x = 0; x < bitmap.getWidth(); x++) {
            // The mask drops alpha, so a colour is recorded whatever its transparency.
            for (int y = 0; y < bitmap.getHeight(); y++) colours.add(bitmap.getPixel(x, y) & 0xFFFFFF);
        }
        return colours;
    }

    /** Lays a list out on a phone-sized screen and gives the row at a position. */
    private static View holder(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        // Scrolling, then measuring exactly at 1080×1920 and laying out, gives the row a view
        // holder; a row still not laid out makes findViewHolderForAdapterPosition return null and
        // this throw.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void choose(RecyclerView grid, int position) {
        holder(grid, position).findViewById(R.id.iv_select).performClick();
    }

    private static View statusBarRight(Activity activity) {
        return activity.findViewById(R.id.right_text_btn);
    }

    /** The ids of the pictures in the month album's grid, in grid order. */
    @SuppressWarnings("unchecked")
    private static List<Integer> pictureIds(MonthMoonActivity month) {
        List<Integer> ids = new ArrayList<>();
        RecyclerView grid = month.findViewById(R.id.rv_day);
        // The adapter is cast to its raw row type to read each row's data object.
        for (Object row : ((com.chad.library.adapter.base.BaseQuickAdapter<SimpleMultiItemEntity<Object>, ?>) grid.getAdapter()).getData()) {
            Object data = ((SimpleMultiItemEntity<Object>) row).getData();
            // Only picture rows are collected, so day-title rows are skipped.
            if (data instanceof MonthMoonBoxPicEntity) ids.add(((MonthMoonBoxPicEntity) data).getId());
        }
        return ids;
    }

    /** The ids of the pictures shown in the year album's grid. */
    @SuppressWarnings("unchecked")
    private static List<Integer> idsShown(RecyclerView rows) {
        List<Integer> ids = new ArrayList<>();
        for (Object row : ((com.chad.library.adapter.base.BaseQuickAdapter<SimpleMultiItemEntity<Object>, ?>) rows.getAdapter()).getData()) {
            Object data = ((SimpleMultiItemEntity<Object>) row).getData();
            if (data instanceof MoonBoxPicEntity) ids.add(((MoonBoxPicEntity) data).getId());
        }
        return ids;
    }

    /** The child's pictures of this year that the stand-in holds, newest month first. */
    private static List<SelectImgYearhByTimeResponse.AiMonthBean> photosOnServer() {
        Map<String, ArrayList<SelectImgYearhByTimeResponse.AiMonthBean>> months = NetApi.Companion.getBasicApi()
                .selectImgYearhByTime(String.valueOf(CHILD), LocalDate.now().getYear() + "-01-01 01:00:00").blockingFirst().getData();
        List<SelectImgYearhByTimeResponse.AiMonthBean> photos = new ArrayList<>();
        // Walking from 12 down to 1 lists the newest month first; a month missing from the map
        // gives null and addAll throws.
        for (int m = 12; m >= 1; m--) photos.addAll(months.get(String.valueOf(m)));
        return photos;
    }

    private static List<Integer> photoIdsOnServer() {
        List<Integer> ids = new ArrayList<>();
        for (SelectImgYearhByTimeResponse.AiMonthBean b : photosOnServer()) ids.add(b.getId());
        return ids;
    }

    /** The focus value that the stand-in holds for one of the child's pictures. */
    private static int focusOnServer(int id) {
        for (SelectImgYearhByTimeResponse.AiMonthBean b : photosOnServer()) {
            // The picture's focus value is its concentration field.
            if (b.getId() == id) return b.getConcentration();
        }
        // An id the server does not hold fails the test instead of yielding a value.
        throw new AssertionError("no picture " + id);
    }
}

/*
 * Follows the Today tab's links into the screens they start and checks what those screens show.
 * Each test opens the tab, taps a link in a row picked by its adapter view type and text, then
 * takes the started screen with open. It then polls until that screen's texts or list rows appear,
 * because they arrive after the screen is created. Course detail and the day's pictures are
 * reached with child 101 marked VIP; without VIP the course link gives a toast and starts nothing.
 * The attendance history screen is stepped back a month, and a step forward from the month it
 * opens on is refused.
 */
package com.dalbenor.app.ui.today;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenor.app.R;
import com.dalbenor.app.ui.activity.other.BabyPhotoPreviewActivity;
import com.dalbenor.app.ui.attendance.AttendanceDetailActivity;
import com.dalbenor.app.ui.attendance.AttendanceHistoryRecordsActivity;
import com.dalbenor.app.ui.course.CourseDetailActivity;
import com.dalbenor.app.ui.course.ProcessDetailActivity;
import com.dalbenor.app.ui.picture.BabyPictureListActivity;
import com.dalbenor.app.ui.sport.SportHistoryResultsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** T4–T7: the screens the Today tab opens – course and process detail, attendance, sport history, the day's pictures. */
public class TodayDetailsJobsTest extends TodayTestBase {

    @Test
    public void t4_courseAndProcessDetail() {
        // Child 101 is marked VIP before the tab opens. waitShown("VIP") then holds the test until
        // the tab shows that status, since the course link refuses children without it.
        api.markChildVip(101);
        openToday();
        waitShown("VIP");
        // Type 12 is a course row; of those, the one showing 绘本阅读 is picked and its tv_right link
        // is tapped.
        row(12, "绘本阅读").findViewById(R.id.tv_right).performClick();
        CourseDetailActivity course = open(CourseDetailActivity.class);
        waitUntil(() -> texts(course).contains("精彩瞬间") && texts(course).contains("本节课宝宝的平均专注度为89，班级平均为82。"));
        assertTrue(texts(course).containsAll(List.of("09:10-09:40", "情绪值", "本节课宝宝的平均专注度为89，班级平均为82。")));
        RecyclerView coursePictures = course.findViewById(R.id.rv_pictures);
        // The picture list binds its rows after the texts arrive; exactly two are expected for
        // this course.
        waitUntil(() -> coursePictures.getChildCount() == 2);

        row(12, "晨间活动").findViewById(R.id.tv_right).performClick();
        ProcessDetailActivity process = open(ProcessDetailActivity.class);
        assertTrue(texts(process).containsAll(List.of("晨间活动", "08:30-09:00")));
        RecyclerView processPictures = process.findViewById(R.id.rv_pics);
        waitUntil(() -> processPictures.getChildCount() == 1);
        processPictures.getChildAt(0).performClick();
        open(BabyPhotoPreviewActivity.class);
    }

    @Test
    public void t4_withoutVipTheDetailIsRefused() {
        openToday();
        row(12, "绘本阅读").findViewById(R.id.tv_right).performClick();
        // The refusal is only a toast; the null below shows that no screen was started from home.
        assertEquals("该功能为VIP专享，请先开通VIP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void t5_attendanceDetailAndAnEarlierMonth() {
        openToday();
        row(1).findViewById(R.id.tv_see_detail).performClick();
        AttendanceDetailActivity detail = open(AttendanceDetailActivity.class);
        assertTrue(texts(detail).containsAll(List.of("入园时间：08:12", "离园时间：16:35")));
        detail.findViewById(R.id.right_text_btn).performClick();
        AttendanceHistoryRecordsActivity history = open(AttendanceHistoryRecordsActivity.class);
        // c becomes the 1st of the month before this one, and Calendar rolls the year too, so in
        // January it gives December of the year before. The history screen opens on that month,
        // not on the current one.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        c.add(Calendar.MONTH, -1);
        // Waits for the first-week heading, which shows that the month's records have arrived,
        // before reading the month label.
        waitUntil(() -> texts(history).contains("第一周"));
        assertTrue(texts(history).contains(new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(c.getTime())));
        history.findViewById(R.id.tv_previous_month).performClick();
        c.add(Calendar.MONTH, -1);
        String earlier = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(c.getTime());
        // The new label alone is not enough; that month's records must also have replaced the old
        // ones.
        waitUntil(() -> texts(history).contains(earlier) && texts(history).contains("第一周") && texts(history).contains("31"));
        assertTrue(texts(history).containsAll(List.of("31", "应出勤(天)")));
    }

    @Test
    public void t5_theCurrentMonthIsRefused() {
        openToday();
        row(1).findViewById(R.id.tv_see_detail).performClick();
        AttendanceDetailActivity detail = open(AttendanceDetailActivity.class);
        detail.findViewById(R.id.right_text_btn).performClick();
        AttendanceHistoryRecordsActivity history = open(AttendanceHistoryRecordsActivity.class);
        waitUntil(() -> texts(history).contains("第一周"));
        // This snapshot is of the opening month. One month forward would be the current month,
        // which the screen refuses, so after idling the texts must be unchanged.
        List<String> before = texts(history);
        history.findViewById(R.id.tv_next_month).performClick();
        idle();
        assertEquals(before, texts(history));
    }

    @Test
    public void t6_sportHistory() {
        openToday();
        row(2, "更多成绩").findViewById(R.id.tv_right).performClick();
        SportHistoryResultsActivity sport = open(SportHistoryResultsActivity.class);
        waitUntil(() -> texts(sport).contains("第2次"));
        assertTrue(texts(sport).containsAll(List.of("历史成绩", "第1次", "1分14秒", "1分18秒")));
    }

    @Test
    public void t7_theDaysPictures() {
        api.markChildVip(101);
        openToday();
        waitShown("VIP");
        row(2, "全部照片").findViewById(R.id.tv_right).performClick();
        BabyPictureListActivity pictures = open(BabyPictureListActivity.class);
        RecyclerView grid = pictures.findViewById(R.id.rv);
        waitUntil(() -> grid.getChildCount() == 6);
        assertTrue(texts(pictures).contains("今日全部照片"));
        // the best focus first: the picture of 09:32 (92), then 建构游戏 at 15:30 (88)
        grid.getChildAt(1).performClick();
        BabyPhotoPreviewActivity preview = open(BabyPhotoPreviewActivity.class);
        // Index 1 is the second cell in the order given above, so its preview names that picture's
        // course.
        assertTrue(texts(preview).contains("课程：建构游戏"));
    }
}

/*
 * Checks the Today tab itself: the rows shown for today, paging to an earlier day and to another
 * baby, the VIP-only charts, and reminding the teacher from an empty course row. It also checks
 * the video row's path into the player, inside and outside the opening hours set on api. Rows come
 * from several answers and charts lay out after their row, so each check polls with waitUntil or
 * waitShown before it asserts. Both video tests go through enableVideoAndOpenPlayer, which
 * confirms the enable dialog and builds the player from the Intent that home started; dialogSaying
 * then picks out a dialog by its text.
 */
package com.dalbenor.app.ui.today;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dalbenor.app.R;
import com.dalbenor.app.ui.activity.home.ObservationRecordActivity;
import com.dalbenor.app.ui.monitoring.MonitoringVideoPlayerActivity;
import com.library.app.player.video.gsy.GsyVideoPlayerView;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** T1–T3: the Today tab, reminding the teacher, and video monitoring. */
public class TodayJobsTest extends TodayTestBase {

    @Test
    public void t1_todayPages() {
        openToday();
        // Today's sport result showing means the sport answer has arrived.
        waitShown("1分14秒");
        List<String> todayTexts = List.of("今天", "李小米", "普通用户", "08:12", "16:35", "晨间活动", "绘本阅读", "上课情况",
                "今天的观察分析报告已生成，点击查看", "今天的一日兴趣和情绪", "课程1", "课程5", "今天的体育", "跑道长度：200米");
        waitUntil(() -> shown().containsAll(todayTexts));   // the rows come from several answers
        assertTrue(shown().containsAll(todayTexts));
        // the emotion curves: three pages of the day's pictures, marked VIP-only for a child without VIP
        waitUntil(() -> row(7).findViewById(R.id.line_chart) != null);   // the pager lays its pages out after the row
        LineChart curve = row(7).findViewById(R.id.line_chart);
        // Without VIP the curve is still drawn, with six points, and the row only adds the
        // VIP-only label.
        assertEquals(6, curve.getData().getEntryCount());
        assertTrue(texts(row(7)).contains("VIP专享"));

        // the observation row shows its text while it loads; its entry icon shows once the report days are there
        waitUntil(() -> row(5).findViewById(R.id.iv_observation_record_entry).getVisibility() == View.VISIBLE);
        row(5).performClick();
        // Robolectric only records the Intent; the class name in it shows that the observation row
        // leads to ObservationRecordActivity.
        assertEquals(ObservationRecordActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // an earlier day, then the other baby on that day
        find(R.id.tv_previous_day).performClick();
        // c is yesterday; on the 1st of a month that is the last day of the month before. The
        // format has no leading zeros, and this title takes the place of 今天.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        // A sport result that differs from today's shows that the earlier day has loaded.
        waitShown("1分21秒");
        List<String> earlierTexts = List.of(new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(c.getTime()), "体育", "08:12");
        waitUntil(() -> shown().containsAll(earlierTexts));
        assertTrue(shown().containsAll(earlierTexts));
        assertFalse(shown().contains("今天的观察分析报告已生成，点击查看"));
        chooseBaby(1);
        waitShown("李小禾");
        waitShown("08:20");
        waitShown("老师还没有设置今天的课程，点击提醒老师");   // the course row comes from another answer
        assertTrue(shown().contains("老师还没有设置今天的课程，点击提醒老师"));

        find(R.id.tv_next_day).performClick();
        waitShown("今天");
        assertFalse(find(R.id.tv_next_day).isEnabled());
    }

    @Test
    public void t1_nextDayFromTodayIsRefused() {
        openToday();
        assertFalse(find(R.id.tv_next_day).isEnabled());
        // tap sends real touch events, which a disabled view ignores; performClick would call the
        // listener whatever the enabled flag.
        tap(find(R.id.tv_next_day));
        assertTrue(shown().contains("今天"));
        assertTrue(shown().contains("今天的体育"));
    }

    @Test
    public void t1_vipChildSeesItsInterestBars() {
        api.markChildVip(101);
        openToday();
        waitShown("VIP");
        HorizontalBarChart bars = row(6).findViewById(R.id.chart);
        // The chart's data is set after the row binds, so the wait covers both null data and
        // partial data. It ends at four bars, one per course name below.
        waitUntil(() -> bars.getData() != null && bars.getData().getEntryCount() == 4);
        assertTrue(texts(row(6)).containsAll(List.of("绘本阅读", "户外运动", "音乐律动", "建构游戏")));
        assertFalse(texts(row(6)).contains("VIP专享"));
        assertFalse(texts(row(7)).contains("VIP专享"));
        // the bar of 绘本阅读 is the mean focus of its two pictures (86, 92)
        assertEquals(89f, bars.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
    }

    @Test
    public void t2_remindTeacher() {
        openToday();
        chooseBaby(1);
        waitShown("老师还没有设置今天的课程，点击提醒老师");
        row(11).findViewById(R.id.tv_empty).performClick();
        waitUntil(() -> "提醒成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void t3_enableVideoAndWatchInOpeningHours() {
        // The window runs from an hour ago to an hour ahead, so now falls inside it.
        api.setVideoOpeningTime(LocalDateTime.now().minusHours(1), LocalDateTime.now().plusHours(1));
        MonitoringVideoPlayerActivity player = enableVideoAndOpenPlayer();
        // not on Wi-Fi here: the player asks first
        dialogSaying("当前不是Wi-Fi网络，继续播放将消耗手机流量").findViewById(android.R.id.button1).performClick();
        // Lets the dialog button's handler, and whatever it posts, run before the player view is
        // checked.
        idle();
        GsyVideoPlayerView view = player.findViewById(R.id.player_view);
        assertEquals(View.VISIBLE, view.getVisibility());
        // the stand-in player can open no stream: it ends in its error state, offering a retry
        waitUntil(() -> texts(player).contains("播放出错，点击重试"));
        // Inside the hours the closed-video dialog must not be showing, and the player must stay
        // open.
        assertNull(dialogSaying("当前时间视频未开放"));
        assertFalse(player.isFinishing());
    }

    @Test
    public void t3_outsideOpeningHoursTheVideoIsClosed() {
        // The window starts an hour from now, so now is before it, and confirming the dialog must
        // close the player.
        api.setVideoOpeningTime(LocalDateTime.now().plusHours(1), LocalDateTime.now().plusHours(2));
        MonitoringVideoPlayerActivity player = enableVideoAndOpenPlayer();
        dialogSaying("当前时间视频未开放").findViewById(android.R.id.button1).performClick();
        idle();
        assertTrue(player.isFinishing());
    }

    /** The showing dialog with this text, or null. */
    private static Dialog dialogSaying(String text) {
        // ShadowDialog keeps every dialog shown during the test, dismissed ones included, so only
        // those still showing are searched.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d;
        return null;
    }

    private MonitoringVideoPlayerActivity enableVideoAndOpenPlayer() {
        openToday();
        waitShown("开启视频监控");
        row(10).findViewById(R.id.tv_enable_video_monitoring).performClick();
        // The enable confirmation is the last dialog shown, and its positive button agrees to it.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitShown("观看实时视频");
        row(10).findViewById(R.id.tv_play_video).performClick();
        // Robolectric records the activity but does not start it, so the player is built from that
        // Intent to receive its extras.
        Intent started = shadowOf(home).getNextStartedActivity();
        MonitoringVideoPlayerActivity player = Robolectric.buildActivity(MonitoringVideoPlayerActivity.class, started).setup().get();
        waitUntil(() -> player.findViewById(R.id.player_view).getVisibility() == View.VISIBLE);
        return player;
    }
}

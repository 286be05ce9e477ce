/*
 * Tests the member centre and VIP purchase: the centre's lists and free trial, the buy form's
 * checks, payment callbacks reaching BankABCCallbackActivity and WXPayEntryActivity, the result
 * screen, the member record with renewal, and coupons. buy() keeps the form's controller so that a
 * test can pause and stop it around a callback and then restart and resume it, as when the user
 * leaves for a payment app and returns. After a callback that reported payment, the resumed form
 * shows the server's order state; after callbacks that did not, no new toast follows.
 * api.markChildVip marks children paid so the result and record screens have data to show.
 */
package com.dalbenor.app.ui.activity.my;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenor.app.R;
import com.dalbenor.app.abchina.BankABCCallbackActivity;
import com.dalbenor.app.ui.activity.home.MainActivity;
import com.dalbenor.app.ui.dialog.OpenVIPDataChooseDialog;
import com.dalbenor.app.ui.dialog.VIPSelectionDialog;
import com.dalbenor.app.ui.main.HomepageActivity;
import com.dalbenor.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** V1–V5: member centre, buying VIP, the pay result, member record, coupons. */
public class VipJobsTest extends ChildAndVipScreenTest {

    private MemberCenterActivity memberCentre() {
        // A new home screen is built on each call, and its Mine tab's VIP button starts the
        // centre.
        home(TAB_MINE).findViewById(R.id.my_vip_btn).performClick();
        return open(MemberCenterActivity.class);
    }

    @Test
    public void v1_memberCentreAndTheRefusedFreeVip() {
        logIn();
        MemberCenterActivity centre = memberCentre();
        waitUntil(() -> texts(centre).contains("李小米"));
        // The centre lists both children and each on-sale type with its price, while a type off
        // sale is left out.
        assertTrue(texts(centre).containsAll(List.of("李小禾", "班　　级：小一班", "月度会员", "￥30.0", "年度会员", "小时会员", "全部照片", "成长报告")));
        assertFalse("a type off sale is not offered", texts(centre).contains("季度会员"));
        centre.findViewById(R.id.receive_btn).performClick();
        // receive_btn first asks for confirmation in a dialog; the request is only made from its
        // ok button.
        assertTrue(dialogTexts().contains("领取后本账号可免费体验7天VIP服务（每个孩子仅有一次机会），是否立即领取？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        waitForToast("免费体验会员暂未开放领取");
        // When the server refuses the free VIP, the completion dialog is not shown.
        assertFalse(centre.receiveCompleteDialog.isShowing());
    }

    @Test
    public void v1_noBabyAsksToAddOne() {
        newUser();
        MemberCenterActivity centre = memberCentre();
        waitUntil(() -> texts(centre).contains("您暂未添加宝宝，请先添加宝宝"));
    }

    /** From the member centre, the buy button of a VIP type (0 month, 1 year, 2 hour) for the child shown. */
    private ActivityController<OpeningVIPActivity> buy(int type) {
        MemberCenterActivity centre = memberCentre();
        waitUntil(() -> texts(centre).contains("月度会员"));
        // type is a row position in the first page's VIP type list; the form is then started by
        // its buy button.
        row(centre.vipTypsPage.get(0).getRcList(), type).findViewById(R.id.opening_btn).performClick();
        ActivityController<OpeningVIPActivity> buying = launch(OpeningVIPActivity.class);
        // The form loads the children itself, and the first child's name showing means it is
        // ready.
        waitUntil(() -> texts(buying.get()).contains("李小米"));
        return buying;
    }

    private static void pick(OpeningVIPActivity buying, int payButton) {
        // Each payment option carries its own check_btn, and clicking it selects that method.
        buying.findViewById(payButton).findViewById(R.id.check_btn).performClick();
    }

    @Test
    public void v2_eachPayMethodAnswersItsAppIsAbsent() {
        logIn();
        OpeningVIPActivity buying = buy(0).get();
        ((CheckBox) buying.findViewById(R.id.rule_check_btn)).setChecked(true);
        pick(buying, R.id.wx_pay_btn);
        buying.findViewById(R.id.sure_btn).performClick();
        // No payment app is installed under Robolectric, so each method ends in its own
        // missing-app toast and the form stays open.
        waitForToast("未安装微信");
        pick(buying, R.id.ali_pay_btn);
        buying.findViewById(R.id.sure_btn).performClick();
        waitForToast("未安装支付宝");
        pick(buying, R.id.abchina_pay_btn);
        buying.findViewById(R.id.sure_btn).performClick();
        waitForToast("没安装农行掌银，或已安装农行掌银版本不支持");
        assertFalse(buying.isFinishing());
    }

    @Test
    public void v2_termsPayMethodAndChildAreRequired() {
        logIn();
        OpeningVIPActivity buying = buy(0).get();
        buying.findViewById(R.id.sure_btn).performClick();
        // The checks run in order (terms, payment method, child), and each refusal toast is set at
        // once, with no wait.
        assertEquals("请同意《示例会员服务条款》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) buying.findViewById(R.id.rule_check_btn)).setChecked(true);
        buying.findViewById(R.id.sure_btn).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        pick(buying, R.id.wx_pay_btn);
        ((CheckBox) row(buying.findViewById(R.id.rv_babys), 0).findViewById(R.id.check_btn)).setChecked(false);
        buying.findViewById(R.id.sure_btn).performClick();
        assertEquals("请选择孩子", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void v2_childrenNotLoadedAsksForAChild() {
        logIn();
        MemberCenterActivity centre = memberCentre();
        waitUntil(() -> texts(centre).contains("月度会员"));
        row(centre.vipTypsPage.get(0).getRcList(), 0).findViewById(R.id.opening_btn).performClick();
        // api is stopped after the buy tap but before the form is built, so no child ever loads
        // and sure is refused for lack of one.
        api.stop();
        OpeningVIPActivity buying = open(OpeningVIPActivity.class);
        ((CheckBox) buying.findViewById(R.id.rule_check_btn)).setChecked(true);
        pick(buying, R.id.wx_pay_btn);
        buying.findViewById(R.id.sure_btn).performClick();
        assertEquals("请选择孩子", ShadowToast.getTextOfLatestToast());
    }

    /** The hour type: the range defaults to the next hour, and an end picked before start + 1 h is held there. */
    @Test
    public void v2_hourRangeKeepsAtLeastOneHour() {
        logIn();
        OpeningVIPActivity buying = buy(2).get();
        // The hour type shows the time range row and hides the bank payment method.
        assertEquals(View.VISIBLE, buying.findViewById(R.id.rl_vip_time).getVisibility());
        assertEquals(View.GONE, buying.findViewById(R.id.abchina_pay_btn).getVisibility());
        TextView end = buying.findViewById(R.id.tv_vip_endtime);
        String oneHourOn = end.getText().toString();
        buying.findViewById(R.id.rl_vip_endtime).performClick();
        OpenVIPDataChooseDialog picker = (OpenVIPDataChooseDialog) ShadowDialog.getLatestDialog();
        View hours = picker.findViewById(R.id.wheel_hour);
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 to y 100000 spins the hour wheel far from its default; after
        // confirming, the end text must equal the default, which is one hour after start.
        hours.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100000, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100000, 0));
        picker.findViewById(R.id.sureBtn).performClick();
        assertEquals(oneHourOn, end.getText().toString());
    }

    /** The bank app answers paid, the server says unpaid: the app stays on the form and says so. */
    @Test
    public void v2_bankCallbackThenTheServerStillSaysUnpaid() {
        logIn();
        PackageInfo bank = new PackageInfo();
        bank.packageName = "com.android.bankabc";
        // The package manager has no packages here, so one with the bank's package name and a
        // launcher entry is installed for the bank method to find.
        shadowOf(app().getPackageManager()).installPackage(bank);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.android.bankabc");
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(launch, new android.content.pm.ResolveInfo() {{
            activityInfo = new android.content.pm.ActivityInfo();
            activityInfo.packageName = "com.android.bankabc";
            activityInfo.name = "com.android.bankabc.Pay";
        }});
        ActivityController<OpeningVIPActivity> buying = buy(0);
        ((CheckBox) buying.get().findViewById(R.id.rule_check_btn)).setChecked(true);
        pick(buying.get(), R.id.abchina_pay_btn);
        buying.get().findViewById(R.id.sure_btn).performClick();
        // The bank app is started after the order request answers, so the test polls for a started
        // activity.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent toBank = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.android.bankabc", toBank.getComponent().getPackageName());
        // The outgoing intent names the activity the bank app must call back.
        assertEquals(BankABCCallbackActivity.class.getName(), toBank.getStringExtra("callbackActivity"));
        // The form is paused and stopped, as when the user leaves for the bank app.
        buying.pause().stop();

        // The callback is built with the token from the outgoing intent; it shows the success
        // toast and finishes at once.
        Intent back = new Intent().setClassName(app(), BankABCCallbackActivity.class.getName()).putExtra("from_bankabc_param", "STT=0000&TOKEN=" + toBank.getStringExtra("tokenID"));
        BankABCCallbackActivity callback = Robolectric.buildActivity(BankABCCallbackActivity.class, back).setup().get();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(callback.isFinishing());
        // Back on the form, the server still reports the order unpaid: a toast, the form stays,
        // and no result screen is started.
        buying.restart().resume();
        waitForToast("订单未支付");
        assertFalse(buying.get().isFinishing());
        assertFalse(wasStarted(PayResultActivity.class));
    }

    /** Callbacks that did not pay: each says why, and the form asks the server nothing. */
    @Test
    public void v2_payCallbacksThatDidNotPay() {
        logIn();
        ActivityController<OpeningVIPActivity> buying = buy(0);
        buying.pause().stop();
        // Each pair is the callback parameter and the toast it must give; an unknown status and an
        // empty parameter both give the general failure toast.
        String[][] answers = {{"STT=9999", "支付未完成"}, {"STT=PA500401", "已存在成功支付的订单"}, {"STT=1234", "支付失败"}, {"", "支付失败"}};
        for (String[] answer : answers) {
            Intent back = new Intent().setClassName(app(), BankABCCallbackActivity.class.getName()).putExtra("from_bankabc_param", answer[0]);
            // Every callback finishes itself as soon as it is set up.
            assertTrue(Robolectric.buildActivity(BankABCCallbackActivity.class, back).setup().get().isFinishing());
            assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
        }
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp cancelled = new PayResp();
        // A non-zero errCode with action 1 in extData makes the WXPayEntryActivity show the
        // failure toast.
        cancelled.errCode = -2;
        cancelled.extData = "{\"action\":\"1\"}";
        wx.onResp(cancelled);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The toast count is taken before resume; after a second of idle time it must be
        // unchanged, so the form reported nothing.
        int toasts = ShadowToast.shownToastCount();
        buying.restart().resume();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(buying.get().isFinishing());
    }

    /** WeChat pays (its callback reaches WXPayEntryActivity) and a test has marked the child paid: the paid view. */
    @Test
    public void v3_payResultAfterAPaidWeChatOrder() {
        logIn();
        ActivityController<OpeningVIPActivity> buying = buy(0);
        ((CheckBox) buying.get().findViewById(R.id.rule_check_btn)).setChecked(true);
        pick(buying.get(), R.id.wx_pay_btn);
        buying.get().findViewById(R.id.sure_btn).performClick();
        // The payment fails for lack of the app; the test then carries on as though payment had
        // gone through.
        waitForToast("未安装微信");
        buying.pause().stop();
        // Child 101 is marked paid, so the resumed form finds the order paid.
        api.markChildVip(101);

        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        paid.extData = "{\"action\":\"1\"}";
        // errCode 0 gives the success toast, and the entry activity finishes.
        wx.onResp(paid);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        buying.restart().resume();
        // On resume the form sees the paid state, finishes and starts the result screen.
        waitUntil(() -> buying.get().isFinishing());
        PayResultActivity result = open(PayResultActivity.class);
        assertTrue(texts(result).containsAll(List.of("￥30.0", "/月度会员", "恭喜您已成功为李小米开通VIP服务")));
        result.findViewById(R.id.tv_payresult_back).performClick();
        // The result screen's back button starts the home screen.
        assertTrue(wasStarted(HomepageActivity.class));
    }

    @Test
    public void v4_memberRecordAndRenewal() {
        logIn();
        api.markChildVip(101);
        api.markChildVip(102, 40);
        MemberCenterActivity centre = memberCentre();
        centre.findViewById(R.id.right_text_btn).performClick();
        MemberRecordActivity record = open(MemberRecordActivity.class);
        RecyclerView old = record.findViewById(R.id.member_overdue_list);
        waitUntil(() -> old.getAdapter().getItemCount() == 1 && texts(record).containsAll(List.of("李小米", "李小禾", "月度会员", "￥30.0")));
        // The current member row shows no renewal button, while the expired one has it.
        assertNotEquals(View.VISIBLE, row(record.findViewById(R.id.member_current_list), 0).findViewById(R.id.immediate_renewal_btn).getVisibility());
        row(old, 0).findViewById(R.id.immediate_renewal_btn).performClick();
        VIPSelectionDialog renew = (VIPSelectionDialog) ShadowDialog.getLatestDialog();
        // Row 1 of the renewal dialog is the yearly type, which reaches the form as its
        // VIPTYPEENTITY intent extra.
        row(renew.findViewById(R.id.vipt_type_list), 1).findViewById(R.id.opening_btn).performClick();
        OpeningVIPActivity buying = open(OpeningVIPActivity.class);
        waitUntil(() -> texts(buying).contains("李小禾"));
        assertEquals("年度会员", ((com.dalbenor.app.module.bean.entity.VipBeanEntity) buying.getIntent()
                .getSerializableExtra(com.dalbenor.app.view.my.OpeningVIPView.Companion.getVIPTYPEENTITY())).getVipName());
    }

    @Test
    public void v4_emptyHistorySaysNoData() {
        logIn();
        MemberCenterActivity centre = memberCentre();
        centre.findViewById(R.id.right_text_btn).performClick();
        MemberRecordActivity record = open(MemberRecordActivity.class);
        // With no child marked VIP, the record shows the no-data text.
        waitUntil(() -> texts(record).contains("暂无数据"));
    }

    /** Coupons: from the Mine tab of the older main screen, which the host may still open. */
    @Test
    public void v5_coupons() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onChangeFragment(2) switches to the Mine page directly, without touching the tab bar.
        main.onChangeFragment(2);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        main.findViewById(R.id.my_msg_btn).performClick();
        MyCouponsActivity coupons = open(MyCouponsActivity.class);
        waitUntil(() -> {
            // The coupon list may not exist until its page is inflated, so a null view is allowed
            // while polling.
            RecyclerView list = coupons.findViewById(R.id.effective_coupon_list);
            return list != null && list.getAdapter().getItemCount() == 2;
        });
        assertTrue(texts(coupons).containsAll(List.of("可使用", "已过期")));
        row(coupons.findViewById(R.id.effective_coupon_list), 1).findViewById(R.id.btn_look_detail).performClick();
        // The second coupon's detail button opens BabyInfoActivity with STUDENT_ID 102.
        assertEquals(102, started(com.dalbenor.app.ui.activity.home.BabyInfoActivity.class).getIntExtra("STUDENT_ID", 0));
    }
}

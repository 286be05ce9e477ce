/*
 * Runs the account screens end to end: a starting screen is built with setup(), its FromInputView
 * rows are filled with type(), its buttons are tapped, and the outcome is read from toasts, from
 * the screens' finishing state and from the UserManager and UserInfoManager singletons. Each
 * open() call comes right after the tap that starts that screen. Codes requested with askCode are
 * read back with api.lastCode for the same phone. A later logIn with the new password or phone
 * shows that a change reached the server and not just the screen.
 */
package com.dalbenor.app.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalbenor.app.R;
import com.dalbenor.app.integration.user.UserInfoManager;
import com.dalbenor.app.integration.user.UserManager;
import com.dalbenor.app.ui.main.HomepageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The account jobs A1–A7: log in by password or SMS code, register, forget, change password or phone. */
public class AccountJobsTest extends ScreenTest {
    /**
     * An 11-digit number starting with 1 that a3 registers without refusal, also used as the
     * target of the phone change.
     */
    private static final String NEW_PHONE = "13912345678";

    private LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * True only when the session is logged in and the stored user record carries this phone, so
     * being logged in as another account does not pass.
     */
    private boolean loggedInAs(String phone) {
        return UserManager.instance(app()).isLogin() && phone.equals(UserInfoManager.instance(app()).getUserInfo().getUserPhone());
    }

    @Test
    public void a1_passwordLogin() {
        LoginActivity login = loginScreen();
        type(login, R.id.input_phone, PHONE);
        type(login, R.id.input_password, PASSWORD);
        tap(login, R.id.login_btn);
        // Login waits on a network answer, so the session is polled before the next screen is
        // checked.
        waitUntil(() -> loggedInAs(PHONE));
        open(HomepageActivity.class);
        // The password login screen finishes itself once the home screen is started.
        assertTrue(login.isFinishing());
    }

    @Test
    public void a1_phoneNotElevenDigitsFromOne_andAWrongPassword() {
        LoginActivity login = loginScreen();
        // Eleven digits but starting with 2: refused on the device with the phone-format toast, so
        // lastToast is read at once with no wait.
        type(login, R.id.input_phone, "23800000001");
        type(login, R.id.input_password, PASSWORD);
        tap(login, R.id.login_btn);
        assertEquals("请填写正确手机号", lastToast());
        type(login, R.id.input_phone, PHONE);
        type(login, R.id.input_password, "wrong-password");
        // The wrong password is refused only after the request, so tapForToast waits for a toast
        // that appears after the tap.
        assertEquals("密码错误", tapForToast(login, R.id.login_btn));
        assertFalse(UserManager.instance(app()).isLogin());
        // Neither refusal starts another screen.
        assertNull(nextStarted());
    }

    @Test
    public void a2_smsCodeLogin() {
        LoginActivity login = loginScreen();
        tap(login, R.id.short_login_btn);
        SMSLoginActivity sms = open(SMSLoginActivity.class);
        type(sms, R.id.input_phone, PHONE);
        askCode(sms, R.id.input_code);
        // api.lastCode gives the code recorded for PHONE by the request just made.
        type(sms, R.id.input_code, api.lastCode(PHONE));
        tap(sms, R.id.login_btn);
        waitUntil(() -> loggedInAs(PHONE));
        // A successful SMS login also finishes the password login screen that opened it.
        assertTrue(login.isFinishing());
        open(HomepageActivity.class);
    }

    @Test
    public void a2_wrongCode() {
        SMSLoginActivity sms = Robolectric.buildActivity(SMSLoginActivity.class).setup().get();
        type(sms, R.id.input_phone, PHONE);
        // A code typed before any code was requested is refused like a wrong one.
        type(sms, R.id.input_code, "123456");
        tap(sms, R.id.login_btn);
        assertEquals("验证码错误", lastToast());
        askCode(sms, R.id.input_code);
        // Even after a real request, any other code is refused and the session stays logged out.
        type(sms, R.id.input_code, wrong(api.lastCode(PHONE)));
        tap(sms, R.id.login_btn);
        assertEquals("验证码错误", lastToast());
        assertFalse(UserManager.instance(app()).isLogin());
    }

    /** A code that is not the one sent. */
    private static String wrong(String code) {
        // Throws NullPointerException when no code was recorded, since code.equals is called on
        // it.
        return code.equals("000000") ? "111111" : "000000";
    }

    /**
     * Takes registration as far as the password step and returns that screen; along the way it
     * checks that Next refuses until the privacy agreement box is ticked.
     */
    private SetPasswordActivity registerUpToPassword(String phone) {
        LoginActivity login = loginScreen();
        // The register entry is the right text button of the login screen's status bar, not a
        // button in the form itself.
        tap(login.findViewById(R.id.status_bar).findViewById(R.id.right_text_btn));
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.input_phone, phone);
        // For an unregistered phone the code request answers with the sent toast; for a registered
        // one, as a3_passwordUnderEight shows, it answers differently and no code is recorded.
        assertEquals("已发送", askCode(register, R.id.input_password));
        type(register, R.id.input_password, api.lastCode(phone));
        tap(register, R.id.on_next_btn);
        assertEquals("请同意小童用户隐私政策", lastToast());
        ((CheckBox) register.findViewById(R.id.i_agree_btn)).setChecked(true);
        tap(register, R.id.on_next_btn);
        // With a valid code and the agreement ticked, the register screen finishes and starts the
        // password step.
        assertTrue(register.isFinishing());
        return open(SetPasswordActivity.class);
    }

    @Test
    public void a3_registerWithCodeThenPassword() {
        SetPasswordActivity password = registerUpToPassword(NEW_PHONE);
        type(password, R.id.input_password, "newpass88");
        tap(password, R.id.on_next_btn);
        // Setting the password logs the new account in directly, with no separate login.
        waitUntil(() -> loggedInAs(NEW_PHONE));
        assertTrue(password.isFinishing());
        open(HomepageActivity.class);
        // Logging out and back in with the chosen password shows that it was stored.
        UserManager.instance(app()).logout();
        assertEquals(NEW_PHONE, logIn(NEW_PHONE, "newpass88").getUserPhone());
    }

    @Test
    public void a3_passwordUnderEight_andARegisteredPhone() {
        SetPasswordActivity password = registerUpToPassword(NEW_PHONE);
        // Seven characters, one under the eight-character minimum; the screen stays open.
        type(password, R.id.input_password, "short7c");
        tap(password, R.id.on_next_btn);
        assertEquals("密码需大于等于8个字符", lastToast());
        assertFalse(password.isFinishing());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.input_phone, PHONE);
        assertEquals("该手机号已注册", askCode(register, R.id.input_password));
        // No code was recorded for an already registered phone, so lastCode gives null.
        assertNull(api.lastCode(PHONE));
    }

    @Test
    public void a3_thePhoneChangedAfterTheCodeIsNotRegisteredWithIt() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.input_phone, NEW_PHONE);
        askCode(register, R.id.input_password);
        // The phone is changed after the code was sent for NEW_PHONE; Next must refuse that code
        // for the new number even with the agreement ticked.
        type(register, R.id.input_phone, "13912345679");
        type(register, R.id.input_password, api.lastCode(NEW_PHONE));
        ((CheckBox) register.findViewById(R.id.i_agree_btn)).setChecked(true);
        tap(register, R.id.on_next_btn);
        assertEquals("验证码不正确", lastToast());
        assertFalse(register.isFinishing());
    }

    /**
     * Opens forget-password from the login screen and requests a code for PHONE; callers then type
     * the right code or a wrong one.
     */
    private ForgetPasswordActivity forgetScreen() {
        tap(loginScreen(), R.id.forget_password_btn);
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
        type(forget, R.id.input_phone, PHONE);
        askCode(forget, R.id.input_code);
        return forget;
    }

    @Test
    public void a4_forgetPasswordCodeThenNewPassword() {
        ForgetPasswordActivity forget = forgetScreen();
        type(forget, R.id.input_code, api.lastCode(PHONE));
        tap(forget, R.id.on_next_btn);
        SetPasswordActivity password = open(SetPasswordActivity.class);
        type(password, R.id.input_password, "forgot-1234");
        // A successful reset toasts a request to log in again and returns to the login screen
        // instead of logging in.
        assertEquals("密码修改成功，请重新登录", tapForToast(password, R.id.on_next_btn));
        open(LoginActivity.class);
        assertEquals(PHONE, logIn(PHONE, "forgot-1234").getUserPhone());
    }

    @Test
    public void a4_wrongCode() {
        ForgetPasswordActivity forget = forgetScreen();
        type(forget, R.id.input_code, wrong(api.lastCode(PHONE)));
        tap(forget, R.id.on_next_btn);
        assertEquals("验证码错误", lastToast());
        // A wrong code starts no screen.
        assertNull(nextStarted());
    }

    /**
     * Logs in as the PHONE account and reaches the password change screen through MyInfoActivity.
     */
    private PasswordChangeActivity passwordChangeScreen() {
        logIn();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        tap(info, R.id.change_login_password_btn);
        return open(PasswordChangeActivity.class);
    }

    @Test
    public void a5_changePasswordWithTheOldOne() {
        PasswordChangeActivity change = passwordChangeScreen();
        type(change, R.id.original_password_input, PASSWORD);
        type(change, R.id.new_password_input, "changed-5678");
        // The right old password plus a new one of at least eight characters is accepted, and the
        // screen closes itself.
        assertEquals("修改成功", tapForToast(change, R.id.save_btn));
        assertTrue(change.isFinishing());
        assertEquals(PHONE, logIn(PHONE, "changed-5678").getUserPhone());
    }

    @Test
    public void a5_newPasswordUnderEight_theSamePassword_andAWrongOldOne() {
        PasswordChangeActivity change = passwordChangeScreen();
        type(change, R.id.original_password_input, PASSWORD);
        type(change, R.id.new_password_input, "1234567");
        tap(change, R.id.save_btn);
        // The length check runs first and on the device, so the toast is there without waiting.
        assertEquals("密码长度不能小于8位", lastToast());
        type(change, R.id.new_password_input, PASSWORD);
        // A new password equal to the old one is refused, and the toast tells the user to log in
        // with it.
        assertEquals("密码与之前相同,请直接登录", tapForToast(change, R.id.save_btn));
        type(change, R.id.original_password_input, "not-the-old-one");
        type(change, R.id.new_password_input, "changed-5678");
        // With a valid new password, a wrong old one is refused only after the request.
        assertEquals("原密码错误", tapForToast(change, R.id.save_btn));
        assertFalse(change.isFinishing());
    }

    /**
     * parent is a one-element array used as an out-parameter, so the caller can later check that
     * the password change screen closed as well.
     */
    private PasswordPhoneChangeActivity passwordBySmsScreen(PasswordChangeActivity[] parent) {
        parent[0] = passwordChangeScreen();
        tap(parent[0], R.id.phone_verification_btn);
        return open(PasswordPhoneChangeActivity.class);
    }

    @Test
    public void a6_changePasswordBySmsToTheAccountPhone() {
        PasswordChangeActivity[] change = new PasswordChangeActivity[1];
        PasswordPhoneChangeActivity sms = passwordBySmsScreen(change);
        // The code goes to the account's own phone, shown as the first three and last four digits
        // with the middle masked.
        assertTrue(((TextView) sms.findViewById(R.id.code_send_text)).getText().toString().contains("138 **** 0001"));
        askCode(sms, R.id.verification_code_input);
        type(sms, R.id.verification_code_input, api.lastCode(PHONE));
        type(sms, R.id.new_password_input, "by-sms-2468");
        tap(sms, R.id.save_btn);
        waitUntil(sms::isFinishing);
        // Saving finishes both the SMS screen and the password change screen beneath it.
        assertTrue(change[0].isFinishing());
        assertEquals(PHONE, logIn(PHONE, "by-sms-2468").getUserPhone());
    }

    @Test
    public void a6_emptyCode_andNoCodeRequested() {
        PasswordPhoneChangeActivity sms = passwordBySmsScreen(new PasswordChangeActivity[1]);
        type(sms, R.id.new_password_input, "by-sms-2468");
        tap(sms, R.id.save_btn);
        // With no code typed, the save is refused on the device.
        assertEquals("请输入验证码", lastToast());
        type(sms, R.id.verification_code_input, "123456");
        tap(sms, R.id.save_btn);
        // A typed code is refused when none was requested.
        assertEquals("验证码不正确", lastToast());
        assertFalse(sms.isFinishing());
    }

    /**
     * parent keeps the MyInfoActivity so that the phone change result can be handed back to it.
     */
    private ChangePhoneActivity changePhoneScreen(MyInfoActivity[] parent) {
        logIn();
        parent[0] = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        tap(parent[0], R.id.user_phone_btn);
        return open(ChangePhoneActivity.class);
    }

    @Test
    public void a7_changePhone() {
        MyInfoActivity[] info = new MyInfoActivity[1];
        ChangePhoneActivity change = changePhoneScreen(info);
        assertTrue(((TextView) change.findViewById(R.id.original_code_send_text)).getText().toString().contains("138 **** 0001"));
        type(change, R.id.new_phone_input, NEW_PHONE);
        askCode(change, R.id.verification_code_input);
        type(change, R.id.verification_code_input, api.lastCode(NEW_PHONE));
        tap(change, R.id.save_btn);
        waitUntil(change::isFinishing);
        // The change screen's result is delivered by hand to MyInfoActivity with RESULT_OK, using
        // a copy of the change screen's own intent.
        giveResult(info[0], new Intent(change.getIntent()), Activity.RESULT_OK, null);
        // The info screen then shows the new phone as its first three and last four digits around
        // four masked ones, with no spaces.
        assertEquals("139****5678", ((TextView) info[0].findViewById(R.id.user_phone_text)).getText().toString());
        UserManager.instance(app()).logout();
        // Only the phone changed: the old password logs in under the new number.
        assertEquals(NEW_PHONE, logIn(NEW_PHONE, PASSWORD).getUserPhone());
    }

    @Test
    public void a7_noCodeRequested_andThePhoneChangedAfterTheCode() {
        ChangePhoneActivity change = changePhoneScreen(new MyInfoActivity[1]);
        type(change, R.id.new_phone_input, NEW_PHONE);
        type(change, R.id.verification_code_input, "123456");
        tap(change, R.id.save_btn);
        // Without a code request, the save asks for a code even though one was typed.
        assertEquals("请获取验证码", lastToast());

        askCode(change, R.id.verification_code_input);
        type(change, R.id.new_phone_input, "13912345679");
        type(change, R.id.verification_code_input, api.lastCode(NEW_PHONE));
        tap(change, R.id.save_btn);
        // After the phone is edited, the code sent to NEW_PHONE gets the same prompt, and the
        // stored phone stays PHONE.
        assertEquals("请获取验证码", lastToast());
        assertFalse(change.isFinishing());
        assertEquals(PHONE, UserInfoManager.instance(app()).getUserInfo().getUserPhone());
    }
}

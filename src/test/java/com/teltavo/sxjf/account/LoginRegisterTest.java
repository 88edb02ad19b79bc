/*
 * Walks the login, two-step registration and three-step password reset screens against StubServer,
 * which is reset before each test. The shared helpers type into fields, read the latest toast and
 * check the next started activity; GestureLockTest and SettingsTest import started() and toast().
 * Each flow follows the intent a screen starts, opens the next screen from that intent, and ends
 * by checking what the server and AccountHelper hold.
 */
package com.teltavo.sxjf.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.account.ForgetPswAct;
import com.teltavo.sxjf.ui.account.ForgetPswOneAct;
import com.teltavo.sxjf.ui.account.ForgetPswTwoAct;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.ui.account.RegisterAct;
import com.teltavo.sxjf.ui.account.RegisterOneAct;
import com.teltavo.sxjf.ui.main.MainActivity;
import com.teltavo.sxjf.util.CaptchaManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: log in, register in two steps, forgot password in three steps. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
    }

    /**
     * The text is set directly on the field, with no key events; the cast fails if the id is not
     * an EditText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String toast() {
        // Only the most recent toast is read, so each assertion must come right after the click
        // that raised it.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Takes the next started intent and fails with the expected class name if nothing was started,
     * or if the intent names another activity. The intent is returned so the caller can open it or
     * read its extras.
     */
    static Intent started(Class<?> cls) {
        Intent next = AppDriver.nextStarted();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private LoginAct login(String phone, String password) {
        // isLogin is set to true, and the activity is returned so the caller can check whether it
        // finished and what result it set.
        Intent asked = new Intent(AppDriver.app(), LoginAct.class).putExtra("isLogin", true);
        LoginAct act = AppDriver.open(asked);
        type(act, R.id.ed_login_phone, phone);
        type(act, R.id.ed_login_password, password);
        AppDriver.click(act.findViewById(R.id.tv_login));
        return act;
    }

    @Test
    public void loginChecksTheFieldsShowsTheRefusalAndReturnsOnSuccess() {
        // A five-digit phone and an empty password are each refused with a toast taken from the
        // string resources.
        LoginAct act = login("12345", "abc123");
        assertEquals(act.getString(R.string.login_phone_formaterror), toast());
        act = login("13800138000", "");
        assertEquals(act.getString(R.string.login_psw_formateerror), toast());

        // A wrong password brings a refusal dialog only after the server answers, hence the wait;
        // the password field is cleared and the screen stays open.
        act = login("13800138000", "wrong99");
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(refusal.isShowing());
        assertEquals("手机号或密码错误", ((TextView) refusal.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("", ((EditText) act.findViewById(R.id.ed_login_password)).getText().toString());
        assertFalse(act.isFinishing());

        // Success finishes the screen with RESULT_OK and stores account id 10001 along with the
        // phone number.
        act = login("13800138000", "abc123");
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals(10001, AccountHelper.loadAccount(AppDriver.app()).id);
        assertEquals("13800138000", AccountHelper.getPhoneNumber(AppDriver.app()));
        // the next login screen shows the stored number masked
        LoginAct again = AppDriver.open(LoginAct.class);
        // The masked form matches StringDateUtil.maskPhone for the same number.
        assertEquals("138****8000", ((EditText) again.findViewById(R.id.ed_login_phone)).getText().toString());
    }

    @Test
    public void registerSendsTheCodeThenLogsInAndGoesHome() {
        LoginAct loginAct = AppDriver.open(LoginAct.class);
        AppDriver.click(loginAct.findViewById(R.id.tv_toRegister));
        RegisterOneAct one = AppDriver.open(started(RegisterOneAct.class));
        // A wrong captcha gives a toast, and the server records no sms code, so no code was
        // requested.
        type(one, R.id.ed_register_phone, "13700137000");
        type(one, R.id.ed_register_code, "zzzz");
        AppDriver.click(one.findViewById(R.id.tv_register_next));
        assertEquals("请输入正确的图形验证码", toast());
        assertNull(StubServer.lastSmsCode("13700137000"));

        // The captcha is typed in upper case here and is still accepted.
        type(one, R.id.ed_register_code, CaptchaManager.getInstance().getCaptchaCode().toUpperCase());
        AppDriver.click(one.findViewById(R.id.tv_register_next));
        String code = StubServer.lastSmsCode("13700137000");
        assertNotNull(code);
        Intent toStep2 = started(RegisterAct.class);
        // Step two receives the phone number in the PHONENUM extra.
        assertEquals("13700137000", toStep2.getStringExtra("PHONENUM"));

        RegisterAct two = AppDriver.open(toStep2);
        // The resend button is disabled one second in with text starting with 5, and enabled again
        // after a further minute.
        TextView resend = (TextView) two.findViewById(R.id.tv_registerSendSMS);
        AppDriver.advance(1000);
        assertFalse(resend.isEnabled());
        assertTrue(resend.getText().toString().startsWith("5"));
        AppDriver.advance(60000);
        assertTrue(resend.isEnabled());

        // Registering waits for a dialog that is showing; by then the server holds the user and
        // AccountHelper holds the new account. Closing the dialog finishes step two with result
        // code 1009.
        type(two, R.id.ed_registerAuthCode, code);
        type(two, R.id.ed_register_psw, "newpass1");
        AppDriver.click(two.findViewById(R.id.tv_register));
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("13700137000", StubServer.user("13700137000").getString("mobile"));
        assertEquals("13700137000", AccountHelper.loadAccount(AppDriver.app()).mobileNumber);
        Dialog done = ShadowDialog.getLatestDialog();
        AppDriver.click(done.findViewById(R.id.im_register_close));
        assertTrue(two.isFinishing());
        assertEquals(1009, shadowOf(two).getResultCode());

        // the result travels back: step 1 passes it on, the login screen goes home
        shadowOf(one).receiveResult(new Intent(one, RegisterAct.class), 1009, null);
        assertEquals(1009, shadowOf(one).getResultCode());
        shadowOf(loginAct).receiveResult(new Intent(loginAct, RegisterOneAct.class), 1009, null);
        started(MainActivity.class);
        assertTrue(loginAct.isFinishing());
    }

    @Test
    public void forgotPasswordInThreeStepsThenTheNewPasswordLogsIn() {
        ForgetPswOneAct one = AppDriver.open(ForgetPswOneAct.class);
        type(one, R.id.ed_forgetPsw, "13900139000");
        // Here the captcha is typed as returned, not upper-cased.
        type(one, R.id.ed_forgetAuthCode, CaptchaManager.getInstance().getCaptchaCode());
        AppDriver.click(one.findViewById(R.id.tv_forgetNext));
        String code = StubServer.lastSmsCode("13900139000");
        assertNotNull(code);

        ForgetPswTwoAct two = AppDriver.open(started(ForgetPswTwoAct.class));
        // The wrong code is chosen so it always differs from the real one: 2222 when the real code
        // is 1111, otherwise 1111.
        type(two, R.id.ed_forgetAuthCode, "1111".equals(code) ? "2222" : "1111");
        AppDriver.click(two.findViewById(R.id.tv_forgetNext));
        assertEquals(two.getString(R.string.register_code_error), toast());
        type(two, R.id.ed_forgetAuthCode, code);
        AppDriver.click(two.findViewById(R.id.tv_forgetNext));
        Intent toStep3 = started(ForgetPswAct.class);
        // Step three receives the verified sms code in the CODE extra.
        assertEquals(code, toStep3.getStringExtra("CODE"));

        ForgetPswAct three = AppDriver.open(toStep3);
        // Passwords that differ are refused with a toast; matching ones submit and leave a dialog
        // showing.
        type(three, R.id.ed_forgetPsw, "reset99");
        type(three, R.id.ed_reforgetPsw, "reset98");
        AppDriver.click(three.findViewById(R.id.tv_forgetCommit));
        assertEquals(three.getString(R.string.forgetPsw_psw_inconformity), toast());
        type(three, R.id.ed_reforgetPsw, "reset99");
        AppDriver.click(three.findViewById(R.id.tv_forgetCommit));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // After the reset, logging in with test123 leaves a dialog showing, while reset99 finishes
        // the login screen and stores the number.
        login("13900139000", "test123");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        LoginAct ok = login("13900139000", "reset99");
        assertTrue(ok.isFinishing());
        assertEquals("13900139000", AccountHelper.loadAccount(AppDriver.app()).mobileNumber);
    }
}

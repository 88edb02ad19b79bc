/*
 * Runs the account screens end to end under Robolectric against StubServer: each test logs in a
 * seed user, opens AccountAct, drives the UI with clicks and typed text, and checks both what the
 * screens show and what the server stored. setUp resets the server before each test. The helpers
 * fill the text field inside a compound input view, read a TextView, reach views in the latest
 * popup window and click without a visibility check; started and toast come from
 * LoginRegisterTest.
 */
package com.teltavo.sxjf.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.account.AccountAct;
import com.teltavo.sxjf.ui.account.AuthActivity;
import com.teltavo.sxjf.ui.account.EvaluateAct;
import com.teltavo.sxjf.ui.account.EvaluateResultAct;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.ui.account.ModifyPswAct;
import com.teltavo.sxjf.ui.account.ShouHuoAct;
import com.teltavo.sxjf.ui.main.WebViewActivity;
import com.teltavo.sxjf.widget.dialog.NameAuthDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import sxjf.server.StubServer;

import static com.teltavo.sxjf.account.LoginRegisterTest.started;
import static com.teltavo.sxjf.account.LoginRegisterTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: real name, profile and avatar, login and pay passwords, risk assessment, delivery address. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    @Before
    public void setUp() {
        // startServer also points the app at the server URL, so it must run before any screen
        // sends a request.
        AppDriver.startServer();
        StubServer.reset();
    }

    /**
     * The id names a wrapper view; the EditText is its child R.id.viewpsw_content, so each wrapper
     * is filled separately.
     */
    static void typeIn(Activity a, int viewPswId, String text) {
        ((EditText) a.findViewById(viewPswId).findViewById(R.id.viewpsw_content)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View popup(int id) {
        // Asserting the popup is showing makes a lookup after it closed fail here instead of
        // returning a stray view.
        PopupWindow p = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView().findViewById(id);
    }

    static void tap(View v) {
        // Unlike AppDriver.click there is no isShown check; the tests use it for views inside
        // popups and dialogs.
        v.performClick();
        AppDriver.settle();
    }

    private AccountAct openAccount(String mobile) {
        AppDriver.loginAs(mobile);
        AccountAct act = AppDriver.open(AccountAct.class);
        // Ready once the bound phone text is filled and the progress view is hidden, i.e. the
        // profile reply has been applied.
        AppDriver.waitFor(() -> !text(act, R.id.tv_bangdingshoujivalue).isEmpty() && !act.findViewById(R.id.progress_container).isShown());
        return act;
    }

    @Test
    public void realNameIsCheckedSentAndShownOnTheAccount() {
        AccountAct account = openAccount("13900139000");
        AppDriver.click(account.findViewById(R.id.viewAccount_Auth));
        AuthActivity auth = AppDriver.open(started(AuthActivity.class));
        // Submitting with every field empty must give the empty-name toast.
        AppDriver.click(auth.findViewById(R.id.tv_authCommit));
        assertEquals(auth.getString(R.string.auth_realname_isnull), toast());
        typeIn(auth, R.id.viewPsw_authName, "李四");
        // A 17-character number fails the format check before any request is sent.
        typeIn(auth, R.id.viewPsw_authNO, "11010119900101123");
        AppDriver.click(auth.findViewById(R.id.tv_authCommit));
        assertEquals(auth.getString(R.string.auth_idcard_isformate), toast());
        // An 18-character number passes; the request goes out and a successful reply shows a
        // dialog.
        typeIn(auth, R.id.viewPsw_authNO, "11010519491231002X");
        AppDriver.click(auth.findViewById(R.id.tv_authCommit));
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The server must already hold the name before the dialog is confirmed.
        assertEquals("李四", StubServer.user("13900139000").getString("realName"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.auth_commit));
        // Confirming the dialog sets result code 1010 on the auth screen.
        assertEquals(1010, shadowOf(auth).getResultCode());

        // Handing that result back makes the account screen reload; the masked value must end with
        // the number's last two characters.
        shadowOf(account).receiveResult(new Intent(account, AuthActivity.class), 1010, null);
        AppDriver.waitFor(() -> text(account, R.id.tv_shimingrenzhengvalue).contains("*"));
        assertTrue(text(account, R.id.tv_shimingrenzhengvalue).endsWith("2X"));
    }

    @Test
    public void profileShowsTheServerDataAndUploadsAPickedAvatar() throws Exception {
        AccountAct account = openAccount("13800138000");
        // The bound phone is shown with its middle four digits masked.
        assertEquals("138****8000", text(account, R.id.tv_bangdingshoujivalue));
        assertEquals("稳健型", text(account, R.id.tv_fengxianpingguvalue));
        assertTrue(text(account, R.id.tv_shimingrenzhengvalue).startsWith("*三"));

        AppDriver.click(account.findViewById(R.id.real_account_heat));
        // tv_top in the avatar popup starts a pick from the gallery for a result.
        tap(popup(R.id.tv_top));
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(account.getCacheDir(), "picked.png");
        // A real 400×300 PNG is written so the app has an image it can decode and upload.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(400, 300, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppDriver.waitFor(() -> "上传头像成功!".equals(toast()));
        // The upload is checked on the server side through the stored avatar path.
        assertTrue(StubServer.user("13800138000").getString("avatar").contains("/static/upload/head_10001_"));

        // the camera refused: the permission stand-in shows its settings dialog
        AppDriver.click(account.findViewById(R.id.real_account_heat));
        // tv_down is the camera choice; the permission result is then fed two denials directly.
        tap(popup(R.id.tv_down));
        account.onRequestPermissionsResult(AccountAct.REQUEST_CODE_PERMISSION_CAMERA,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppDriver.settle();
        // The failure text must be among the shown texts of the latest dialog.
        assertTrue(AppDriver.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("申请权限失败"));
    }

    @Test
    public void changeLoginPasswordRefusesMistakesThenLogsOut() {
        AccountAct account = openAccount("13800138000");
        AppDriver.click(account.findViewById(R.id.viewAccount_loginPsw));
        tap(popup(R.id.tv_top));
        ModifyPswAct modify = AppDriver.open(started(ModifyPswAct.class));
        // An old and new password that are the same are refused before any request.
        typeIn(modify, R.id.viewPsw_oldPsw, "abc123");
        typeIn(modify, R.id.viewPsw_newPsw, "abc123");
        AppDriver.click(modify.findViewById(R.id.tv_modifyCommit));
        assertEquals("新密码和原密码不能一致", toast());
        typeIn(modify, R.id.viewPsw_newPsw, "abc456");
        // A confirmation that differs from the new password is refused with the mismatch string.
        typeIn(modify, R.id.viewPsw_reNewPsw, "abc457");
        AppDriver.click(modify.findViewById(R.id.tv_modifyCommit));
        assertEquals(modify.getString(R.string.forgetPsw_psw_inconformity), toast());
        typeIn(modify, R.id.viewPsw_reNewPsw, "abc456");
        AppDriver.click(modify.findViewById(R.id.tv_modifyCommit));
        // The screen finishes only after the server accepts the change.
        AppDriver.waitFor(modify::isFinishing);
        assertEquals(2004, shadowOf(modify).getResultCode());
        // The server holds an encoded value, not the typed text.
        assertEquals("YWJjNDU2", StubServer.user("13800138000").getString("password"));
        // The saved account's id is back to 0, unlike the id loginAs stored.
        assertEquals(0, AccountHelper.loadAccount(AppDriver.app()).id);

        // Passing result 2004 back makes the account screen open login and finish itself.
        shadowOf(account).receiveResult(new Intent(account, ModifyPswAct.class), 2004, null);
        started(LoginAct.class);
        assertTrue(account.isFinishing());
    }

    @Test
    public void payPasswordOpensTheHostedFlowOrAsksForRealName() {
        AccountAct account = openAccount("13800138000");
        AppDriver.click(account.findViewById(R.id.viewAccount_loginPsw));
        tap(popup(R.id.tv_down));
        // With a real name on file, tv_down opens the web screen titled for changing the pay
        // password.
        Intent web = started(WebViewActivity.class);
        assertEquals("修改支付密码", web.getStringExtra("titleName"));
        AppDriver.open(web);
        // Opening that screen must reach the server's modify endpoint.
        AppDriver.waitFor(() -> StubServer.lastRequest("/move/modifyPayPassword") != null);

        AccountAct unnamed = openAccount("13900139000");
        AppDriver.click(unnamed.findViewById(R.id.viewAccount_loginPsw));
        tap(popup(R.id.tv_down));
        // For a user without a real name the same tap shows the name dialog instead of the web
        // screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof NameAuthDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void riskAssessmentAnswersTenQuestionsAndSendsTheLevel() {
        AccountAct account = openAccount("13900139000");
        AppDriver.click(account.findViewById(R.id.viewAccount_evaluate));
        EvaluateAct evaluate = AppDriver.open(started(EvaluateAct.class));
        for (int i = 1; i <= 10; i++) {
            // The counter shows the question number with two digits, 01 to 10.
            assertEquals(String.format("%02d", i), text(evaluate, R.id.tv_evaluate_numb));
            ((RadioButton) evaluate.findViewById(i % 2 == 0 ? R.id.rb_answerD : R.id.rb_answerC)).performClick();
            // Each answer moves on after a delay, so the clock is advanced 400 ms before the next
            // check.
            AppDriver.advance(400);
        }
        Intent result = started(EvaluateResultAct.class);
        String level = StubServer.user("13900139000").getString("riskAssessment");
        // After question ten the server already has a three-character level, and the result screen
        // shows it inside quotes.
        assertTrue(level.length() == 3);
        EvaluateResultAct shown = AppDriver.open(result);
        assertEquals("“" + level + "”", text(shown, R.id.tv_evaluate_type));
    }

    @Test
    public void riskAssessmentChangedAnswerStaysOneQuestion() {
        AccountAct account = openAccount("13900139000");
        AppDriver.click(account.findViewById(R.id.viewAccount_evaluate));
        EvaluateAct evaluate = AppDriver.open(started(EvaluateAct.class));
        ((RadioButton) evaluate.findViewById(R.id.rb_answerA)).performClick();
        ((RadioButton) evaluate.findViewById(R.id.rb_answerD)).performClick();
        // Two answers to one question must advance only once, so the counter reads 02, not 03.
        AppDriver.advance(400);
        assertEquals("02", text(evaluate, R.id.tv_evaluate_numb));
    }

    @Test
    public void deliveryAddressPicksProvinceAndCitySavesAndShowsAgain() throws Exception {
        AccountAct account = openAccount("13900139000");
        AppDriver.click(account.findViewById(R.id.rl_shouhuo));
        ShouHuoAct address = AppDriver.open(started(ShouHuoAct.class));
        AppDriver.click(address.findViewById(R.id.tv_select_province));
        // The province popup appears only after its data has loaded.
        AppDriver.waitFor(() -> shadowOf(AppDriver.app()).getLatestPopupWindow() != null);
        // Committing the popup's default choice fills the province, after which the city picker
        // opens without another click.
        tap(popup(R.id.tv_commit));
        String province = text(address, R.id.tv_select_province);
        AppDriver.waitFor(() -> !text(address, R.id.tv_select_city).isEmpty());
        tap(popup(R.id.tv_commit));
        String city = text(address, R.id.tv_select_city);
        ((EditText) address.findViewById(R.id.tv_persionvalue)).setText("王五");
        ((EditText) address.findViewById(R.id.tv_telvalue)).setText("13900139000");
        ((EditText) address.findViewById(R.id.tv_dizhivalue)).setText("人民路8号");
        AppDriver.click(address.findViewById(R.id.tv_queding));
        // Saving finishes the screen once the server has answered.
        AppDriver.waitFor(address::isFinishing);

        // A new screen must read the same address back from the server.
        ShouHuoAct again = AppDriver.open(ShouHuoAct.class);
        AppDriver.waitFor(() -> !text(again, R.id.tv_dizhivalue).isEmpty());
        assertEquals("人民路8号", text(again, R.id.tv_dizhivalue));
        assertEquals("王五", text(again, R.id.tv_persionvalue));
        assertEquals(province, text(again, R.id.tv_select_province));
        assertEquals(city, text(again, R.id.tv_select_city));
        assertNotNull(province);

        // a province the server has no cities for leaves the city empty
        ((com.alibaba.fastjson.JSONObject) AppDriver.serverData("regions")).getJSONObject("cities").remove("1");
        // With the cities under key 1 removed from the live server data, committing the province
        // must leave the city text empty.
        AppDriver.click(again.findViewById(R.id.tv_select_province));
        tap(popup(R.id.tv_commit));
        AppDriver.waitFor(() -> text(again, R.id.tv_select_city).isEmpty());
        assertEquals("", text(again, R.id.tv_select_city));
    }
}

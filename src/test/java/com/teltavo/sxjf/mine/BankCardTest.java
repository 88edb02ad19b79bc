/*
 * Walks the bank-card screens against a reset stub server. It views the bound card, then deletes
 * it: a nonzero balance brings up a refusal dialog, and the delete is checked against the pay
 * password. It then binds a new card step by step through the form's validation toasts, and shows
 * the name dialog for a user without real-name data. Popups are reached as the application's
 * latest popup window and dialogs as ShadowDialog's latest dialog, so each lookup must come right
 * after the click that opens it. Server effects are checked by reading the stub user's stored
 * card.
 */
package com.teltavo.sxjf.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.ui.main.MainActivity;
import com.teltavo.sxjf.ui.main.WebViewActivity;
import com.teltavo.sxjf.ui.mine.acc.AddBankCardAct;
import com.teltavo.sxjf.ui.mine.acc.ManagerBankCardAct;
import com.teltavo.sxjf.widget.dialog.NameAuthDialog;
import com.teltavo.sxjf.widget.dialog.NoDeleteCardDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: see, delete and add the bank card. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * The seeded user who has a bound card; the name-dialog test logs in as another account.
     */
    private static final String USER = "13800138000";

    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
        YTZApplication.logEnabled = true;
    }

    /**
     * The popup the application showed last; callers read it right after the click that opened it.
     */
    private static PopupWindow popup() {
        return shadowOf(AppDriver.app()).getLatestPopupWindow();
    }

    @Test
    public void cardIsShownDeletedOnlyAtZeroBalanceAndBoundAgain() {
        AppDriver.loginAs(USER);
        ManagerBankCardAct manager = AppDriver.open(ManagerBankCardAct.class);
        assertTrue(AppDriver.visibleTexts(manager).contains("中国工商银行 (尾号1234)"));
        // With the seeded nonzero balance, delete shows NoDeleteCardDialog instead of asking for
        // the password.
        AppDriver.click(manager.findViewById(R.id.tv_card_delete));
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoDeleteCardDialog);

        // A zero balance makes delete ask for the pay password; the correct one removes the card
        // from the stub user.
        StubServer.setBalance(USER, "0");
        AppDriver.click(manager.findViewById(R.id.tv_card_delete));
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.ed_paypassword)).setText("123456");
        AppDriver.click(ask.findViewById(R.id.tv_logoutCommit));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.user(USER).get("card"));

        AppDriver.click(manager.findViewById(R.id.rl_addcard));
        Intent next = AppDriver.nextStarted();
        assertEquals(AddBankCardAct.class.getName(), next.getComponent().getClassName());
        AddBankCardAct add = AppDriver.open(next);
        // The add form is prefilled with the account holder's name.
        assertTrue(AppDriver.visibleTexts(add).contains("张三"));
        // Each submit stops at the first missing field and toasts it: bank name, then opening
        // city, then the code.
        AppDriver.click(add.findViewById(R.id.tv_sureBand));
        assertEquals("银行名称不能为空", ShadowToast.getTextOfLatestToast());

        AppDriver.click(add.findViewById(R.id.rela_selsectBank));
        ListView banks = (ListView) popup().getContentView().findViewById(R.id.lv_bankcard);
        // A null view works here because the choice is taken from position 1.
        banks.performItemClick(null, 1, 1);
        String bank = ((TextView) add.findViewById(R.id.tv_bankName)).getText().toString();
        assertTrue(bank.length() > 0);
        ((EditText) add.findViewById(R.id.ed_bank_number)).setText("6222020200005678");
        AppDriver.click(add.findViewById(R.id.tv_sureBand));
        assertEquals("开户城市不能为空", ShadowToast.getTextOfLatestToast());

        // Two commits: the first confirms the province and the second the city from the popup
        // shown next.
        AppDriver.click(add.findViewById(R.id.tv_select_province));
        AppDriver.click(popup().getContentView().findViewById(R.id.tv_commit));
        AppDriver.click(popup().getContentView().findViewById(R.id.tv_commit));
        ((EditText) add.findViewById(R.id.ed_bankPhone)).setText("1380013800");
        // A ten-digit phone is rejected before any code is sent; the eleven-digit one below makes
        // the stub send an SMS code.
        AppDriver.click(add.findViewById(R.id.tv_sendauthCode));
        assertEquals("预留手机号不合法", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.ed_bankPhone)).setText("13800138000");
        AppDriver.click(add.findViewById(R.id.tv_sendauthCode));
        AppDriver.click(add.findViewById(R.id.tv_sureBand));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.ed_authCode)).setText(StubServer.lastSmsCode("13800138000"));
        AppDriver.click(add.findViewById(R.id.tv_sureBand));
        assertEquals("绑定银行卡成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertEquals("6222020200005678", StubServer.user(USER).getJSONObject("card").getString("bankCard"));
    }

    @Test
    public void aProvinceWithoutCitiesLeavesNoCity() throws Exception {
        AppDriver.loginAs(USER);
        ((com.alibaba.fastjson.JSONObject) AppDriver.serverData("regions")).getJSONObject("cities").remove("1");
        AddBankCardAct add = AppDriver.open(AddBankCardAct.class);
        AppDriver.click(add.findViewById(R.id.tv_select_province));
        AppDriver.click(popup().getContentView().findViewById(R.id.tv_commit));
        assertEquals("", ((TextView) add.findViewById(R.id.tv_select_city)).getText().toString());
    }

    @Test
    public void deleteWithAWrongPayPasswordIsRefused() {
        StubServer.reset();
        AppDriver.loginAs(USER);
        StubServer.setBalance(USER, "0");
        ManagerBankCardAct manager = AppDriver.open(ManagerBankCardAct.class);
        AppDriver.click(manager.findViewById(R.id.tv_card_delete));
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.ed_paypassword)).setText("000000");
        AppDriver.click(ask.findViewById(R.id.tv_logoutCommit));
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notRealNamedUserGetsTheNameDialogFromTheMenu() {
        AppDriver.loginAs("13900139000");
        MainActivity main = MineTabTest.openMineTab();
        ListView menu = (ListView) main.findViewById(R.id.account_menu);
        // Menu position 7 is the entry this test expects to show NameAuthDialog for a user without
        // real-name data.
        menu.performItemClick(null, 7, 7);
        AppDriver.settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NameAuthDialog);
    }
}

/*
 * Recharge and withdrawal tests that open RechargeActivity and DepositfundAct as the mine tab
 * does. At each step they check the commit button's enabled state, the inline error text, the web
 * page intent that is started, and the stub server's balance. The helpers openFromTab and type are
 * also used by TradingRecordTest. The withdrawal test also checks the frozen amount on the fund
 * statistics screen and the dialog shown for an amount over today's quota.
 */
package com.teltavo.sxjf.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.ui.account.DepositfundAct;
import com.teltavo.sxjf.ui.account.RechargeActivity;
import com.teltavo.sxjf.ui.main.WebViewActivity;
import com.teltavo.sxjf.ui.mine.fund.FundStatisticAct;
import com.teltavo.sxjf.widget.dialog.RechargeDialog;
import com.teltavo.sxjf.widget.dialog.SinNaDialg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: recharge and withdraw, each as the mine tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class FundsTest {

    /**
     * This account starts at 10000.00 in the reset stub, which is why a recharge of 200 is
     * expected to read 10200.00.
     */
    private static final String USER = "13800138000";

    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
        YTZApplication.logEnabled = true;
    }

    /** Starts the screen the way AccountFragment does: an intent carrying the fragment's (empty) extras. */
    static <T extends Activity> T openFromTab(Class<T> cls) {
        // The empty Bundle is attached so the intent carries extras, just as one built by the tab
        // would.
        return AppDriver.open(new Intent(AppDriver.app(), cls).putExtras(new android.os.Bundle()));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        // The settle call lets the screen react to the new text, updating the error text and the
        // commit button, before the caller checks them.
        AppDriver.settle();
    }

    @Test
    public void rechargeRaisesTheBalanceThroughThePayPage() {
        AppDriver.loginAs(USER);
        RechargeActivity recharge = openFromTab(RechargeActivity.class);
        TextView commit = (TextView) recharge.findViewById(R.id.tv_rechargeCommit);
        // With no amount typed, the commit button starts disabled.
        assertFalse(commit.isEnabled());
        type(recharge, R.id.ed_rechargeMoney, "200");
        assertTrue(commit.isEnabled());
        AppDriver.click(commit);
        Intent page = AppDriver.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("htmlData").contains("充值200.00元"));
        // The stub balance is already raised once the pay page is started, before any result comes
        // back: 10000 plus 200.
        assertEquals("10200.00", StubServer.balance(USER));
        // This simulates the pay page returning RESULT_OK, which is what brings up the
        // confirmation dialog checked next.
        shadowOf(recharge).receiveResult(page, Activity.RESULT_OK, null);
        AppDriver.settle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done instanceof RechargeDialog);
        assertTrue(AppDriver.visibleTexts(done.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("请确认是否已在打开的页面中完成操作", "取消", "已完成")));
        AppDriver.click(done.findViewById(R.id.tv_logoutCommit));
        // Confirming the dialog is expected to finish the recharge screen.
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void withdrawChecksTheAmountAndLowersTheBalance() {
        AppDriver.loginAs(USER);
        // A 60000 balance lets 70000 trip the over-balance message, while 55000 is within the
        // balance but over the single-withdrawal limit.
        StubServer.setBalance(USER, "60000");
        DepositfundAct deposit = openFromTab(DepositfundAct.class);
        TextView commit = (TextView) deposit.findViewById(R.id.tv_depositCommit);
        TextView error = (TextView) deposit.findViewById(R.id.tv_erro_toast);
        type(deposit, R.id.ed_deposit_money, "70000");
        assertTrue(error.getText().toString().startsWith("当前可提现金额为"));
        assertFalse(commit.isEnabled());
        type(deposit, R.id.ed_deposit_money, "55000");
        assertEquals("单笔提现额度不得超过5W", error.getText().toString());
        type(deposit, R.id.ed_deposit_money, "2");
        // An amount of 2 keeps the commit button disabled; its error text is not checked.
        assertFalse(commit.isEnabled());
        type(deposit, R.id.ed_deposit_money, "100");
        assertTrue(commit.isEnabled());
        // Typing 100 shows 98.00 received, so 2.00 is taken off this withdrawal.
        assertEquals("98.00元", ((TextView) deposit.findViewById(R.id.tv_real_money)).getText().toString());
        AppDriver.click(commit);
        Intent page = AppDriver.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The stub deducts the withdrawal as soon as the page is started: 60000 minus 100.
        assertEquals("59900.00", StubServer.balance(USER));
        // the withdrawal in process is frozen money
        FundStatisticAct stats = AppDriver.open(FundStatisticAct.class);
        assertEquals("100.00元", ((TextView) stats.findViewById(R.id.tv_freeze_fund)).getText().toString());

        // today's quota is now below 50,000: a withdrawal above it asks first
        DepositfundAct again = openFromTab(DepositfundAct.class);
        // After the 100 withdrawal, 50000 is above what remains of today's quota, so the commit
        // asks before going on.
        type(again, R.id.ed_deposit_money, "50000");
        AppDriver.click(again.findViewById(R.id.tv_depositCommit));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof SinNaDialg && ask.isShowing());
        assertTrue(AppDriver.visibleTexts(ask.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("您的提现金额超出今日可提现额度，是否继续提现？", "取消", "继续提现")));
        AppDriver.click(ask.findViewById(R.id.tv_logoutCommit));
        // Confirming goes ahead with the withdrawal: 59900 minus 50000 leaves 9900.00.
        assertEquals("9900.00", StubServer.balance(USER));
    }

    @Test
    public void withdrawWithoutACardIsRefused() {
        // This account has a balance but is expected to have no card; the refusal shows a toast
        // and leaves its 100.00 untouched.
        StubServer.setBalance("13900139000", "100");
        AppDriver.loginAs("13900139000");
        DepositfundAct deposit = openFromTab(DepositfundAct.class);
        type(deposit, R.id.ed_deposit_money, "50");
        AppDriver.click(deposit.findViewById(R.id.tv_depositCommit));
        assertEquals("您还未添加银行卡", ShadowToast.getTextOfLatestToast());
        assertEquals("100.00", StubServer.balance("13900139000"));
    }
}

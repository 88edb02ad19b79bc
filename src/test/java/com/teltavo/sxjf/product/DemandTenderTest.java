/*
 * Buying demand products through NewDemandDetailsActGai and NewDemandTenderAct. openDetail builds
 * the intent the product lists send, and openTender goes from that detail to the tender screen and
 * ticks the agreement box. buy types an amount, clears earlier started intents and returns
 * whatever the commit starts, or null when it is refused. The tests check the toast for each
 * refusal, the expected income, the stub balance after a buy, the detail's refusal after a novice
 * buy, and the recharge redirect on a shortfall.
 */
package com.teltavo.sxjf.product;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.account.RechargeActivity;
import com.teltavo.sxjf.ui.main.WebViewActivity;
import com.teltavo.sxjf.ui.product.NewDemandDetailsActGai;
import com.teltavo.sxjf.ui.product.NewDemandTenderAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Job 5: buying a 星钱包 (demand) product, with the novice cap and the 200,000 cap on the typed amount. */
@RunWith(RobolectricTestRunner.class)
public class DemandTenderTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
        AppDriver.loginAs("13800138000");
    }

    /** The detail as the 新手标 / 星钱包 list opens it. */
    static NewDemandDetailsActGai openDetail(int id, String name, String kind) {
        Intent intent = new Intent(AppDriver.app(), NewDemandDetailsActGai.class);
        intent.putExtra("ProductEntity", id);
        intent.putExtra("SCFNAME", name);
        intent.putExtra("ACTIVITY", kind);
        // The ALL_SCFNAME extra is the kind followed directly by the name, with no separator.
        intent.putExtra("ALL_SCFNAME", kind + name);
        return AppDriver.open(intent);
    }

    private static NewDemandTenderAct openTender(int id, String name, String kind) {
        Activity detail = openDetail(id, name, kind);
        AppDriver.click(detail.findViewById(R.id.tv_register));
        Intent next = AppDriver.nextStarted();
        assertEquals(NewDemandTenderAct.class.getName(), next.getComponent().getClassName());
        NewDemandTenderAct tender = AppDriver.open(next);
        // The agreement box is ticked once here, so each later buy only has to type an amount.
        AppDriver.click(tender.findViewById(R.id.cb_reg_agreement));
        return tender;
    }

    private static Intent buy(Activity a, String money) {
        ((EditText) a.findViewById(R.id.ed_tenderMoney)).setText(money);
        AppDriver.settle();
        while (AppDriver.nextStarted() != null) {
            // only what this tap starts
        }
        AppDriver.click(a.findViewById(R.id.tv_tenderCommit));
        // This returns null when the commit starts no screen, which is how the refusals below are
        // detected.
        return AppDriver.nextStarted();
    }

    @Test
    public void noviceBuyIsCappedOnTheTypedAmountAndThenNoLongerAllowed() {
        StubServer.setBalance("13800138000", "50000");
        NewDemandTenderAct tender = openTender(2201, "星钱包新手专享第8期", "新手标");

        // An amount of 20000 is over the novice cap of 10000, so nothing starts and a toast
        // explains why.
        assertNull(buy(tender, "20000"));
        assertEquals("投资金额不能超过10000元", ShadowToast.getTextOfLatestToast());

        ((EditText) tender.findViewById(R.id.ed_tenderMoney)).setText("500");
        AppDriver.settle();                           // one day at 8%: 500 × 8 / 100 / 360
        // 500 × 8 / 100 / 360 is about 0.111, which is shown as 0.11元.
        assertEquals("0.11元", ((TextView) tender.findViewById(R.id.tv_antipateMoney)).getText().toString());
        Intent next = buy(tender, "500");
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The buy takes 500 from the 50000 balance.
        assertEquals("49500.00", StubServer.balance("13800138000"));

        NewDemandDetailsActGai again = openDetail(2201, "星钱包新手专享第8期", "新手标");
        TextView button = (TextView) again.findViewById(R.id.tv_register);
        // After one novice buy, the reopened detail refuses the product and disables its button.
        assertEquals("不符合购买资格", button.getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void demandBuyIsRefusedOverTheCapsAndSendsAShortfallToRecharge() {
        StubServer.setBalance("13800138000", "300000");
        NewDemandTenderAct tender = openTender(2501, "星钱包-活期第36期", "星钱包");

        // The amount 200100 is just over the 200,000 cap.
        assertNull(buy(tender, "200100"));
        assertEquals("活期最高限额不能超过20W", ShadowToast.getTextOfLatestToast());
        // The amount 250 is not a multiple of 100.00, so it is refused.
        assertNull(buy(tender, "250"));
        assertEquals("投资金额必须为100.00元的整数倍", ShadowToast.getTextOfLatestToast());

        Intent next = buy(tender, "400000");
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        // A 400000 order against a 300000 balance sends the shortfall of 100000.00 to the recharge
        // screen, and the balance stays as it was.
        assertEquals("100000.00", next.getStringExtra("recharge_money"));
        assertEquals("300000.00", StubServer.balance("13800138000"));
    }
}

/*
 * Buys the supply-chain product through the new tender screen, reached from its detail's buy
 * button with the agreement ticked. It checks the form's responses in order: expected interest as
 * amounts are typed, a recharge for an amount over the balance, the multiple-of-100 rule, a coupon
 * whose minimum is not met, and then a buy with a rate coupon. Coupons are picked in the real
 * picker screen, and its result is passed back to the tender by hand. It also covers 全投, a user
 * without real-name verification, and the 星享标 product bought from its own detail.
 */
package com.teltavo.sxjf.product;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.account.AuthActivity;
import com.teltavo.sxjf.ui.main.WebViewActivity;
import com.teltavo.sxjf.ui.account.RechargeActivity;
import com.teltavo.sxjf.ui.product.NewRegulaerDetailAct;
import com.teltavo.sxjf.ui.product.NewRegulaerTenderAct;
import com.teltavo.sxjf.ui.product.NewRegulaerXxbDetailAct;
import com.teltavo.sxjf.ui.product.TenderCouponAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: buying a supply-chain product with an amount and a coupon, and the checks in the code's order. */
@RunWith(RobolectricTestRunner.class)
public class RegularTenderTest {

    /**
     * No one is logged in here; each test logs in through openTender or itself.
     */
    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
    }

    /** From the product's detail, the buy button opens the tender screen with the product. */
    private NewRegulaerTenderAct openTender(String mobile) {
        AppDriver.loginAs(mobile);
        Intent intent = new Intent(AppDriver.app(), NewRegulaerDetailAct.class);
        intent.putExtra("ProductEntity", 2301);
        intent.putExtra("SCFNAME", "供应链金融-星合保理第101期");
        intent.putExtra("ACTIVITY", "供应链");
        Activity detail = AppDriver.open(intent);
        // tv_register is the detail's buy button.
        AppDriver.click(detail.findViewById(R.id.tv_register));
        Intent next = AppDriver.nextStarted();
        assertEquals(NewRegulaerTenderAct.class.getName(), next.getComponent().getClassName());
        NewRegulaerTenderAct tender = AppDriver.open(next);
        // The agreement is ticked here, so each commit gets past that check.
        AppDriver.click(tender.findViewById(R.id.cb_reg_agreement));
        return tender;
    }

    private static void type(Activity a, String money) {
        ((EditText) a.findViewById(R.id.ed_tenderMoney)).setText(money);
        AppDriver.settle();
    }

    private static Intent commit(Activity a) {
        // Reads off intents started earlier, so the value returned is only what the commit starts,
        // or null.
        while (AppDriver.nextStarted() != null) {
            // only what this tap starts
        }
        AppDriver.click(a.findViewById(R.id.tv_tenderCommit));
        return AppDriver.nextStarted();
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the coupon row of this name in TenderCouponAct and hands the result back. */
    private static void pickCoupon(NewRegulaerTenderAct tender, String name) {
        // The intent that opens the picker is kept, because it is the request that receiveResult
        // pairs the result with.
        AppDriver.click(tender.findViewById(R.id.rela_regulaer_redbag));
        Intent pick = AppDriver.nextStarted();
        TenderCouponAct picker = AppDriver.open(pick);
        ListView list = (ListView) picker.findViewById(R.id.lv_tender_coupon);
        // row stays −1 when no row has that rewardName; if several rows share the name, the last
        // one is tapped.
        int row = -1;
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            // Rows past the headers are CouponEntity items.
            if (name.equals(((com.teltavo.sxjf.entity.CouponEntity) list.getItemAtPosition(i)).rewardName)) {
                row = i;
            }
        }
        ProductScreens.tapRow(list, row);
        assertTrue(picker.isFinishing());
        // Picking finishes the picker, and its result code and intent are delivered to the tender
        // here with the original request.
        shadowOf(tender).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppDriver.settle();
    }

    @Test
    public void buysWithARateCouponAfterTheChecksAndTheBalanceDrops() {
        NewRegulaerTenderAct tender = openTender("13800138000");
        assertEquals("供应链供应链金融-星合保理第101期", shown(tender, R.id.tv_regulaer_product_name));

        type(tender, "1000");                       // 1000 × 9.5% × 3 / 12
        assertEquals("23.75元", shown(tender, R.id.tv_antipateMoney));

        type(tender, "20000");                      // over the balance of 10000: recharge the shortfall
        Intent next = commit(tender);
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        // Shortfall: 20000 − 10000 balance = 10000.00, passed as recharge_money.
        assertEquals("10000.00", next.getStringExtra("recharge_money"));

        type(tender, "250");
        // 250 is not a multiple of 100, so the commit starts nothing and only a toast shows.
        assertEquals(null, commit(tender));
        assertEquals("投资金额必须为100.00元的整数倍", ShadowToast.getTextOfLatestToast());

        type(tender, "1000");
        pickCoupon(tender, "20元现金券");            // needs 2000
        // With 1000 typed, this coupon's condition fails and the commit stops at a toast.
        commit(tender);
        assertEquals("该优惠券不满足使用条件", ShadowToast.getTextOfLatestToast());

        pickCoupon(tender, "1%加息券");
        // The rate coupon adds to the rate: 1000 × (9.5 + 1)% × 3 / 12 = 26.25.
        assertEquals("26.25元", shown(tender, R.id.tv_antipateMoney));
        next = commit(tender);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("htmlData").contains("1000"));
        // 10000 − 1000 = 9000.00 left.
        assertEquals("9000.00", StubServer.balance("13800138000"));
        // The coupon picked last is sent as redId 101.
        assertEquals("101", StubServer.lastRequest("/phone/bid/add").get("redId"));

        // A RESULT_OK return from the web view makes the tender show a dialog.
        shadowOf(tender).receiveResult(next, Activity.RESULT_OK, null);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void allInFillsTheLargestMultipleTheBalanceAllows() {
        // With a minimum of 100, a balance of 1234.56 rounds down to 1200.
        StubServer.setBalance("13800138000", "1234.56");
        NewRegulaerTenderAct tender = openTender("13800138000");
        AppDriver.click(tender.findViewById(R.id.tv_total_buyout));
        assertEquals("1200", shown(tender, R.id.ed_tenderMoney));
    }

    @Test
    public void aUserNotRealNameVerifiedIsSentToVerifyFirst() {
        // This user is not real-name verified: the commit starts AuthActivity and the balance
        // stays 0.00.
        NewRegulaerTenderAct tender = openTender("13900139000");
        type(tender, "100");
        Intent next = commit(tender);
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0.00", StubServer.balance("13900139000"));
    }

    @Test
    public void xxbProductIsBoughtFromItsOwnDetail() {
        AppDriver.loginAs("13800138000");
        Intent intent = new Intent(AppDriver.app(), NewRegulaerXxbDetailAct.class);
        intent.putExtra("ProductEntity", 2401);
        intent.putExtra("SCFNAME", "星享标-消费分期第52期");
        intent.putExtra("ACTIVITY", "星享标");
        Activity detail = AppDriver.open(intent);
        AppDriver.click(detail.findViewById(R.id.tv_register));
        Activity tender = AppDriver.open(AppDriver.nextStarted());
        AppDriver.click(tender.findViewById(R.id.cb_reg_agreement));
        type(tender, "300");                        // 300 × 8.5% / 360 × 30
        // 300 × 8.5% / 360 × 30 = 2.125, shown as 2.13.
        assertEquals("2.13元", shown(tender, R.id.tv_antipateMoney));
        assertEquals(WebViewActivity.class.getName(), commit(tender).getComponent().getClassName());
        assertEquals("9700.00", StubServer.balance("13800138000"));

        // Opening the intent again gives a new detail that loads its records afresh, now including
        // this buy.
        detail = AppDriver.open(intent);             // the product's records now show the buy
        AppDriver.click(ProductScreens.text(detail, "加入记录"));
        assertTrue(AppDriver.visibleTexts(detail).toString(), AppDriver.visibleTexts(detail).contains("138****8000"));
    }
}

/*
 * Drives the legacy demand and regular detail screens and their buy forms against the stub server,
 * with one logged-in user. The buy helper ticks the agreement, types the amount, drains intents
 * that are already started and then taps commit, so it returns only what the commit starts. Also
 * covers the rate-composition screen, which leads to the demand form with the product id. It
 * checks that the regular form shows a new balance after returning from the coupon picker and
 * recharge, and that the FAQ lists the server's questions.
 */
package com.teltavo.sxjf.product;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.main.WebViewActivity;
import com.teltavo.sxjf.ui.product.DemandDetailAct;
import com.teltavo.sxjf.ui.product.FAQActivity;
import com.teltavo.sxjf.ui.product.DemandTenderAct;
import com.teltavo.sxjf.ui.product.RatoCompriseAct;
import com.teltavo.sxjf.ui.product.RegulaerDetailAct;
import com.teltavo.sxjf.ui.product.RegulaerTenderAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6/7: the old demand detail → buy (also through the rate composition) and the old regular detail → buy. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
        // Each test runs as the same user; after reset the balance checks imply a starting 10000,
        // e.g. 10000 − 500 = 9500.00.
        AppDriver.loginAs("13800138000");
    }

    private static Intent buy(Activity a, String money) {
        AppDriver.click(a.findViewById(R.id.cb_reg_agreement));
        ((EditText) a.findViewById(R.id.ed_tenderMoney)).setText(money);
        // Runs pending work from the text change before the drain and the commit.
        AppDriver.settle();
        // Loops until nextStarted gives null, so intents queued before the commit are read off
        // first.
        while (AppDriver.nextStarted() != null) {
            // only what this tap starts
        }
        AppDriver.click(a.findViewById(R.id.tv_tenderCommit));
        // Null when the commit starts nothing.
        return AppDriver.nextStarted();
    }

    @Test
    public void oldDemandDetailShowsItsTabsAndBuysThroughTheOldForm() {
        Intent intent = new Intent(AppDriver.app(), DemandDetailAct.class);
        intent.putExtra("ProductEntity", 2501);
        intent.putExtra("SCFNAME", "星钱包-活期第36期");
        DemandDetailAct detail = AppDriver.open(intent);
        // text() finds only a shown view whose trimmed text matches exactly, so the tab must be on
        // screen.
        AppDriver.click(ProductScreens.text(detail, "加入记录"));
        assertTrue(AppDriver.visibleTexts(detail).contains("133****4410"));

        // 收益构成 → buy from there: the buy form gets the product's id
        AppDriver.click(detail.findViewById(R.id.rela_rato_comprise));
        Intent next = AppDriver.nextStarted();
        assertEquals(RatoCompriseAct.class.getName(), next.getComponent().getClassName());
        Activity rates = AppDriver.open(next);
        assertTrue(AppDriver.visibleTexts(rates).toString(), AppDriver.visibleTexts(rates).contains("持有至90天可享受"));
        // The buy button on the rates screen opens DemandTenderAct with 2501, the id the detail
        // was opened with.
        AppDriver.click(rates.findViewById(R.id.tv_demandCommit));
        next = AppDriver.nextStarted();
        assertEquals(DemandTenderAct.class.getName(), next.getComponent().getClassName());
        assertEquals(2501, next.getIntExtra("ProductEntity", 0));

        // Back on the detail, its own buy button opens the same form.
        AppDriver.click(detail.findViewById(R.id.tv_demandCommitBuy));
        next = AppDriver.nextStarted();
        assertEquals(DemandTenderAct.class.getName(), next.getComponent().getClassName());
        next = buy(AppDriver.open(next), "500");
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9500.00", StubServer.balance("13800138000"));
    }

    @Test
    public void oldRegularDetailShowsItsTabsAndBuysThroughTheOldForm() {
        Intent intent = new Intent(AppDriver.app(), RegulaerDetailAct.class);
        intent.putExtra("ProductEntity", 2301);
        RegulaerDetailAct detail = AppDriver.open(intent);
        assertTrue(AppDriver.visibleTexts(detail).contains("供应链金融-星合保理第101期"));
        AppDriver.click(ProductScreens.text(detail, "投资记录"));
        assertTrue(AppDriver.visibleTexts(detail).contains("139****5520"));
        AppDriver.click(detail.findViewById(R.id.tv_authCommit));
        Intent next = AppDriver.nextStarted();
        assertEquals(RegulaerTenderAct.class.getName(), next.getComponent().getClassName());
        next = buy(AppDriver.open(next), "300");
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9700.00", StubServer.balance("13800138000"));
        // The bid request carries the typed amount as the string "300".
        assertEquals("300", StubServer.lastRequest("/phone/bid/add").get("money"));
    }

    @Test
    public void oldTenderFormShowsTheNewBalanceAfterACouponLookAndARecharge() {
        Intent intent = new Intent(AppDriver.app(), RegulaerTenderAct.class);
        intent.putExtra("ProductEntity", 2301);
        // The activity is built through a controller rather than AppDriver.open, so the test can
        // pause, stop, restart and resume it as if the user left and came back.
        org.robolectric.android.controller.ActivityController<RegulaerTenderAct> c =
                org.robolectric.Robolectric.buildActivity(RegulaerTenderAct.class, intent).setup();
        AppDriver.settle();
        // Only the tap is made; the picker screen is never opened, just the return to this form.
        AppDriver.click(c.get().findViewById(R.id.rela_redbagCheck));
        c.pause().stop();
        c.restart().resume();                    // back from the coupon picker
        // The stub balance changes while the form is away, so only a reload on return can show it.
        StubServer.setBalance("13800138000", "12345");
        com.teltavo.sxjf.YTZApplication.logEnabled = true;
        AppDriver.click(c.get().findViewById(R.id.tv_refund));
        c.pause().stop();
        c.restart().resume();                    // back from the recharge screen
        AppDriver.settle();
        // The balance 12345 is shown with a thousands separator, two decimals and 元: "12,345.00元".
        assertEquals("12,345.00元", ((android.widget.TextView) c.get().findViewById(R.id.tv_refundMoneyContent)).getText().toString());
    }

    @Test
    public void generalFaqListsTheServersQuestions() {
        Activity faq = AppDriver.open(FAQActivity.class);
        assertTrue(AppDriver.visibleTexts(faq).toString(), AppDriver.visibleTexts(faq).contains("如何注册？"));
    }
}

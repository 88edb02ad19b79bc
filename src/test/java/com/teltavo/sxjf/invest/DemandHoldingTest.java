/*
 * Drives the demand-holding screens under Robolectric against a stub server. Each test starts from
 * a freshly reset server and a logged-in user, opens DemandManagerAct the way the account card
 * does, then clicks through tabs, rows and buttons. It checks either the visible texts or the next
 * started intent. Navigation goes through Invest.follow, which asserts the started activity class
 * before opening it, so a wrong target fails at that step. Server state is changed by editing the
 * stub's data before a screen opens or by buying through the app's own engine, and network failure
 * comes from Invest.offline.
 */
package com.teltavo.sxjf.invest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.CreditorEntity;
import com.teltavo.sxjf.entity.DemandEntity;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.ui.mine.hq.CreditorDetailsAct;
import com.teltavo.sxjf.ui.mine.hq.DemandDetailsAct;
import com.teltavo.sxjf.ui.mine.hq.DemandManagerAct;
import com.teltavo.sxjf.ui.mine.hq.RedeemingDetailsAct;
import com.teltavo.sxjf.ui.product.NewDemandDetailsActGai;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs: demand holdings (summary and tabs, investing more), one holding with its creditors and contract. */
@RunWith(RobolectricTestRunner.class)
public class DemandHoldingTest {

    /**
     * Reset comes after the server starts and before login, so the login and every screen see the
     * seeded holdings rather than what an earlier test bought or edited.
     */
    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
        AppDriver.loginAs(Invest.USER);
    }

    /** As AccountFragment's demand card (rl_card1) starts it. */
    private DemandManagerAct openManager() {
        // Null extras become an empty bundle in Invest.intent, matching a launch with no
        // arguments.
        return AppDriver.open(Invest.intent(DemandManagerAct.class, null));
    }

    /**
     * frme_redeemed hosts the current tab's list; Invest.find returns the first ListView under it
     * that is actually shown, so after a tab switch this picks the new tab's list, or null if none
     * is shown.
     */
    private static ListView shownList(DemandManagerAct act) {
        return Invest.find(act.findViewById(R.id.frme_redeemed), ListView.class);
    }

    @Test
    public void managerShowsTheSummaryAndTheThreeTabsAndJoinsTheCurrentProduct() {
        DemandManagerAct act = openManager();
        String texts = Invest.texts(act);
        // The checks rely on visible texts being joined with ", ", so a label and its value can be
        // matched as one substring.
        assertTrue(texts, texts.contains("持有本金(元), 3,000.00"));
        assertTrue(texts, texts.contains("星钱包 星钱包-活期第36期, 赎回, "));

        // On the redeemed tab the join button tv_authCommit must not be shown.
        AppDriver.click(act.findViewById(R.id.rb_redeemed));
        texts = Invest.texts(act);
        assertTrue(texts, texts.contains("赎回金额") && texts.contains("1,000.00元") && !act.findViewById(R.id.tv_authCommit).isShown());

        // Switching back to the should-redeem tab is needed before the join button can be clicked.
        AppDriver.click(act.findViewById(R.id.rb_should_redeem));
        AppDriver.click(act.findViewById(R.id.tv_authCommit));
        Intent next = AppDriver.nextStarted();
        assertEquals(NewDemandDetailsActGai.class.getName(), next.getComponent().getClassName());
        // The product id travels as an int extra under the key ProductEntity; 0 is the default, so
        // a missing extra fails here instead of matching.
        assertEquals(2501, next.getIntExtra("ProductEntity", 0));
        // The name extra joins category and product name with no space, unlike the space-separated
        // row text checked above.
        assertEquals("星钱包星钱包-活期第36期", next.getStringExtra("SCFNAME"));
    }

    @Test
    public void joinWithNoOpenProductSaysThereIsNothingToInvestIn() throws Exception {
        // Sets state 2 on every product in the yhq category in the stub's live data, so that, per
        // the expected toast, the join finds nothing open to invest in.
        for (Object o : (JSONArray) AppDriver.serverData("products")) {
            JSONObject p = (JSONObject) o;
            if ("yhq".equals(p.getString("category"))) {
                p.put("state", 2);
            }
        }
        // Opened only after the edit so that its load sees the changed products.
        DemandManagerAct act = openManager();
        AppDriver.click(act.findViewById(R.id.tv_authCommit));
        assertEquals("当前无可投", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHoldingShowsItsCreditorsWhichOpenTheirLoanAndItsContract() {
        DemandManagerAct act = openManager();
        // Row 0 of the shown list is the seeded 3,000.00 holding; tapping it must start
        // DemandDetailsAct.
        Invest.tapRow(shownList(act), 0);
        DemandDetailsAct detail = Invest.follow(DemandDetailsAct.class);
        String texts = Invest.texts(detail);
        assertTrue(texts, texts.contains("3,000.00元") && texts.contains("深圳某电子科技有限公司") && texts.contains("可赎回"));
        // This holding is redeemable, so its redeem button is enabled; the lock-period test checks
        // the opposite case.
        assertTrue(detail.findViewById(R.id.tv_commitBuy).isEnabled());

        // Creditor rows open CreditorDetailsAct for the loan behind the row.
        Invest.tapRow((ListView) detail.findViewById(R.id.lv_creditor), 0);
        CreditorDetailsAct loan = Invest.follow(CreditorDetailsAct.class);
        texts = Invest.texts(loan);
        assertTrue(texts, texts.contains("借款编号：应收账款保理-电子元器件") && texts.contains("主营电子元器件分销，年营收3亿元。"));

        // The detail's title-bar right action opens the contract as a web page whose URL ends with
        // the holding's bId, 40001 here.
        AppDriver.click(detail.findViewById(R.id.common_tv_right));
        Intent contract = AppDriver.nextStarted();
        assertEquals(BannerWebViewAct.class.getName(), contract.getComponent().getClassName());
        assertTrue(contract.getStringExtra("htmlData").endsWith("contract.jsp?bId=40001"));
    }

    @Test
    public void aHoldingInItsLockPeriodCannotBeRedeemed() {
        // Buying product 2502 through the app's engine adds a fresh holding that shows in row 0
        // and is still in its lock period.
        Invest.buyDemand(2502, 500);
        DemandManagerAct act = openManager();
        // Both the list row's state button and the detail's redeem button must show the lock label
        // and be disabled.
        TextView button = (TextView) Invest.row(shownList(act), 0).findViewById(R.id.tv_demandState);
        assertEquals("锁定中", button.getText().toString());
        assertFalse(button.isEnabled());
        Invest.tapRow(shownList(act), 0);
        DemandDetailsAct detail = Invest.follow(DemandDetailsAct.class);
        TextView redeem = (TextView) detail.findViewById(R.id.tv_commitBuy);
        assertEquals("锁定中", redeem.getText().toString());
        assertFalse(redeem.isEnabled());
    }

    @Test
    public void aFailedDetailLoadIsRetriedWithTheHoldingItWasOpenedFor() {
        // held stands for the seeded holding 40001 (myState 0) and redeemed for the seeded holding
        // 40000 (myState 3). Each case opens its detail screen directly with a DEMAND extra while
        // offline, checks the failure placeholder, then taps it once back online. The amount that
        // then appears, 3,000.00 or 1,000.00, proves the retry reused the holding from the extras.
        DemandEntity held = new DemandEntity();
        held.currentId = "40001";
        held.myState = 0;
        DemandEntity redeemed = new DemandEntity();
        redeemed.currentId = "40000";
        redeemed.myState = 3;
        for (Object[] c : new Object[][] {{DemandDetailsAct.class, held, "3,000.00元"}, {RedeemingDetailsAct.class, redeemed, "1,000.00元"}}) {
            Bundle extras = new Bundle();
            extras.putSerializable("DEMAND", (DemandEntity) c[1]);
            final Intent intent = Invest.intent((Class<?>) c[0], extras);
            final android.app.Activity[] act = new android.app.Activity[1];
            // Only the first load is offline, because Invest.offline restores the server property
            // in a finally block. The one-element array carries the opened activity out of the
            // lambda, which cannot assign a local.
            Invest.offline(() -> act[0] = AppDriver.open(intent));
            assertTrue(Invest.texts(act[0]).contains("加载失败，点击重试"));
            AppDriver.click(act[0].findViewById(R.id.include_noData));
            assertTrue(Invest.texts(act[0]), Invest.texts(act[0]).contains((String) c[2]));
        }
    }
}

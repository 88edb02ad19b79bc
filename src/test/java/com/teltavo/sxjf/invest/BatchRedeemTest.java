/*
 * Tests batch redemption of demand holdings for the test user. The demand manager's right title
 * button opens the selection list, taps on rows toggle which holdings are selected, and a redeem
 * button shows while rows are selected. The details page then sends one redeem request. The stub
 * server is reset and the user logged in before each test, and the outcome is read from the
 * server's last recorded request and the user's stored holdings.
 */
package com.teltavo.sxjf.invest;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.mine.hq.BatchRedeemDetailsAct;
import com.teltavo.sxjf.ui.mine.hq.BatchRedeemListAct;
import com.teltavo.sxjf.ui.mine.hq.DemandManagerAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: batch redeem, selecting several holdings and redeeming them together. */
@RunWith(RobolectricTestRunner.class)
public class BatchRedeemTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
        AppDriver.loginAs(Invest.USER);
        BatchRedeemListAct.Dlist.clear();    // the selection outlives a screen a test leaves undestroyed
    }

    @Test
    public void selectedHoldingsAreRedeemedTogetherAndNoneSelectedOffersNothing() {
        // Buying product 2501 for 1000 gives the user a second holding, so the list shows two
        // rows.
        Invest.buyDemand(2501, 1000);
        DemandManagerAct manager = AppDriver.open(Invest.intent(DemandManagerAct.class, null));
        AppDriver.click(manager.findViewById(R.id.common_tv_right));
        BatchRedeemListAct act = Invest.follow(BatchRedeemListAct.class);
        ListView list = (ListView) act.findViewById(R.id.lv_redeemlist);
        android.view.View bar = act.findViewById(R.id.rela_authBuy);
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(bar.findViewById(R.id.tv_demandState).isShown());

        // A tap on row 0 selects it and shows the redeem button; a second tap on the same row
        // deselects it and hides the button again.
        Invest.tapRow(list, 0);
        assertTrue(bar.findViewById(R.id.tv_demandState).isShown());
        Invest.tapRow(list, 0);
        assertFalse(bar.findViewById(R.id.tv_demandState).isShown());

        Invest.tapRow(list, 0);
        Invest.tapRow(list, 1);
        // With both rows selected the list page shows a total of 4000.00元, which is passed to the
        // details page as the string 4000.0.
        assertTrue(Invest.texts(act).contains("4000.00元"));
        AppDriver.click(bar.findViewById(R.id.tv_demandState));
        BatchRedeemDetailsAct details = Invest.follow(BatchRedeemDetailsAct.class);
        assertEquals("4000.0", details.getIntent().getStringExtra("redeemdemand"));
        AppDriver.click(details.findViewById(R.id.tv_tenderCommit));

        StringBuilder ids = new StringBuilder();
        // After the commit, every holding outside state 3 must be in state 1. Their currentIds,
        // joined with commas in stored order, must equal the currentId that was sent; for example,
        // ids 11 and 12 give "11,12".
        for (Object o : StubServer.user(Invest.USER).getJSONArray("demand")) {
            JSONObject h = (JSONObject) o;
            if (!"3".equals(h.getString("myState"))) {
                assertEquals("1", h.getString("myState"));
                ids.append(ids.length() == 0 ? "" : ",").append(h.getString("currentId"));
            }
        }
        assertEquals(ids.toString(), StubServer.lastRequest("/phone/account/redeem").get("currentId"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.visibleTexts(dialog.getWindow().getDecorView()).contains("您的标的正在赎回中"));
    }

    @Test
    public void theCentsOfALargeTotalReachTheServerExactly() throws Exception {
        // findByMobile is not reachable from this package, so it is called by reflection to set
        // the first holding's nowMoney to 150000.01 before any screen reads it.
        java.lang.reflect.Method find = Class.forName("sxjf.server.Db").getDeclaredMethod("findByMobile", String.class);
        find.setAccessible(true);
        ((sxjf.server.User) find.invoke(null, Invest.USER)).demand.getJSONObject(0).put("nowMoney", "150000.01");
        DemandManagerAct manager = AppDriver.open(Invest.intent(DemandManagerAct.class, null));
        AppDriver.click(manager.findViewById(R.id.common_tv_right));
        BatchRedeemListAct act = Invest.follow(BatchRedeemListAct.class);
        Invest.tapRow((ListView) act.findViewById(R.id.lv_redeemlist), 0);
        AppDriver.click(act.findViewById(R.id.rela_authBuy).findViewById(R.id.tv_demandState));
        BatchRedeemDetailsAct details = Invest.follow(BatchRedeemDetailsAct.class);
        AppDriver.click(details.findViewById(R.id.tv_tenderCommit));
        // The amount must reach the server as 150000.01 exactly, with the cent kept, and the
        // holding must then be in state 1.
        assertEquals("150000.01", StubServer.lastRequest("/phone/account/redeem").get("sellMoney"));
        assertEquals("1", StubServer.user(Invest.USER).getJSONArray("demand").getJSONObject(0).getString("myState"));
    }
}

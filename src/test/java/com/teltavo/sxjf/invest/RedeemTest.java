/*
 * Covers redeeming from the demand manager. setUp resets the stub server, logs in and opens
 * DemandManagerAct, which both tests then share through the manager field. The part-redeem test
 * fills and submits the redeem form, confirms the dialog, checks the stub's stored holdings and
 * balance, and follows the new holding through the redeeming tab. The other test opens a redeemed
 * holding from its tab, then its contract.
 */
package com.teltavo.sxjf.invest;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.ui.mine.hq.DemandManagerAct;
import com.teltavo.sxjf.ui.mine.hq.RedeemDetailsAct;
import com.teltavo.sxjf.ui.mine.hq.RedeemingDetailsAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: redeeming a demand holding and seeing a redeeming or redeemed one. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    /**
     * Opened in setUp and kept after a detail screen finishes, so tab clicks after a redeem act on
     * the same manager instance.
     */
    private DemandManagerAct manager;

    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
        AppDriver.loginAs(Invest.USER);
        manager = AppDriver.open(Invest.intent(DemandManagerAct.class, null));
    }

    /**
     * Re-read on every call because switching tabs shows a different ListView in the container.
     */
    private ListView list() {
        return Invest.find(manager.findViewById(R.id.frme_redeemed), ListView.class);
    }

    /**
     * Returns the first demand holding of the stub user whose myState, turned into a string,
     * equals state, so a numeric or string myState both match. The tests use 0 for the held part,
     * 1 for a redeeming part and 3 for a redeemed one. Returns null when none matches, and a
     * caller's getString would then throw.
     */
    private static JSONObject holding(String state) {
        for (Object o : StubServer.user(Invest.USER).getJSONArray("demand")) {
            if (String.valueOf(((JSONObject) o).get("myState")).equals(state)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Test
    public void aPartRedeemIsClampedToTheHoldingChecksTheAgreementAndMovesToRedeeming() {
        // The row's state button, not the row itself, opens the redeem form.
        AppDriver.click(Invest.row(list(), 0).findViewById(R.id.tv_demandState));
        RedeemDetailsAct act = Invest.follow(RedeemDetailsAct.class);
        EditText amount = (EditText) act.findViewById(R.id.ed_redeemMoney);
        View submit = act.findViewById(R.id.tv_tenderCommit);
        assertFalse(submit.isEnabled());

        // Entering more than the 3000 held is clamped back to the holding, written as 3000.0,
        // which leaves 0.00 to redeem.
        amount.setText("5000");
        assertEquals("3000.0", amount.getText().toString());
        assertTrue(Invest.texts(act).contains("剩余赎回金额：, 0.00元"));
        amount.setText("");
        assertFalse(submit.isEnabled());
        // With 1000 entered, 3000 - 1000 = 2000 is shown as what remains. Submit is enabled only
        // while the agreement box is checked: unchecking disables it and checking again re-enables
        // it.
        amount.setText("1000");
        assertTrue(submit.isEnabled() && Invest.texts(act).contains("2,000.00元"));
        AppDriver.click(act.findViewById(R.id.cb_reg_agreement));
        assertFalse(submit.isEnabled());
        AppDriver.click(act.findViewById(R.id.cb_reg_agreement));
        assertTrue(submit.isEnabled());

        AppDriver.click(submit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.visibleTexts(dialog.getWindow().getDecorView()).contains("您的标的正在赎回中"));
        // Confirming finishes the form with result code 1. The stub then holds 2000.00 still
        // invested and a redeeming part of 1000.00, while the balance stays at 10000.00.
        AppDriver.click(dialog.findViewById(R.id.auth_commit));
        assertEquals(1, shadowOf(act).getResultCode());
        assertTrue(act.isFinishing());
        assertEquals("2000.00", holding("0").getString("nowMoney"));
        assertEquals("1000.00", holding("1").getString("sellMoney"));
        assertEquals("10000.00", StubServer.balance(Invest.USER));

        // The redeeming tab now lists the 1000.00 part as its first row.
        AppDriver.click(manager.findViewById(R.id.rb_redeeming));
        Invest.tapRow(list(), 0);
        RedeemingDetailsAct redeeming = Invest.follow(RedeemingDetailsAct.class);
        String texts = Invest.texts(redeeming);
        assertTrue(texts, texts.contains("1,000.00元") && texts.contains("赎回中") && texts.contains("深圳某电子科技有限公司"));
    }

    @Test
    public void aRedeemedHoldingShowsWhenItArrivedAndItsContract() {
        AppDriver.click(manager.findViewById(R.id.rb_redeemed));
        Invest.tapRow(list(), 0);
        RedeemingDetailsAct act = Invest.follow(RedeemingDetailsAct.class);
        // The arrival date is read from the stub's redeemed holding, so the check follows whatever
        // date the seed holds.
        String sold = holding("3").getString("recoverDate");
        assertTrue(Invest.texts(act).contains("成功到账时间：" + sold));
        AppDriver.click(act.findViewById(R.id.common_tv_right));
        Intent contract = AppDriver.nextStarted();
        assertEquals(BannerWebViewAct.class.getName(), contract.getComponent().getClassName());
        assertTrue(contract.getStringExtra("htmlData"), contract.getStringExtra("htmlData").endsWith("contract.jsp?bId=40000"));
    }
}

/*
 * Tests for the star-diamond and prize screens. Screen data arrive later than the open call, so
 * each check first uses AppDriver.waitFor, sometimes advancing the clock with AppDriver.advance.
 * The star-diamond test checks the balance, the second tab, the rules page and the exchange
 * records. The prize test extracts cash, checks the stub balance, and then counts the history
 * rows.
 */
package com.teltavo.sxjf.mine;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.ui.huodong.HuoDManagerAct;
import com.teltavo.sxjf.ui.huodong.HuoDManagerActList;
import com.teltavo.sxjf.ui.main.AboutUsAct;
import com.teltavo.sxjf.ui.mine.activites.ECoinManagerAct;
import com.teltavo.sxjf.ui.mine.activites.MaterialExchangeRecordAct;
import com.teltavo.sxjf.widget.dialog.TiQuMonyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 8 and 9: star diamonds with exchange records; my prizes with extraction and history. */
@RunWith(RobolectricTestRunner.class)
public class StarsAndPrizesTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
        YTZApplication.logEnabled = true;
        AppDriver.loginAs("13800138000");
    }

    @Test
    public void starDiamondsShowBalanceListsRulesAndExchangeRecords() {
        final ECoinManagerAct act = AppDriver.open(ECoinManagerAct.class);
        // The list loads after the screen opens, so the test waits for one known row before
        // reading the texts.
        AppDriver.waitFor(() -> AppDriver.visibleTexts(act).contains("签到奖励"));
        List<String> texts = AppDriver.visibleTexts(act);
        assertTrue(texts.toString(), texts.contains("签到奖励") && texts.contains("500.0"));
        // The second child of rg_tab is clicked, and the result of the wait becomes the assertion.
        AppDriver.click(((android.view.ViewGroup) act.findViewById(R.id.rg_tab)).getChildAt(1));
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(act).contains("兑换1%加息券")));

        // The title bar's right button opens the rules page, AboutUsAct.
        AppDriver.click(act.findViewById(R.id.common_tv_right));
        assertEquals(AboutUsAct.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        AppDriver.click(act.findViewById(R.id.tv_expand_store));
        Intent records = AppDriver.nextStarted();
        assertEquals(MaterialExchangeRecordAct.class.getName(), records.getComponent().getClassName());
        final MaterialExchangeRecordAct record = AppDriver.open(records);
        AppDriver.waitFor(() -> {
            // Each poll moves the clock by 20 so that delayed loading on the records screen can
            // run.
            AppDriver.advance(20);
            return AppDriver.visibleTexts(record).contains("1%加息券");
        });
        // The condition is asserted again because the result of the wait just above is not
        // checked.
        assertTrue(AppDriver.visibleTexts(record).contains("1%加息券"));
    }

    @Test
    public void backLeavesTheStarDiamondScreen() {
        final ECoinManagerAct act = AppDriver.open(ECoinManagerAct.class);
        AppDriver.waitFor(() -> AppDriver.visibleTexts(act).contains("签到奖励"));
        act.onBackPressed();
        // The settle call lets the back press be handled before the test checks isFinishing.
        AppDriver.settle();
        assertTrue(act.isFinishing());
    }

    @Test
    public void prizesExtractCashAndListTheHistory() {
        HuoDManagerAct act = AppDriver.open(HuoDManagerAct.class);
        final TextView button = (TextView) act.findViewById(R.id.tv_btn_choujiang);
        // The button text stays empty until the prize data arrive.
        AppDriver.waitFor(() -> button.getText().length() > 0);
        assertEquals("提取现金", button.getText().toString());
        assertEquals("13.8", ((TextView) act.findViewById(R.id.tv_ketiqudata)).getText().toString());
        AppDriver.click(button);
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TiQuMonyDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TiQuMonyDialog);
        // Extracting the 13.8 shown raises the stub balance from 10000 to 10013.80.
        assertEquals("10013.80", StubServer.balance("13800138000"));

        AppDriver.click(act.findViewById(R.id.common_tv_right));
        Intent list = AppDriver.nextStarted();
        assertEquals(HuoDManagerActList.class.getName(), list.getComponent().getClassName());
        HuoDManagerActList history = AppDriver.open(list);
        final ListView rows = (ListView) history.findViewById(R.id.lv_regular);
        AppDriver.waitFor(() -> rows.getAdapter().getCount() > 1);
        // The adapter count includes header views, so three history rows give 3 plus the header
        // count.
        assertEquals(3 + rows.getHeaderViewsCount(), rows.getAdapter().getCount());
    }
}

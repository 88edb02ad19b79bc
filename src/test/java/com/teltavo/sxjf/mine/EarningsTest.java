/*
 * Robolectric tests that drive the earnings screens through AppDriver against a StubServer, which
 * is started, reset and logged in to before each test. One test reads the formatted balance on the
 * fund statistics screen. Another walks from total earnings to the profit tabs, checks the request
 * sent when the year picker is committed, then goes on to the piggy-bank screen and its verify
 * link, comparing one figure across two screens. The last test draws the platform chart directly
 * while its data shrink, and it asserts nothing beyond not throwing.
 */
package com.teltavo.sxjf.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.ui.mine.fund.FundStatisticAct;
import com.teltavo.sxjf.ui.mine.fund.ProfitAct;
import com.teltavo.sxjf.ui.mine.fund.ProfitPiggybankAct;
import com.teltavo.sxjf.ui.mine.fund.TotalProfitAct;
import com.teltavo.sxjf.ui.main.StoreWebViewAct;
import com.teltavo.sxjf.widget.chart.PlatformProfitView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2: fund statistics, total earnings, piggy-bank earnings and the profit tabs. */
@RunWith(RobolectricTestRunner.class)
public class EarningsTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        // The reset comes after the server start and before the login, so each test begins from
        // the stub's fresh state with one signed-in user.
        StubServer.reset();
        YTZApplication.logEnabled = true;
        AppDriver.loginAs("13800138000");
    }

    @Test
    public void fundStatisticsShowTheBalanceAndHoldings() {
        FundStatisticAct act = AppDriver.open(FundStatisticAct.class);
        List<String> texts = AppDriver.visibleTexts(act);
        // The list of visible texts is the failure message, so a failed check shows what the
        // screen actually held.
        assertTrue(texts.toString(), texts.contains("10,000.00元"));
    }

    @Test
    public void totalEarningsLeadToTheProfitTabsAndThePiggyBank() {
        TotalProfitAct total = AppDriver.open(TotalProfitAct.class);
        AppDriver.click(total.findViewById(R.id.common_tv_right));
        // The tap is not followed automatically: the started intent is read back, its target is
        // checked, and then it is opened explicitly.
        Intent tabs = AppDriver.nextStarted();
        assertEquals(ProfitAct.class.getName(), tabs.getComponent().getClassName());
        ProfitAct profit = AppDriver.open(tabs);
        assertTrue(AppDriver.visibleTexts(profit).contains("累计收益(元)"));
        // the year picker committed as it opens asks for the current year
        java.util.Map<String, String> first = StubServer.lastRequest("/move/earningPlatform");
        AppDriver.click(profit.findViewById(R.id.tv_clickMonth));
        AppDriver.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dilog_commit));
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Map<String, String> again = StubServer.lastRequest("/move/earningPlatform");
        // This compares references, so it only proves that lastRequest now returns a different
        // map, meaning a new request was recorded.
        assertTrue(again != first);
        // Calendar.MONTH counts from zero, so March (2) becomes "-3", and the month has no leading
        // zero.
        assertEquals(now.get(java.util.Calendar.YEAR) + "-" + (now.get(java.util.Calendar.MONTH) + 1), again.get("date"));
        AppDriver.click(profit.findViewById(R.id.rb_piggybank));
        assertTrue(AppDriver.visibleTexts(profit).toString(), AppDriver.visibleTexts(profit).contains("存钱罐余额(元)"));

        // The total-earnings screen opened at the start is still live, so its piggy-bank row can
        // be tapped after ProfitAct was opened.
        AppDriver.click(total.findViewById(R.id.rela_sina));
        ProfitPiggybankAct piggy = AppDriver.open(AppDriver.nextStarted());
        assertTrue(AppDriver.visibleTexts(piggy).contains("10000.00"));
        // the earnings screen's 存钱罐收益 is the piggy bank's own total
        String jar = ((TextView) piggy.findViewById(R.id.tv_allearning)).getText().toString();
        // The total-earnings screen shows the piggy bank's own figure with 元 appended, while the
        // piggy-bank screen shows it bare.
        assertEquals(jar + "元", ((TextView) total.findViewById(R.id.tv_sina_fund)).getText().toString());
        AppDriver.click(piggy.findViewById(R.id.tv_to_sina_verify));
        Intent verify = AppDriver.nextStarted();
        assertEquals(StoreWebViewAct.class.getName(), verify.getComponent().getClassName());
        // Only part of the isHtml extra is checked: it must contain "verify".
        assertTrue(verify.getStringExtra("isHtml").contains("verify"));
    }

    /** A year with fewer months than the bubble's place, or none, still draws. */
    @Test
    public void platformChartDrawsShorterAndEmptyYears() {
        PlatformProfitView chart = new PlatformProfitView(AppDriver.app());
        // The chart is given a 360 by 240 size before drawing, matching the bitmap behind the
        // canvas.
        chart.layout(0, 0, 360, 240);
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, 240, Bitmap.Config.ARGB_8888));
        chart.xDatas = new ArrayList<>(Arrays.asList("0", "1", "2", "3"));
        chart.yDatas = new ArrayList<>(Arrays.asList(0f, 0.1f, 0.2f, 0.3f));
        // Both next() calls happen while four points exist, and the later draws keep whatever they
        // changed while the lists shrink to two points and then one.
        chart.next();
        chart.next();
        chart.draw(canvas);
        chart.xDatas = new ArrayList<>(Arrays.asList("0", "1"));
        chart.yDatas = new ArrayList<>(Arrays.asList(0f, 0.1f));
        chart.draw(canvas);
        chart.xDatas = new ArrayList<>(Arrays.asList("0"));
        chart.yDatas = new ArrayList<>(Arrays.asList(0f));
        chart.draw(canvas);
    }
}

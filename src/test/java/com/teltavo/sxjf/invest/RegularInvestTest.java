/*
 * Exercises the regular-investment list and its detail and calendar screens against a reset stub
 * server with a logged-in user. openList fills the act and list fields, which the filter helper
 * and later steps reuse, so it must run before them in each test. Filtering goes through the
 * screening popup held in a private field that is read by reflection. Each filter or page load is
 * checked both on screen and through the parameters of the last fixedManage request the stub
 * received.
 */
package com.teltavo.sxjf.invest;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.RegulaerEntity;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.ui.mine.dq.RegulaerDetailsAct;
import com.teltavo.sxjf.ui.mine.dq.RegularManagerAct;
import com.teltavo.sxjf.ui.mine.dq.ReturnCanlanderAct;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs: regular investments (list, filter, detail with repayment plan, contract, repayment calendar). */
@RunWith(RobolectricTestRunner.class)
public class RegularInvestTest {

    /**
     * Null until openList runs.
     */
    private RegularManagerAct act;
    private ListView list;

    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
        AppDriver.loginAs(Invest.USER);
    }

    /** As AccountFragment's regular card (rl_card2) starts it. */
    private void openList() {
        act = AppDriver.open(Invest.intent(RegularManagerAct.class, null));
        // Position 0 of lv_regular is a header, so data rows start at position 1, which is why the
        // taps use index 1.
        list = (ListView) act.findViewById(R.id.lv_regular);
    }

    @Test
    public void listShowsTotalsFiltersByStateAndOpensTheDetailWithItsPlanAndContract() throws Exception {
        openList();
        String texts = Invest.texts(act);
        // 待收本金 5000 and its interest 5000 * 9% * 3/12 = 112.50; 7000 invested, 46.85 earned
        assertTrue(texts, texts.contains("5,000.00, 待收利息(元), 112.50") && texts.contains("7,000.00, 累计收益(元), 46.85"));
        assertTrue(texts, texts.contains("供应链 供应链金融-星合保理第99期") && texts.contains("易计划 易计划A-第9期"));

        // Index 3 of the state grid must make the reload send state=3.
        filter(R.id.gv_regular_type, 3); // 已还款
        texts = Invest.texts(act);
        assertTrue(texts, texts.contains("易计划 易计划A-第9期") && !texts.contains("供应链 供应链金融-星合保理第99期"));
        assertEquals("3", StubServer.lastRequest("/phone/account/fixedManage").get("state"));

        // Under the repaid filter, position 1 (the first row after the header) is bid 30000.
        Invest.tapRow(list, 1);
        RegulaerDetailsAct detail = Invest.follow(RegulaerDetailsAct.class);
        assertEquals(30000, ((RegulaerEntity) detail.getIntent().getSerializableExtra("REGULAER")).bidId);
        ListView plan = (ListView) detail.findViewById(R.id.lv_regulaer_earnings);
        // Scrolling the plan to position 1 and settling lays that row out, so its amount and state
        // appear in the visible texts.
        plan.setSelection(1);
        AppDriver.settle();
        texts = Invest.texts(detail);
        // 到期还本付息: one payment of 2000 + 2000 * 9.5% * 90/365, paid
        assertTrue(texts, texts.contains("易计划 易计划A-第9期") && texts.contains("2,046.85元") && texts.contains("已支付"));

        // The contract URL ends with this bid's bId, 30000.
        AppDriver.click(detail.findViewById(R.id.common_tv_right));
        Intent contract = AppDriver.nextStarted();
        assertEquals(BannerWebViewAct.class.getName(), contract.getComponent().getClassName());
        assertTrue(contract.getStringExtra("htmlData").endsWith("contract.jsp?bId=30000"));
    }

    /** Picks one choice of a grid in the screening popup and commits. */
    private void filter(int grid, int index) throws Exception {
        // The popup must be open before its content is read; regularScreenPoup is private, so
        // reflection reaches it.
        AppDriver.click(act.findViewById(R.id.common_tv_right));
        Field f = RegularManagerAct.class.getDeclaredField("regularScreenPoup");
        f.setAccessible(true);
        View pop = ((PopupWindow) f.get(act)).getContentView();
        AppDriver.settle();
        // Clicks the choice's rela_screen child. getChildAt counts laid-out cells only, so index
        // must be a cell currently on screen.
        AppDriver.click(((GridView) pop.findViewById(grid)).getChildAt(index).findViewById(R.id.rela_screen));
        AppDriver.settle();
        // settle after the commit lets the reload request and its reply finish before the caller
        // checks the screen.
        pop.findViewById(R.id.tv_commit).performClick();
        AppDriver.settle();
    }

    @Test
    public void bidsJustMadeAreListedAndATermFilterPagesThemTenAtATime() throws Exception {
        // Eleven bids of 100 on product 2401 are one more than a page of ten, so the term filter
        // yields a second page. They raise the principal waiting from 5,000.00 to 5000 + 11 * 100
        // = 6,100.00.
        for (int i = 0; i < 11; i++) {
            Invest.buyRegular(2401, 100);
        }
        openList();
        String texts = Invest.texts(act);
        // the bids just made come first, still collecting, and count in the principal waiting
        assertTrue(texts, texts.contains("6,100.00") && texts.contains("星享标 星享标-消费分期第52期, 投标中"));
        filter(R.id.gv_regular_time, 1); // 1个月以内
        assertEquals("1", StubServer.lastRequest("/phone/account/fixedManage").get("time"));
        PullToRefreshLayout layout = (PullToRefreshLayout) act.findViewById(R.id.refreshlayout_regulaer);
        assertEquals(11, list.getAdapter().getCount()); // the header and ten bids
        // Page 2 brings the eleventh bid, making 1 + 11 = 12 rows.
        act.onLoadMore(layout);
        AppDriver.settle();
        assertEquals(12, list.getAdapter().getCount());
        // A further load more asks for page 3 even though no bids remain.
        act.onLoadMore(layout);
        AppDriver.settle();
        assertEquals("3", StubServer.lastRequest("/phone/account/fixedManage").get("page"));
        // After this load more and 1000 ms on the clock, the last page requested is still 3, so no
        // page 4 was asked for.
        act.onLoadMore(layout);
        AppDriver.advance(1000);
        assertEquals("3", StubServer.lastRequest("/phone/account/fixedManage").get("page"));
        // The repaid holding falls outside the one-month filter and shows on no page.
        assertFalse(Invest.texts(act).contains("易计划A-第9期"));
    }

    @Test
    public void calendarListsTheRepaymentsStillToCome() {
        openList();
        AppDriver.click(act.findViewById(R.id.rela_return_canlander));
        ReturnCanlanderAct cal = Invest.follow(ReturnCanlanderAct.class);
        String texts = Invest.texts(cal);
        // the 3-month holding pays 37.50 monthly and the principal with the last one; the repaid one is gone
        assertTrue(texts, texts.contains("5,000.00, 待收利息(元), 112.50"));
        // Three rows, one per monthly payment of the 3-month holding: 5000 * 9% / 12 = 37.50 each,
        // and the last one adds the 5000 principal for 5,037.50.
        assertEquals(3, ((ListView) cal.findViewById(R.id.lv_returnmoney)).getAdapter().getCount());
        assertTrue(texts, texts.contains("37.50元") && texts.contains("5,037.50元") && !texts.contains("易计划A-第9期"));
    }

    @Test
    public void afterAFailedFirstLoadARetryBringsBackTheTotalsAndRowsOpenThemselves() {
        // openList still sets act and list while offline; only the first load fails, so the totals
        // are absent.
        Invest.offline(this::openList);
        assertFalse(Invest.texts(act).contains("5,000.00"));
        // the failure placeholder is the list's only row; tapping it loads again
        list.getAdapter().getView(0, null, list).findViewById(R.id.include_noData).performClick();
        AppDriver.settle();
        assertTrue(Invest.texts(act).contains("5,000.00, 待收利息(元), 112.50"));
        // After the reload, position 1 is bid 30001, passed to the started intent under REGULAER.
        Invest.tapRow(list, 1);
        Intent next = AppDriver.nextStarted();
        assertEquals(30001, ((RegulaerEntity) next.getSerializableExtra("REGULAER")).bidId);
    }
}

/*
 * Tests for the demand-product detail screens. They open NewDemandDetailsActGai through
 * DemandTenderTest.openDetail, check its figures, the 加入记录 tab, and the 债权组成 pie, whose tapped
 * slice opens CreditorActivity for the product id. They also check that a logged-out buy goes to
 * login. The last test opens the older NewDemandDetailsAct from the novice list, buys once, and
 * checks that the reopened detail refuses a second buy.
 */
package com.teltavo.sxjf.product;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.ui.product.CreditorActivity;
import com.teltavo.sxjf.ui.product.NewDemandDetailsAct;
import com.teltavo.sxjf.ui.product.NewDemandDetailsActGai;
import com.teltavo.sxjf.ui.product.NoviceProductListAct;
import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2: a demand product's detail: figures, its tabs (records, debt composition), and the logged-out buy. */
@RunWith(RobolectricTestRunner.class)
public class DemandDetailTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
    }

    /**
     * Down and up at the same point, 50 ms apart, make a tap; the settle call lets the view handle
     * the click before the caller checks what started.
     */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle();
    }

    @Test
    public void detailShowsItsFiguresRecordsAndDebtsByGrade() {
        AppDriver.loginAs("13800138000");
        NewDemandDetailsActGai detail = DemandTenderTest.openDetail(2501, "星钱包-活期第36期", "星钱包");
        List<String> texts = AppDriver.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("星钱包-活期第36期"));
        // The amount is accepted either formatted, as a whole visible text, or as raw digits
        // anywhere in the joined texts.
        assertTrue(texts.toString(), texts.contains("1,850,000元") || texts.toString().contains("1850000"));

        AppDriver.click(ProductScreens.text(detail, "加入记录"));
        assertTrue(AppDriver.visibleTexts(detail).contains("133****4410"));

        AppDriver.click(ProductScreens.text(detail, "债权组成"));
        PieChart pie = ProductScreens.shown(detail.getWindow().getDecorView(), R.id.fundChart);
        tap(pie, pie.getWidth() / 2f + 20, pie.getHeight() / 2f + 5);   // a slice near the start angle
        Intent next = AppDriver.nextStarted();
        assertEquals(CreditorActivity.class.getName(), next.getComponent().getClassName());
        // The product id 2501 is passed on to the creditor screen in the STANDRDID extra.
        assertEquals(2501, next.getIntExtra("STANDRDID", 0));
        CreditorActivity creditors = AppDriver.open(next);
        assertTrue(AppDriver.visibleTexts(creditors).toString(), AppDriver.visibleTexts(creditors).size() > 3);
    }

    @Test
    public void loggedOutTheBuyButtonGoesToLogin() {
        NewDemandDetailsActGai detail = DemandTenderTest.openDetail(2501, "星钱包-活期第36期", "星钱包");
        AppDriver.click(detail.findViewById(R.id.tv_register));
        Intent next = AppDriver.nextStarted();
        assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
        // The login intent carries isLogin set to true.
        assertTrue(next.getBooleanExtra("isLogin", false));
    }

    @Test
    public void noviceListOpensTheOlderDetailWhichSaysWhenTheUserMayNotBuy() {
        AppDriver.loginAs("13800138000");
        Activity list = AppDriver.open(NoviceProductListAct.class);
        ListView rows = (ListView) list.findViewById(R.id.lv_product_list);
        // The novice list asks for the standard type "nyhq", and only the novice product may
        // appear, with no 星钱包-活期 rows.
        assertEquals("nyhq", StubServer.lastRequest("/phone/getStandardList").get("strStandardType"));
        String shown = AppDriver.visibleTexts(list).toString();
        assertTrue(shown, shown.contains("星钱包新手专享第8期") && !shown.contains("星钱包-活期"));
        // The row index skips the list's header views, so this taps the first data row.
        ProductScreens.tapRow(rows, rows.getHeaderViewsCount());
        Intent next = AppDriver.nextStarted();
        assertEquals(NewDemandDetailsAct.class.getName(), next.getComponent().getClassName());
        Activity detail = AppDriver.open(next);
        assertTrue(detail.findViewById(R.id.tv_register).isEnabled());

        // A 20000 balance covers the 1000 buy, so the buy goes through instead of being sent to
        // recharge.
        StubServer.setBalance("13800138000", "20000");
        AppDriver.click(detail.findViewById(R.id.tv_register));
        Activity tender = AppDriver.open(AppDriver.nextStarted());
        AppDriver.click(tender.findViewById(R.id.cb_reg_agreement));
        ((EditText) tender.findViewById(R.id.ed_tenderMoney)).setText("1000");
        AppDriver.click(tender.findViewById(R.id.tv_tenderCommit));
        // The detail is reopened from the same saved intent, so it reloads the product after the
        // buy.
        detail = AppDriver.open(next);
        assertEquals("不符合购买资格", ((TextView) detail.findViewById(R.id.tv_register)).getText().toString());
    }
}

/*
 * A test of the trading-record screen. It first makes a 200 recharge so the list has a known
 * newest entry. It then uses the filter popup, opened from the title bar's right button, to test
 * date validation, widen the range back to 2016 and restrict it to one record type. Finally it
 * opens the detail screen for the one withdrawal shown. The popup and pickYear2016 helpers always
 * act on the latest popup window and dialog.
 */
package com.teltavo.sxjf.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.ui.account.RechargeActivity;
import com.teltavo.sxjf.ui.mine.acc.DepositDetailsAct;
import com.teltavo.sxjf.ui.mine.acc.TradingRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: trading records filtered by type and dates; a withdrawal opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class TradingRecordTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
        YTZApplication.logEnabled = true;
        AppDriver.loginAs("13800138000");
    }

    private static View popup() {
        // The content of the most recent popup window is read, which here is the filter opened
        // from the title bar.
        return shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
    }

    /** Opens a date dialog from the filter and drags its year wheel all the way back (2016). */
    private static void pickYear2016(int labelId) {
        AppDriver.click(popup().findViewById(labelId));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View year = dialog.findViewById(R.id.wheelViewYear);
        long t = SystemClock.uptimeMillis();
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A long downward drag of the year wheel, followed by letting time run, is how the wheel
        // is moved to its earliest year.
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 3000, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 10, 3000, 0));
        // Time is advanced so the wheel can come to rest before the pick is committed.
        AppDriver.advance(1000);
        AppDriver.click(dialog.findViewById(R.id.tv_dilog_commit));
    }

    @Test
    public void recordsFollowTheFilterAndAWithdrawalOpensItsDetail() {
        // The recharge is committed but its pay page is never followed; what counts is the record
        // it leaves behind.
        RechargeActivity recharge = FundsTest.openFromTab(RechargeActivity.class);
        FundsTest.type(recharge, R.id.ed_rechargeMoney, "200");
        AppDriver.click(recharge.findViewById(R.id.tv_rechargeCommit));
        TradingRecordActivity records = AppDriver.open(TradingRecordActivity.class);
        ListView list = (ListView) records.findViewById(R.id.tradRecordLv);
        // The default range shows two records, with the 200 recharge at the top.
        assertEquals(2, list.getAdapter().getCount());
        TextView amount = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_pointCount);
        assertEquals("+200.00", amount.getText().toString());

        AppDriver.click(records.findViewById(R.id.common_tv_right));
        TextView end = (TextView) popup().findViewById(R.id.tv_end_time);
        // Today's end date is kept so the test can check that a rejected pick leaves the label as
        // it was.
        String today = end.getText().toString();
        // An end date in 2016 falls before the begin date, so it is refused with a toast.
        pickYear2016(R.id.tv_end_time);
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(today, end.getText().toString());
        // Moving the begin date back to 2016 widens the range, and seven records are then listed.
        pickYear2016(R.id.tv_begin_time);
        assertTrue(((TextView) popup().findViewById(R.id.tv_begin_time)).getText().toString().startsWith("2016-"));
        AppDriver.click(popup().findViewById(R.id.tv_commit));
        assertEquals(7, list.getAdapter().getCount());

        AppDriver.click(records.findViewById(R.id.common_tv_right));
        GridView types = (GridView) popup().findViewById(R.id.gv_trading_type);
        // The type item is made by the grid adapter at position 2 and clicked through its
        // rela_screen view.
        View withdrawals = types.getAdapter().getView(2, null, types);
        withdrawals.findViewById(R.id.rela_screen).performClick();
        // The begin date is picked again before committing this filter.
        pickYear2016(R.id.tv_begin_time);
        AppDriver.click(popup().findViewById(R.id.tv_commit));
        assertEquals(1, list.getAdapter().getCount());

        // Tapping the only remaining row opens DepositDetailsAct, which is expected to show 已到账.
        list.performItemClick(null, 0, 0);
        Intent next = AppDriver.nextStarted();
        assertEquals(DepositDetailsAct.class.getName(), next.getComponent().getClassName());
        DepositDetailsAct detail = AppDriver.open(next);
        assertTrue(AppDriver.visibleTexts(detail).contains("已到账"));
    }
}

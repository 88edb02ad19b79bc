/*
 * Drives the gesture lock screens end to end, with AppDriver starting the server and calling
 * loginAs("13800138000") before each test. draw() turns a digit string into touch events on the
 * pattern view, tip() reads the screen's message, and after each step the stored pattern is
 * checked through AccountHelper. The three tests cover setting and then turning off a pattern from
 * AccountSafeAct, being asked for it at launch or after time away, and the logout that follows
 * five wrong patterns.
 */
package com.teltavo.sxjf.account;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.account.AccountSafeAct;
import com.teltavo.sxjf.ui.account.GestureEditActivity;
import com.teltavo.sxjf.ui.account.GestureVerifyActivity;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.ui.account.SplashActivity;
import com.teltavo.sxjf.ui.account.SettingAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.teltavo.sxjf.account.LoginRegisterTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: gesture lock set, asked at launch and on return, wrong patterns, turned off. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        AppDriver.loginAs("13800138000");
    }

    /** Draws a pattern over the 3x3 points (1..9, left to right, top to bottom). */
    static void draw(Activity a, String pattern) {
        // The container holds the point grid as child 0 and the line view as child 1. Touches go
        // to the line view, so each point's centre is shifted from grid coordinates into line-view
        // coordinates.
        ViewGroup container = (ViewGroup) a.findViewById(R.id.gesture_container);
        ViewGroup points = (ViewGroup) container.getChildAt(0);
        View line = container.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < pattern.length(); i++) {
            // Digit '1' maps to child 0 and '9' to child 8, so a pattern may only hold the
            // characters 1 to 9.
            View p = points.getChildAt(pattern.charAt(i) - '1');
            // For example, with the grid 10 px right of the line view and point 5 spanning 100 to
            // 200, x is 10 + 150 = 160.
            float x = points.getLeft() - line.getLeft() + (p.getLeft() + p.getRight()) / 2f;
            float y = points.getTop() - line.getTop() + (p.getTop() + p.getBottom()) / 2f;
            // The first point sends a down, later points send moves, and an up is sent at the last
            // point's position; every event uses the one time t.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            line.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == pattern.length() - 1) {
                line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        AppDriver.settle();
    }

    static String tip(Activity a) {
        return ((TextView) a.findViewById(R.id.text_tip)).getText().toString();
    }

    @Test
    public void setFromAccountSafeAskedAtLaunchAndOnReturnThenTurnedOff() {
        AccountSafeAct safe = AppDriver.open(AccountSafeAct.class);
        // Tapping the toggle while no pattern is stored must start GestureEditActivity, which
        // started() asserts.
        AppDriver.click(safe.findViewById(R.id.toggle));
        GestureEditActivity edit = AppDriver.open(started(GestureEditActivity.class));
        // A three-point draw is refused, the first four-point draw asks for a repeat, and a
        // different repeat is refused. Two matching draws of 1235 then finish the screen and store
        // the pattern.
        draw(edit, "123");
        assertTrue(tip(edit).startsWith("至少连接4个点"));
        draw(edit, "1235");
        assertEquals("请再次绘制解锁图案", tip(edit));
        draw(edit, "1236");
        assertEquals("与上一次绘制不一致，请重新绘制", tip(edit));
        draw(edit, "1235");
        draw(edit, "1235");
        assertTrue(edit.isFinishing());
        assertEquals("1235", AccountHelper.getGesturePsw(AppDriver.app()));

        // asked at launch
        AppDriver.open(SplashActivity.class);
        // The verify intent is checked first; the next started intent is taken off the queue with
        // nextStarted before the verify screen is opened.
        Intent verify = started(GestureVerifyActivity.class);
        AppDriver.nextStarted();
        GestureVerifyActivity gv = AppDriver.open(verify);
        draw(gv, "1235");
        assertTrue(gv.isFinishing());

        // turned off from AccountSafeAct with the right pattern
        safe = AppDriver.open(AccountSafeAct.class);
        // With a pattern stored the toggle shows checked. Tapping it asks for the pattern with
        // CLOSE_GESTURE_PSW set to 1, and drawing the right pattern clears the stored value to "".
        assertTrue(((android.widget.ToggleButton) safe.findViewById(R.id.toggle)).isChecked());
        AppDriver.click(safe.findViewById(R.id.toggle));
        Intent close = started(GestureVerifyActivity.class);
        assertEquals(1, close.getIntExtra("CLOSE_GESTURE_PSW", -1));
        gv = AppDriver.open(close);
        draw(gv, "1235");
        assertEquals("", AccountHelper.getGesturePsw(AppDriver.app()));
    }

    @Test
    public void askedAgainWhenTheAppComesBackOnlyWhenSet() throws InterruptedException {
        // setup() takes the screen to resumed. pause/stop followed by restart/resume stands for
        // leaving the app and coming back; with no pattern stored, nothing is started.
        ActivityController<SettingAct> c = Robolectric.buildActivity(SettingAct.class).setup();
        AppDriver.settle();
        c.pause().stop();
        AppDriver.advance(50);
        c.restart().resume();
        org.junit.Assert.assertNull(AppDriver.nextStarted());

        // Once a pattern is saved, a 50 ms absence still starts nothing, but ten real seconds away
        // starts GestureVerifyActivity on return.
        AccountHelper.saveGesturePsw(AppDriver.app(), "14789");
        c.pause().stop();
        AppDriver.advance(50);
        c.restart().resume();
        org.junit.Assert.assertNull(AppDriver.nextStarted());   // a moment away asks nothing
        c.pause().stop();
        Thread.sleep(10000);                                      // the app reads the wall clock
        c.restart().resume();
        started(GestureVerifyActivity.class);
    }

    @Test
    public void fiveWrongPatternsLogOut() {
        AccountHelper.saveGesturePsw(AppDriver.app(), "14789");
        GestureVerifyActivity gv = AppDriver.open(GestureVerifyActivity.class);
        // Each of the first four wrong draws shows the tries left, counting down 4, 3, 2, 1.
        for (int left = 4; left > 0; left--) {
            draw(gv, "1236");
            assertEquals("绘制错误,还可以再输入" + left + "次", tip(gv));
        }
        draw(gv, "1236");
        assertTrue(gv.isFinishing());
        // After the fifth wrong draw, LoginAct is started, the account id is 0, the pattern is
        // cleared and getPswTimes reads 5.
        started(LoginAct.class);
        assertEquals(0, AccountHelper.loadAccount(AppDriver.app()).id);
        assertEquals("", AccountHelper.getGesturePsw(AppDriver.app()));
        assertEquals(5, AccountHelper.getPswTimes(AppDriver.app()));
    }
}

package com.teltavo.sxjf.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the store tests: open screens the way their starters do, reach tabs, lists and dialogs. */
final class StoreDriver {

    private StoreDriver() {
    }

    /** Starters use getExtras() + startActivity(Class): the intent always carries a Bundle. */
    static <T extends Activity> T openFromStarter(Class<T> cls) {
        return AppDriver.open(new Intent(AppDriver.app(), cls).putExtras(new Bundle()));
    }

    /** Opens the next started activity, checking its class. */
    static <T extends Activity> T openNext(Class<T> cls) {
        Intent next = AppDriver.nextStarted();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return AppDriver.open(next);
    }

    /** The list or grid of page i of the store's ViewPager. */
    static AbsListView tabList(FragmentActivity store, int i) {
        ViewPager pager = (ViewPager) store.findViewById(R.id.id_stickynavlayout_viewpager);
        Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        return (AbsListView) f.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
    }

    /** Taps the row whose texts contain text, as a person would. */
    static void tapItem(AbsListView list, String text) {
        AppDriver.settle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppDriver.visibleTexts(row).contains(text)) {
                int pos = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    static List<String> dialogTexts() {
        return AppDriver.visibleTexts(latestDialog().getWindow().getDecorView());
    }

    /** Waits longer than AppDriver.waitFor (the draw spins for several seconds on its own thread). */
    static boolean waitLong(java.util.concurrent.Callable<Boolean> cond, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    static int count(AdapterView<?> list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }
}

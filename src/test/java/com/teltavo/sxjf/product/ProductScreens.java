package com.teltavo.sxjf.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavo.sxjf.AppDriver;

/** Finding and touching views on the product screens, as a person would. */
final class ProductScreens {

    private ProductScreens() {
    }

    /** The shown TextView whose text is exactly this, or null. */
    static TextView text(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = text(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static TextView text(Activity a, String text) {
        return text(a.getWindow().getDecorView(), text);
    }

    /** The shown view of this id (several pages may hold the same id). */
    @SuppressWarnings("unchecked")
    static <T extends View> T shown(View root, int id) {
        if (!root.isShown()) {
            return null;
        }
        if (root.getId() == id) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = shown(g.getChildAt(i), id);
                if (v != null) {
                    return (T) v;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity a, String text) {
        return AppDriver.visibleTexts(a).contains(text);
    }

    /** Taps the list row at this position (header rows count). */
    static void tapRow(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppDriver.settle();
    }

    /** Drags a finger up over the view by this distance (pull up to load more) or down (pull to refresh). */
    static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = 10, y = dy < 0 ? 400 : 50;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        AppDriver.settle();
    }

    /** Opens the screen the last start asked for; the extras it carried are on the intent. */
    static <T extends Activity> T follow(Intent next) {
        return AppDriver.open(next);
    }

    static Bundle extras(Intent i) {
        return i.getExtras() == null ? new Bundle() : i.getExtras();
    }
}

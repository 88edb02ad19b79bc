package com.teltavo.sxjf.discover;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.teltavo.sxjf.AppDriver;

import org.robolectric.shadows.ShadowToast;

/** Helpers for the discover tests: tapping a list row by its text, the last toast. */
final class Rows {

    private Rows() {
    }

    /** Taps the list row that shows the text, as a finger on it would. */
    static void tap(AbsListView list, String text) {
        AppDriver.advance(50); // a frame: the list lays out the rows that came back
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + AppDriver.visibleTexts(list));
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}

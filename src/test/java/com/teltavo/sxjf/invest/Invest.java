package com.teltavo.sxjf.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.entity.DemandEntity;
import com.teltavo.sxjf.net.product.DemandBuyEngin;
import com.teltavo.sxjf.net.product.RegulaerTenderEngin;
import com.teltavo.sxjf.request.AccountHelper;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Test helpers for the investment screens. */
final class Invest {

    static final String USER = "13800138000";

    private Invest() {
    }

    /** The intent a mine-tab card or a screen's startActivity(Class) sends: the extras bundle, maybe empty. */
    static Intent intent(Class<?> cls, Bundle extras) {
        return new Intent(AppDriver.app(), cls).putExtras(extras == null ? new Bundle() : extras);
    }

    /** Opens the activity the app just started, checking it is the expected one. */
    static <T extends Activity> T follow(Class<T> expected) {
        Intent next = AppDriver.nextStarted();
        assertNotNull("nothing started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return AppDriver.open(next);
    }

    /** The first shown view of a class under root, depth first. */
    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root) && root.isShown()) {
            return cls.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String texts(Activity a) {
        return AppDriver.visibleTexts(a).toString();
    }

    /** Taps a list row (position counts the list's headers). */
    static void tapRow(ListView lv, int position) {
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
        assertNotNull("row " + position + " not shown", row);
        lv.performItemClick(row, position, lv.getItemIdAtPosition(position));
        AppDriver.settle();
    }

    static View row(ListView lv, int position) {
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
        assertNotNull("row " + position + " not shown", row);
        return row;
    }

    /** Buys a demand product through the app's buy engine, as the buy screen does. */
    static void buyDemand(int standardId, int money) {
        final AtomicReference<String> reply = new AtomicReference<String>();
        DemandEntity d = new DemandEntity();
        d.standardId = standardId;
        d.money = money;
        new DemandBuyEngin() {
            @Override
            protected void onHandleComplete(String json) {
                reply.set(String.valueOf(json));
            }

            @Override
            protected void onNetError() {
                reply.set("offline");
            }
        }.requestDemandBuy(AccountHelper.loadAccount(AppDriver.app()), d);
        assertTrue(AppDriver.waitFor(() -> reply.get() != null));
        assertTrue(reply.get(), reply.get().contains("\"rcode\":0"));
    }

    /** Bids on a regular product through the app's tender engine, as the tender screen does. */
    static void buyRegular(int standardId, int money) {
        final AtomicReference<String> reply = new AtomicReference<String>();
        new RegulaerTenderEngin() {
            @Override
            protected void onHandleComplete(String json) {
                reply.set(String.valueOf(json));
            }

            @Override
            protected void onNetError() {
                reply.set("offline");
            }
        }.requestRegulaerTender(AccountHelper.loadAccount(AppDriver.app()), standardId, money, null);
        assertTrue(AppDriver.waitFor(() -> reply.get() != null));
        assertTrue(reply.get(), reply.get().contains("\"rcode\":0"));
    }

    /** Points the app's requests at a closed port while the action runs, so the request fails. */
    static void offline(Runnable action) {
        String server = System.getProperty("sxjf.server");
        System.setProperty("sxjf.server", "http://127.0.0.1:9");
        try {
            action.run();
        } finally {
            System.setProperty("sxjf.server", server);
        }
    }
}

/*
 * Hosts ProductFragment on its own in a bare FragmentActivity, with the legacy flag set, and
 * checks the old product list. The category popup opens from the title. Picking a category sets
 * the strStandardType the list request carries, changes which rows are shown and changes which
 * detail screen the first data row starts. The categories helper opens the popup again before each
 * pick, because a pick dismisses it. The stub server is reset first, so lastRequest sees only this
 * test's calls.
 */
package com.teltavo.sxjf.product;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.product.DemandDetailAct;
import com.teltavo.sxjf.ui.product.ProductFragment;
import com.teltavo.sxjf.ui.product.RegulaerDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: the old products tab (hosted bare, as the legacy home leads to it): category popup, list, details. */
@RunWith(RobolectricTestRunner.class)
public class OldProductTabTest {

    @Test
    public void categoryPopupReloadsTheListAndRowsOpenTheirDetails() {
        AppDriver.startServer();
        StubServer.reset();
        // The flag is set before the fragment is created, so the fragment's first load already
        // sees it; the first request's yhq type depends on it.
        ProductFragment.productflag = 1; // the legacy home's 星钱包 button
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once rather than queueing the transaction, so its views
        // exist when settle runs and findViewById is called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProductFragment()).commitNow();
        // Lets the first list request finish before the list and the request are read.
        AppDriver.settle();
        ListView list = (ListView) host.findViewById(R.id.lv_productList);
        assertEquals("yhq", StubServer.lastRequest("/phone/getStandardList").get("strStandardType"));
        assertTrue(AppDriver.visibleTexts(host).toString(), ProductScreens.shows(host, "星钱包-活期第36期"));
        // Position getHeaderViewsCount() is the first data row, because tapRow counts header rows.
        ProductScreens.tapRow(list, list.getHeaderViewsCount());
        Intent next = AppDriver.nextStarted();
        assertEquals(DemandDetailAct.class.getName(), next.getComponent().getClassName());
        // The product id travels as an int under the key "ProductEntity", and the name under
        // "SCFNAME".
        assertEquals(2501, next.getIntExtra("ProductEntity", 0));
        assertEquals("星钱包-活期第36期", next.getStringExtra("SCFNAME"));

        ListView menu = categories(host);
        // Read straight after categories opened it, so the latest popup window is the category
        // popup.
        PopupWindow popup = Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow();
        // The category in place at start is row 1, the one that sent yhq.
        assertEquals(1, menu.getCheckedItemPosition());
        ProductScreens.tapRow(menu, 2);
        assertTrue(!popup.isShowing());
        assertEquals("供应链", ((android.widget.TextView) host.findViewById(R.id.common_tv_title)).getText().toString());
        assertEquals("gyl", StubServer.lastRequest("/phone/getStandardList").get("strStandardType"));
        assertTrue(ProductScreens.shows(host, "供应链金融-星合保理第101期"));
        assertTrue(!ProductScreens.shows(host, "星钱包-活期第36期"));
        // Under 供应链 the same first-row position starts RegulaerDetailAct, not the demand detail,
        // so the target screen follows the category.
        ProductScreens.tapRow(list, list.getHeaderViewsCount());
        next = AppDriver.nextStarted();
        assertEquals(RegulaerDetailAct.class.getName(), next.getComponent().getClassName());
        assertEquals(2301, next.getIntExtra("ProductEntity", 0));

        // categories is called again because the previous pick closed the popup.
        ProductScreens.tapRow(categories(host), 3);
        assertEquals("yjh", StubServer.lastRequest("/phone/getStandardList").get("strStandardType"));
        assertTrue(ProductScreens.shows(host, "易计划A"));

        // 全部: every row the server sends is one the list renders, none a no-data placeholder
        ProductScreens.tapRow(categories(host), 0);
        // 全部 sends the parameter as an empty string rather than leaving it out.
        assertEquals("", StubServer.lastRequest("/phone/getStandardList").get("strStandardType"));
        // end leaves out footer positions, so end less the header count gives the number of data
        // rows: 9 here.
        int end = list.getAdapter().getCount() - list.getFooterViewsCount();
        assertEquals(9, end - list.getHeaderViewsCount());
        for (int k = list.getHeaderViewsCount(); k < end; k++) {
            assertTrue(list.getAdapter().getItemViewType(k) >= 0);
        }
    }

    /** Taps the title, as a person opens the category popup, and gives its list. */
    private static ListView categories(FragmentActivity host) {
        // The title is the popup's trigger; lv_invest is looked up in the popup's own content
        // view, not in the activity.
        AppDriver.click(host.findViewById(R.id.common_tv_title));
        return (ListView) Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_invest);
    }
}

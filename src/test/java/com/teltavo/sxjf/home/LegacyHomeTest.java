/*
 * Hosts the older home fragment in a bare FragmentActivity and waits for its product list to show.
 * It then checks the order of the products and the pages opened from the about grid. Product names
 * are read from the adapter rather than from the screen, so rows scrolled out of view still count.
 */
package com.teltavo.sxjf.home;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.ui.home.HomeFragment;
import com.teltavo.sxjf.ui.main.AboutUsAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job: the legacy home page (not hosted by the main screen) still loads its lists and opens its pages. */
@RunWith(RobolectricTestRunner.class)
public class LegacyHomeTest {

    @Test
    public void legacyHomeLoadsProductsAndPlanAndOpensAboutPages() {
        AppDriver.startServer();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // commitNow attaches the fragment synchronously, so its views can be looked up on the very
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ListView list = (ListView) host.findViewById(R.id.listView_home);
        assertTrue(AppDriver.waitFor(list::isShown));
        AppDriver.settle();
        String texts = AppDriver.visibleTexts(host).toString();
        // the new-hand and current demand first, then the supply-chain products; the E-plan pager in the footer
        assertTrue(texts, texts.contains("星钱包新手专享第8期"));
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            // Adapter items that are not ProductEntity add an empty string, so only product rows
            // shape the joined text, which takes the form "A;B;C;" that startsWith checks below.
            names.append(row instanceof ProductEntity ? ((ProductEntity) row).scfName + ";" : "");
        }
        assertTrue(names.toString(), names.toString().startsWith("星钱包新手专享第8期;星钱包-活期第36期;供应链金融-星合保理第101期;"));
        assertTrue(host.findViewById(R.id.layout_eplan).getVisibility() == View.VISIBLE);

        GridView about = (GridView) host.findViewById(R.id.gv_home);
        // Grid item 1 is expected to pass the number 2 as htmlData, not an address, to AboutUsAct,
        // along with the title 荣誉资质.
        about.performItemClick(about.getChildAt(1), 1, 1);
        Intent page = AppDriver.nextStarted();
        assertEquals(AboutUsAct.class.getName(), page.getComponent().getClassName());
        assertEquals("荣誉资质", page.getStringExtra("titleName"));
        assertEquals(2, page.getIntExtra("htmlData", 0));

        // a tap on the list's header row opens nothing
        list.performItemClick(list.getChildAt(0), 0, 0);
        // A null from nextStarted shows that the header tap started no screen at all.
        assertNull(AppDriver.nextStarted());
    }
}

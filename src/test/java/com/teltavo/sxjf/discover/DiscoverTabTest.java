/*
 * Opens MainActivity against StubServer, switches to the discover tab, and checks what its list
 * shows and where each entry leads. The news list carries the banner, platform figures and entry
 * rows ahead of the news rows. A news row opens InformationDetailsAct with the tapped item, and
 * the banner opens BannerWebViewAct. Six entry ids are each paired with the screen they start, and
 * the sign entry goes to LoginAct until the user logs in, then to SignatureAct.
 */
package com.teltavo.sxjf.discover;

import android.content.Intent;
import android.widget.AbsListView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.InformationEntity;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.ui.account.SignatureAct;
import com.teltavo.sxjf.ui.discover.ActivityCenterAct;
import com.teltavo.sxjf.ui.discover.CalculatorTransAct;
import com.teltavo.sxjf.ui.discover.HelpCenterAct;
import com.teltavo.sxjf.ui.discover.InformationDetailsAct;
import com.teltavo.sxjf.ui.discover.ecoinstoreqx.NewEcoinStoreAct;
import com.teltavo.sxjf.ui.main.AboutSuoAct;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.ui.main.MainActivity;
import com.teltavo.sxjf.widget.bannerview.BannerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 1: the discover tab loads banners, platform figures and news; its rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {

    private MainActivity main;

    @Before
    public void openTab() {
        // Every test here reads server data, so StubServer starts before MainActivity makes its
        // first requests.
        AppDriver.startServer();
        main = AppDriver.open(MainActivity.class);
        AppDriver.click(main.findViewById(R.id.tab_discover));
    }

    @Test
    public void loadsFiguresAndNewsAndANewsRowOpensItsDetails() {
        AbsListView news = (AbsListView) main.findViewById(R.id.lv_discover_information);
        // a person scrolls down to the news under the figures and entries
        news.setSelection(1);
        // Advancing the clock 50 ms lets the list lay out the rows scrolled into view.
        AppDriver.advance(50);
        List<String> texts = AppDriver.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("理财小课堂：什么是供应链金融"));
        assertTrue(texts.contains("理财知识"));
        // the registered-user figure counts the server's users
        assertFalse(((android.widget.TextView) main.findViewById(R.id.tv_discover_userCount)).getText().toString().isEmpty());

        Rows.tap(news, "如何用好活期理财");
        Intent details = AppDriver.nextStarted();
        assertEquals(InformationDetailsAct.class.getName(), details.getComponent().getClassName());
        // The details screen receives the whole entity as a Serializable extra under the
        // INFORMATION key.
        InformationEntity info = (InformationEntity) details.getSerializableExtra("INFORMATION");
        assertEquals("502", info.id);
        // Opening the details intent checks that it launches and shows its title.
        InformationDetailsAct act = AppDriver.open(details);
        assertTrue(AppDriver.visibleTexts(act).contains("资讯详情"));
    }

    @Test
    public void bannerOpensItsPage() {
        // Lets the banner data arrive before its pages are searched.
        AppDriver.advance(50);
        // the home tab has a banner of its own under the same id
        BannerLayout banner = (BannerLayout) main.findViewById(R.id.lv_discover_information).findViewById(R.id.view_banner);
        // The banner's page views are not looked up by id, so the first shown view with a click
        // listener stands for a page.
        android.view.View page = findClickable(banner);
        AppDriver.click(page);
        Intent web = AppDriver.nextStarted();
        assertEquals(BannerWebViewAct.class.getName(), web.getComponent().getClassName());
        assertEquals("星集市上新", web.getStringExtra("titleName"));
    }

    @Test
    public void eachEntryStartsItsScreenAndSignInAsksForLoginFirst() {
        // ids and screens are parallel arrays: the entry at index i must start screens[i].
        int[] ids = {R.id.tv_discover_activity, R.id.tv_discover_calculator, R.id.tv_discover_help,
                R.id.tv_discover_store, R.id.tv_discover_about, R.id.tv_discover_sign};
        Class<?>[] screens = {ActivityCenterAct.class, CalculatorTransAct.class, HelpCenterAct.class,
                NewEcoinStoreAct.class, AboutSuoAct.class, LoginAct.class};
        for (int i = 0; i < ids.length; i++) {
            AppDriver.click(main.findViewById(ids[i]));
            // Each click's start is read right away, so the queue holds one intent per entry.
            assertEquals(screens[i].getName(), AppDriver.nextStarted().getComponent().getClassName());
        }
        // Logging in after the tab is already open shows that the sign entry checks the login
        // state at click time.
        AppDriver.loginAs("13800138000");
        AppDriver.click(main.findViewById(R.id.tv_discover_sign));
        assertEquals(SignatureAct.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    /**
     * Searches depth-first in child order and returns the first view that has a click listener and
     * is shown, meaning it and its ancestors are visible and attached. Returns null when no view
     * qualifies.
     */
    private static android.view.View findClickable(android.view.View v) {
        if (v.hasOnClickListeners() && v.isShown()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View found = findClickable(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

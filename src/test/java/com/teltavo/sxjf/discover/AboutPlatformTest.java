/*
 * Opens AboutSuoAct and checks its three pager tabs. These are the intro web page, the partners
 * page whose entry opens AboutUsAct, and the contact page whose phone row opens the dialer. Each
 * page switch is followed by advancing the clock so the page's views exist before they are looked
 * up and clicked.
 */
package com.teltavo.sxjf.discover;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.main.AboutSuoAct;
import com.teltavo.sxjf.ui.main.AboutUsAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: about the platform, its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class AboutPlatformTest {

    @Test
    public void threeTabsShowTheIntroPartnersAndContact() {
        AboutSuoAct act = AppDriver.open(AboutSuoAct.class);
        assertTrue(AppDriver.visibleTexts(act).containsAll(java.util.Arrays.asList("了解云帆", "平台简介", "合作机构", "联系我们")));
        WebView intro = (WebView) act.findViewById(R.id.webView);
        assertTrue(shadowOf(intro).getLastLoadedUrl().contains("aboutUs.jsp"));

        ViewPager pager = (ViewPager) act.findViewById(R.id.viewpager);
        // Pager positions 0, 1 and 2 are the intro, partners and contact pages. Advancing the
        // clock 50 ms lets the chosen page attach before its views are clicked.
        pager.setCurrentItem(1);
        AppDriver.advance(50);
        AppDriver.click(act.findViewById(R.id.tv_hezuo_sina));
        Intent page = AppDriver.nextStarted();
        assertEquals(AboutUsAct.class.getName(), page.getComponent().getClassName());
        assertEquals("新浪托管", page.getStringExtra("titleName"));

        pager.setCurrentItem(2);
        AppDriver.advance(50);
        AppDriver.click(act.findViewById(R.id.tv_lianxi_tel));
        Intent dial = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills the dialer with the tel: URI; no call is placed.
        assertEquals("tel:400-555-0100", dial.getDataString());
    }
}

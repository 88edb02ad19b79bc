/*
 * Checks the banner web page. openPage builds the intent with a title, the address to load and a
 * base address. Each test then gets the page's WebViewClient through the Robolectric shadow and
 * hands it addresses directly, as the WebView would for a link. A login address starts the login
 * screen and finishes the page. A product-list address finishes the page and sets a flag in
 * MainActivity. Any other address is loaded in place.
 */
package com.teltavo.sxjf.home;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: a banner's page and the addresses it intercepts (log in, back to the products tab). */
@RunWith(RobolectricTestRunner.class)
public class BannerWebViewTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        // justDoBanner is static, so it is reset before each test; otherwise a 1 left over from an
        // earlier test would let the final assertion pass without this page having set it.
        MainActivity.justDoBanner = 0;
    }

    private BannerWebViewAct openPage() {
        Intent intent = new Intent(AppDriver.app(), BannerWebViewAct.class);
        intent.putExtra("titleName", "幸运大转盘");
        // htmlData carries the query string and isHtml holds the same page without it; the first
        // test expects the form with the query to be the one loaded.
        intent.putExtra("htmlData", "https://app.example/html5/activity/turntable.jsp?sourceType=app");
        intent.putExtra("isHtml", "https://app.example/html5/activity/turntable.jsp");
        return AppDriver.open(intent);
    }

    @Test
    public void pageLoadsItsAddressUnderItsTitle() {
        BannerWebViewAct page = openPage();
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertEquals("https://app.example/html5/activity/turntable.jsp?sourceType=app", shadowOf(web).getLastLoadedUrl());
        assertTrue(AppDriver.visibleTexts(page).contains("幸运大转盘"));
    }

    @Test
    public void loginAddressOpensLoginAndClosesThePage() {
        BannerWebViewAct page = openPage();
        WebView web = (WebView) page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // True means the client handled the address itself instead of letting the WebView load it,
        // and the page then finishes.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://app.example/phone/jumpLogin"));
        assertEquals(LoginAct.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void productListAddressGoesBackToTheProductsTab() {
        BannerWebViewAct page = openPage();
        WebView web = (WebView) page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // an ordinary link stays in the page
        client.shouldOverrideUrlLoading(web, "https://app.example/html5/activity/rule.jsp");
        assertFalse(page.isFinishing());
        // The shadow's last loaded URL shows that the ordinary link was loaded into the same
        // WebView rather than opening another screen.
        assertEquals("https://app.example/html5/activity/rule.jsp", shadowOf(web).getLastLoadedUrl());

        client.shouldOverrideUrlLoading(web, "https://app.example/phone/jumpStandardList?standardType=gyl");
        assertTrue(page.isFinishing());
        assertEquals(1, MainActivity.justDoBanner);
    }
}

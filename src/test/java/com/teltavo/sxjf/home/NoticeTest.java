/*
 * Covers notices from start to finish against the stub server, which is reset after each test. The
 * main screen's ticker leads to a notice's page and the loudspeaker leads to the notice list. The
 * list test seeds extra notices, pages through them with onLoadMore and checks row taps. The last
 * test points the client at an address where nothing answers and expects a failure row.
 */
package com.teltavo.sxjf.home;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.core.CustomerHttpClient;
import com.teltavo.sxjf.ui.home.NoticeListActivity;
import com.teltavo.sxjf.ui.main.AboutUsAct;
import com.teltavo.sxjf.ui.main.MainActivity;
import com.teltavo.sxjf.widget.NoticeView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sxjf.server.HomeApi;
import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: notices, from the home ticker and the loudspeaker to the paged list and a notice's page. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    @After
    public void tearDown() {
        StubServer.reset();
    }

    @Test
    public void tickerAndLoudspeakerOpenTheNotices() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoticeView ticker = (NoticeView) main.findViewById(R.id.view_noticeView);
        // The ticker is ready once it holds three child views and is on screen; the first child is
        // tapped as a notice.
        assertTrue(AppDriver.waitFor(() -> ticker.getChildCount() == 3 && ticker.isShown()));
        AppDriver.click(ticker.getChildAt(0));
        Intent page = AppDriver.nextStarted();
        assertEquals(AboutUsAct.class.getName(), page.getComponent().getClassName());
        // The notice's address travels in isHtml, and AboutUsAct loads exactly that address into
        // its WebView under the title 公告.
        assertEquals("https://app.example/html5/notice/112.jsp", page.getStringExtra("isHtml"));
        AboutUsAct about = AppDriver.open(page);
        WebView web = (WebView) about.findViewById(R.id.webView);
        assertEquals("https://app.example/html5/notice/112.jsp", shadowOf(web).getLastLoadedUrl());
        assertTrue(AppDriver.visibleTexts(about).contains("公告"));

        AppDriver.click(main.findViewById(R.id.iv_loudspeaker));
        assertEquals(NoticeListActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void noticeListPagesToTheEndAndRowsOpenTheirPage() {
        HomeApi.addNotice("无链接的公告", "");
        // Together with the notice without an address, these add 11 notices to the seed, which
        // makes the 23 counted below.
        for (int i = 0; i < 10; i++) {
            HomeApi.addNotice("第" + i + "号公告", "https://app.example/html5/notice/x" + i + ".jsp");
        }
        NoticeListActivity list = AppDriver.open(NoticeListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.lv_notice_list);
        PullToRefreshLayout pull = (PullToRefreshLayout) list.findViewById(R.id.refreshlayout_notice_list);
        // 23 notices, 20 a page
        assertTrue(AppDriver.waitFor(() -> rows.getAdapter().getCount() == 20));
        // The first load fills one page of 20; one onLoadMore call brings the last 3, for 23 in
        // total.
        list.onLoadMore(pull);
        assertTrue(AppDriver.waitFor(() -> rows.getAdapter().getCount() == 23));
        list.onLoadMore(pull);
        AppDriver.settle();
        // With all 23 already loaded, this further load finds nothing more. The advance gives the
        // toast time to be posted, and the row count must stay at 23.
        list.onLoadMore(pull);
        AppDriver.advance(1000);
        assertEquals("没有更多数据！", ShadowToast.getTextOfLatestToast());
        assertEquals(23, rows.getAdapter().getCount());

        // the newest first; a row without an address is ignored
        rows.performItemClick(null, 0, 0);
        Intent page = AppDriver.nextStarted();
        assertEquals(AboutUsAct.class.getName(), page.getComponent().getClassName());
        assertEquals("公告详情", page.getStringExtra("titleName"));
        assertEquals("https://app.example/html5/notice/x9.jsp", page.getStringExtra("isHtml"));
        rows.performItemClick(null, 10, 10);
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void noticeListWithoutNetworkShowsAMessageRow() {
        String server = System.getProperty(CustomerHttpClient.SERVER_PROPERTY);
        // Nothing normally answers on port 1 of the loopback address, so the list's request fails.
        // The finally block restores the stub server address for later tests.
        System.setProperty(CustomerHttpClient.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            NoticeListActivity list = AppDriver.open(NoticeListActivity.class);
            View rows = list.findViewById(R.id.lv_notice_list);
            assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(rows).contains("数据加载失败!")));
        } finally {
            System.setProperty(CustomerHttpClient.SERVER_PROPERTY, server);
        }
    }
}

/*
 * Drives the main screen's home tab against the stub server, which is started before each test and
 * reset after it so that an added notice or banner does not leak into the next test. openHome
 * builds MainActivity and waits until the quick-buy list has rows and the pull layout is shown.
 * fragment() then finds the home fragment so that tests can call its refresh and banner-click
 * handlers directly. Each tap is checked through started(), which takes the next intent the app
 * started and asserts its target class.
 */
package com.teltavo.sxjf.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.core.CustomerHttpClient;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.home.NewHomeFragment;
import com.teltavo.sxjf.ui.main.AboutUsAct;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.ui.main.MainActivity;
import com.teltavo.sxjf.ui.product.NewDemandDetailsActGai;
import com.teltavo.sxjf.ui.product.NewRegulaerDetailAct;
import com.teltavo.sxjf.ui.product.NoviceProductListAct;
import com.teltavo.sxjf.widget.bannerview.BannerLayout;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import sxjf.server.HomeApi;
import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs: the home tab loads, refreshes, retries; banners, activity title, static pages and product rows open their pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomePageTest {

    /**
     * Set by openHome and read by fragment(); the failure test builds it itself because the home
     * content never shows there.
     */
    private MainActivity main;
    private View home;

    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    @After
    public void tearDown() {
        StubServer.reset();
    }

    private void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = main.findViewById(R.id.refreshlayout_home_pull);
        // Both conditions are needed: the adapter only fills from the server's response, and the
        // pull layout only shows once loading has succeeded. The waitFor result is asserted so
        // that a timeout fails here rather than in a later lookup.
        assertTrue(AppDriver.waitFor(() -> {
            RecyclerView quick = (RecyclerView) main.findViewById(R.id.recycler_view);
            return quick.getAdapter() != null && quick.getAdapter().getItemCount() > 0 && home.isShown();
        }));
        AppDriver.settle();
    }

    private NewHomeFragment fragment() {
        // Scans every fragment held by the main screen's manager and returns the first home
        // fragment; finding none means the tab was never attached.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewHomeFragment) {
                return (NewHomeFragment) f;
            }
        }
        throw new AssertionError("no home fragment");
    }

    private Intent started(Class<?> cls) {
        Intent next = AppDriver.nextStarted();
        // An empty queue fails here too, because a null intent has no component to read.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void homeShowsServerDataAndPullRefreshReloads() {
        openHome();
        AppDriver.screenshot(main, "home-MainActivity");
        List<String> texts = AppDriver.visibleTexts(main);
        // notice ticker, novice product, quick-buy list, activity title (from the server's seed data)
        assertTrue(texts.toString(), texts.contains("关于春节期间提现到账时间的公告"));
        assertTrue(texts.contains("新手标星钱包新手专享第8期"));
        assertTrue(texts.contains("幸运大转盘 天天抽好礼"));
        assertFalse(main.findViewById(R.id.tv_home_noquick_bid).isShown());
        RecyclerView quick = (RecyclerView) main.findViewById(R.id.recycler_view);
        assertTrue(quick.isShown());
        BannerLayout banner = (BannerLayout) main.findViewById(R.id.view_banner);
        assertTrue(banner.getHeight() > 0);

        // a pull reloads it: a notice published since then shows in the ticker
        HomeApi.addNotice("国庆节放假公告", "https://app.example/html5/notice/113.jsp");
        // Calls the refresh handler directly instead of dragging the layout. The new notice can
        // only appear in the ticker if this handler requests the home data again.
        fragment().onRefresh((PullToRefreshLayout) home);
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(main).contains("国庆节放假公告")));
        assertTrue(home.isShown());
    }

    @Test
    public void failedRequestShowsErrorViewAndTapRetries() {
        String server = System.getProperty(CustomerHttpClient.SERVER_PROPERTY);
        // Nothing normally listens on port 1 of the loopback address, so every home request fails.
        // The finally block restores the previous address before the retry tap, so the retry
        // reaches the stub server.
        System.setProperty(CustomerHttpClient.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View error = main.findViewById(R.id.include_noData);
            assertTrue(AppDriver.waitFor(error::isShown));
            assertFalse(main.findViewById(R.id.refreshlayout_home_pull).isShown());
            assertTrue(AppDriver.visibleTexts(main).contains("加载失败，点击重试"));
        } finally {
            System.setProperty(CustomerHttpClient.SERVER_PROPERTY, server);
        }
        // This tap runs after the address is restored, so the retry succeeds and swaps the error
        // view for the home content.
        AppDriver.click(main.findViewById(R.id.include_noData));
        assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.refreshlayout_home_pull).isShown()));
        assertFalse(main.findViewById(R.id.include_noData).isShown());
    }

    @Test
    public void bannersOpenTheirPagesWithTheAddressTheAppBuilds() {
        // Added before openHome so that this banner is part of the first load; it is the one
        // tapped at index 3 below.
        HomeApi.addBanner("无地址", "");
        // loginAs returns the user whose id feeds the expected deviceNumber value; for example, id
        // 7 gives (7 * 3 + 5) * 2 = 52.
        int id = AppDriver.loginAs("13800138000").id;
        openHome();
        BannerLayout banner = (BannerLayout) main.findViewById(R.id.view_banner);
        // first banner: a .jsp page gets deviceNumber
        fragment().onItemClick(0);
        Intent page = started(BannerWebViewAct.class);
        assertEquals("新手专享 年化10%", page.getStringExtra("titleName"));
        assertEquals("https://app.example/html5/bannerDetails/novice.jsp?deviceNumber=" + (id * 3 + 5) * 2,
                page.getStringExtra("htmlData"));
        // second banner: the turntable gets sourceType, deviceNumber and uuid
        fragment().onItemClick(1);
        page = started(BannerWebViewAct.class);
        assertEquals("https://app.example/html5/activity/turntable.jsp?sourceType=app&deviceNumber=" + (id * 3 + 5) * 2
                + "&uuid=" + AccountHelper.getIdentity(AppDriver.app()), page.getStringExtra("htmlData"));
        assertEquals("https://app.example/html5/activity/turntable.jsp", page.getStringExtra("isHtml"));
        // a banner without an address is ignored
        fragment().onItemClick(3);
        // Drains every intent started so far rather than taking just one, so a banner page started
        // behind some other screen would still be caught.
        for (Intent next = AppDriver.nextStarted(); next != null; next = AppDriver.nextStarted()) {
            assertFalse(BannerWebViewAct.class.getName().equals(next.getComponent().getClassName()));
        }
        assertTrue(banner.isShown());

        // the activity title opens the activity page the same way
        AppDriver.click(main.findViewById(R.id.text_singtrue_title));
        page = started(BannerWebViewAct.class);
        assertEquals("幸运大转盘 天天抽好礼", page.getStringExtra("titleName"));
        assertTrue(page.getStringExtra("htmlData").startsWith("https://app.example/html5/activity/turntable.jsp?sourceType=app&deviceNumber="));
    }

    @Test
    public void staticInformationButtonsOpenTheirPages() {
        openHome();
        // The three arrays are read by the same index: button i must start AboutUsAct with
        // titles[i] as its title and an isHtml address ending in pages[i]. Two buttons share a
        // title, so the ending of the address is what tells them apart.
        int[] buttons = {R.id.tv_home_about, R.id.tv_home_safeAgency, R.id.tv_home_inventfriend,
                R.id.tv_home_bohaibank, R.id.tv_home_pengyuan, R.id.tv_home_sina};
        String[] titles = {"上海银行存管", "鹏元征信", "安全保障", "风险备用金", "鹏元征信", "新浪托管"};
        String[] pages = {"activity/shBank.jsp", "activity/stateBacked.jsp", "aboutUs/msafety.jsp",
                "activity/20170120.jsp", "safetyassuranceh5.jsp?slideTo=4", "safetyassuranceh5.jsp?slideTo=3"};
        for (int i = 0; i < buttons.length; i++) {
            AppDriver.click(main.findViewById(buttons[i]));
            Intent page = started(AboutUsAct.class);
            assertEquals(titles[i], page.getStringExtra("titleName"));
            assertTrue(page.getStringExtra("isHtml"), page.getStringExtra("isHtml").endsWith(pages[i]));
            // The -1 default makes a missing htmlData extra fail, because every one of these pages
            // is expected to pass an explicit 0.
            assertEquals(0, page.getIntExtra("htmlData", -1));
        }
    }

    @Test
    public void productRowsOpenTheirDetailPages() {
        openHome();
        // the novice row
        ListView novice = (ListView) main.findViewById(R.id.lv_new_zone);
        // The tap is at position 0 with id 0, the first novice row. The expected extras put the
        // plain name in SCFNAME and the prefixed name in ALL_SCFNAME, the reverse of the demand
        // detail checked next.
        novice.performItemClick(novice.getChildAt(0), 0, 0);
        Intent detail = started(NewRegulaerDetailAct.class);
        assertEquals(2201, detail.getIntExtra("ProductEntity", 0));
        assertEquals("星钱包新手专享第8期", detail.getStringExtra("SCFNAME"));
        assertEquals("新手标", detail.getStringExtra("ACTIVITY"));
        assertEquals("新手标星钱包新手专享第8期", detail.getStringExtra("ALL_SCFNAME"));

        // quick buy: a demand product (type 7) and a regular one (type 1)
        RecyclerView quick = (RecyclerView) main.findViewById(R.id.recycler_view);
        // A RecyclerView only holds view holders for bound rows, so each position is scrolled to
        // and settled first; findViewHolderForAdapterPosition returns null for an unbound row.
        quick.scrollToPosition(0);
        AppDriver.settle();
        quick.findViewHolderForAdapterPosition(0).itemView.performClick();
        detail = started(NewDemandDetailsActGai.class);
        assertEquals(2201, detail.getIntExtra("ProductEntity", 0));
        assertEquals("新手标星钱包新手专享第8期", detail.getStringExtra("SCFNAME"));
        assertEquals("星钱包新手专享第8期", detail.getStringExtra("ALL_SCFNAME"));
        int regular = -1;
        // Stops at the first row showing 3个月, the regular product. If no row shows it, started()
        // below receives no matching intent and fails.
        for (int i = 0; i < quick.getAdapter().getItemCount() && regular < 0; i++) {
            quick.scrollToPosition(i);
            AppDriver.settle();
            View row = quick.findViewHolderForAdapterPosition(i).itemView;
            if (AppDriver.visibleTexts(row).contains("3个月")) {
                regular = i;
                row.performClick();
            }
        }
        detail = started(NewRegulaerDetailAct.class);
        assertEquals(2301, detail.getIntExtra("ProductEntity", 0));
        assertEquals("供应链供应链金融-星合保理第101期", detail.getStringExtra("SCFNAME"));

        // 更多 opens the novice list, where a tap on the header opens nothing
        AppDriver.click(main.findViewById(R.id.ll_newbidlist));
        NoviceProductListAct noviceList = AppDriver.open(started(NoviceProductListAct.class));
        ListView list = (ListView) noviceList.findViewById(R.id.lv_product_list);
        // Position 0 of the novice list is its header row, so nextStarted must return null after
        // the tap.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        org.junit.Assert.assertNull(AppDriver.nextStarted());
    }

    @Test
    public void noviceBadgeShowsTheProductsTab() {
        openHome();
        // The badge sits inside the novice row. Tapping it switches the main tab group to the
        // products tab, which hides the home content.
        AppDriver.click(main.findViewById(R.id.lv_new_zone).findViewById(R.id.iv_xsb));
        assertEquals(R.id.tab_product, ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getCheckedRadioButtonId());
        assertFalse(main.findViewById(R.id.refreshlayout_home_pull).isShown());
    }
}

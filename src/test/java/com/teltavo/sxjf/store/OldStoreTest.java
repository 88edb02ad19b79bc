/*
 * Covers the older EcoinStoreAct and GoodsDetailsAct against a stub server reset before each test.
 * Tests log in only where needed, which lets the logged-out behaviour be checked too. The store
 * screen is checked for its balance label, its three zone grids (reached through
 * StoreDriver.tabList), the banner and the rules page. Each exchange path is then followed to its
 * end: a virtual good confirmed in a dialog, a physical good through the address sheet, a flash
 * sale that has not yet started and one that sells out, and a user without real-name
 * authentication. Results are checked against the stub server's balance and "exchanges" records.
 */
package com.teltavo.sxjf.store;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.ui.discover.ecoinstore.EcoinStoreAct;
import com.teltavo.sxjf.ui.discover.ecoinstore.ExchangeSuccessAct;
import com.teltavo.sxjf.ui.discover.ecoinstore.GoodsDetailsAct;
import com.teltavo.sxjf.ui.discover.ecoinstore.GoodsIntroduceFragment;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.ui.main.StoreWebViewAct;
import com.teltavo.sxjf.widget.GuideGallery;
import com.teltavo.sxjf.widget.dialog.NameAuthDialog;
import com.teltavo.sxjf.widget.poup.StoreMaterialFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 1 and 2: the old star-diamond store (EcoinStoreAct) and exchanging in it (GoodsDetailsAct). */
@RunWith(RobolectricTestRunner.class)
public class OldStoreTest {

    private static final String USER = "13800138000";

    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
    }

    @Test
    public void storeShowsBannerBalanceZonesAndRules() {
        AppDriver.loginAs(USER);
        EcoinStoreAct store = StoreDriver.openFromStarter(EcoinStoreAct.class);
        List<String> texts = AppDriver.visibleTexts(store);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("星钻 500.0", "优惠券专区", "实物专区", "秒杀专区")));
        // coupons, physical goods and flash sales each in their own grid
        assertEquals(3, StoreDriver.count(StoreDriver.tabList(store, 0)));
        assertEquals(1, StoreDriver.count(StoreDriver.tabList(store, 1)));
        assertEquals(2, StoreDriver.count(StoreDriver.tabList(store, 2)));

        // The banner gallery is the first child of view_banner. It holds two image URLs from the
        // server.
        GuideGallery gallery = (GuideGallery) ((ViewGroup) store.findViewById(R.id.view_banner)).getChildAt(0);
        assertEquals(2, gallery.imageUrls.size());
        // Fires the first image's click listener directly. The started intent must be
        // BannerWebViewAct, carrying that banner's title.
        gallery.imageViewClickListener.get(0).onClick(gallery);
        Intent banner = AppDriver.nextStarted();
        assertEquals(BannerWebViewAct.class.getName(), banner.getComponent().getClassName());
        assertEquals("星集市新品", banner.getStringExtra("titleName"));

        AppDriver.click(store.findViewById(R.id.common_tv_right));
        Intent rules = AppDriver.nextStarted();
        assertEquals(StoreWebViewAct.class.getName(), rules.getComponent().getClassName());
        assertEquals("星钻规则", rules.getStringExtra("titleName"));
        // The rules page gets non-empty HTML in its isHtml extra. The content itself is not
        // checked.
        assertFalse(rules.getStringExtra("isHtml").isEmpty());
    }

    @Test
    public void loggedOutStoreAsksToLogIn() {
        EcoinStoreAct store = StoreDriver.openFromStarter(EcoinStoreAct.class);
        TextView balance = (TextView) store.findViewById(R.id.tv_store_integra);
        // Logged out, the balance label shows a login prompt instead of a number, and tapping it
        // starts LoginAct.
        assertEquals("登录查看", balance.getText().toString());
        AppDriver.click(balance);
        assertEquals(LoginAct.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        StoreDriver.tapItem(StoreDriver.tabList(store, 0), "10元现金券");
        GoodsDetailsAct details = StoreDriver.openNext(GoodsDetailsAct.class);
        TextView button = (TextView) details.findViewById(R.id.tv_authCommit);
        // On the details screen, the exchange button also turns into a login prompt that starts
        // LoginAct.
        assertEquals("您还未登录", button.getText().toString());
        AppDriver.click(button);
        assertEquals(LoginAct.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void virtualGoodIsExchangedAfterConfirmAndTheBalanceDrops() {
        AppDriver.loginAs(USER);
        EcoinStoreAct store = StoreDriver.openFromStarter(EcoinStoreAct.class);
        StoreDriver.tapItem(StoreDriver.tabList(store, 0), "10元现金券");
        // Built through a controller rather than AppDriver.open so the same activity can be paused
        // and resumed below. Settling first lets the initial load finish.
        ActivityController<GoodsDetailsAct> controller = Robolectric.buildActivity(GoodsDetailsAct.class, AppDriver.nextStarted()).setup();
        AppDriver.settle();
        // back from another screen: the details reload, the two pages are not added again
        controller.pause().resume();
        AppDriver.settle();
        GoodsDetailsAct details = controller.get();
        List<String> texts = AppDriver.visibleTexts(details);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("10元现金券", "300星钻", "剩余50个", "商品介绍", "兑换问题")));
        // Still two pages after the reload, the introduce and question pages.
        assertEquals(2, ((ViewPager) details.findViewById(R.id.viewpager)).getAdapter().getCount());
        TextView button = (TextView) details.findViewById(R.id.tv_authCommit);
        assertEquals("立即兑换", button.getText().toString());

        AppDriver.click(button);
        // The confirm dialog states the 300 price. Confirming takes the balance from 500 to 200.
        assertTrue(StoreDriver.dialogTexts().contains("确认使用300易币兑换？"));
        AppDriver.click(StoreDriver.latestDialog().findViewById(R.id.tv_dialog_commit));
        Intent success = AppDriver.nextStarted();
        assertEquals(ExchangeSuccessAct.class.getName(), success.getComponent().getClassName());
        // GOODS_TYPE is read with a default of true, so this passes only if the success screen was
        // explicitly told the good is not physical.
        assertFalse(success.getBooleanExtra("GOODS_TYPE", true));
        assertEquals(200, StubServer.integral(USER));
        assertEquals("10元现金券", StubServer.user(USER).getJSONArray("exchanges").getJSONObject(0).getString("rewardname"));
    }

    @Test
    public void physicalGoodNeedsDiamondsThenGoesThroughTheAddressSheet() {
        AppDriver.loginAs(USER);
        EcoinStoreAct store = StoreDriver.openFromStarter(EcoinStoreAct.class);
        StoreDriver.tapItem(StoreDriver.tabList(store, 1), "星合定制U盘");
        Intent toDetails = AppDriver.nextStarted();
        GoodsDetailsAct details = AppDriver.open(toDetails);
        TextView button = (TextView) details.findViewById(R.id.tv_authCommit);
        // Seeded with 500, the user cannot afford the USB stick, so the button is disabled with
        // the shortfall text.
        assertEquals("易币不足", button.getText().toString());
        assertFalse(button.isEnabled());

        StubServer.setIntegral(USER, 2500);
        // Reopening the same intent after raising the balance to 2500 makes the details load again
        // with the new balance.
        details = AppDriver.open(toDetails);
        button = (TextView) details.findViewById(R.id.tv_authCommit);
        assertTrue(button.isEnabled());
        AppDriver.click(button);
        // The address sheet is found by tag on the platform FragmentManager, not the support one.
        StoreMaterialFragment sheet = (StoreMaterialFragment) details.getFragmentManager().findFragmentByTag("StoreMaterialFragment");
        EditText address = (EditText) sheet.getView().findViewById(R.id.ed_store_adress);
        // The sheet prefills the saved address. The test overwrites it to check that the edited
        // text is what gets sent.
        assertEquals("北京市北京市朝阳区建国路1号", address.getText().toString());
        address.setText("上海市浦东新区世纪大道100号");
        AppDriver.click(sheet.getView().findViewById(R.id.tv_store_commit));
        Intent success = AppDriver.nextStarted();
        assertEquals(ExchangeSuccessAct.class.getName(), success.getComponent().getClassName());
        assertTrue(success.getBooleanExtra("GOODS_TYPE", false));
        // 2500 down to 500 means this exchange charged 2000.
        assertEquals(500, StubServer.integral(USER));
        // The server stores the edited address in the exchange remark after a fixed prefix.
        assertEquals("收货地址：上海市浦东新区世纪大道100号",
                StubServer.user(USER).getJSONArray("exchanges").getJSONObject(0).getString("remark"));
    }

    @Test
    public void flashSaleWaitsForItsStartAndSellsOut() {
        AppDriver.loginAs(USER);
        StubServer.setIntegral(USER, 1000);
        EcoinStoreAct store = StoreDriver.openFromStarter(EcoinStoreAct.class);
        StoreDriver.tapItem(StoreDriver.tabList(store, 2), "2%加息券（秒杀）");
        TextView button = (TextView) StoreDriver.openNext(GoodsDetailsAct.class).findViewById(R.id.tv_authCommit);
        // A flash sale that has not started shows a countdown ending in the start suffix and
        // cannot be pressed.
        assertTrue(button.getText().toString(), button.getText().toString().endsWith("后开抢"));
        assertFalse(button.isEnabled());

        StoreDriver.tapItem(StoreDriver.tabList(store, 2), "5元现金券（秒杀）");
        Intent toDetails = AppDriver.nextStarted();
        // Five full exchanges, each through a freshly opened details screen, confirm dialog and
        // success screen.
        for (int i = 0; i < 5; i++) {
            GoodsDetailsAct details = AppDriver.open(toDetails);
            AppDriver.click(details.findViewById(R.id.tv_authCommit));
            AppDriver.click(StoreDriver.latestDialog().findViewById(R.id.tv_dialog_commit));
            assertEquals(ExchangeSuccessAct.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        }
        button = (TextView) AppDriver.open(toDetails).findViewById(R.id.tv_authCommit);
        // The sixth opening finds the stock gone. 1000 down to 500 over five exchanges means 100
        // each.
        assertEquals("已兑光", button.getText().toString());
        assertFalse(button.isEnabled());
        assertEquals(500, StubServer.integral(USER));
    }

    @Test
    public void physicalGoodAsksForRealNameFirst() {
        // A second seeded user, whom the test expects to be stopped by the real-name check. The
        // raised balance of 3000 keeps price out of the way.
        AppDriver.loginAs("13900139000");
        StubServer.setIntegral("13900139000", 3000);
        EcoinStoreAct store = StoreDriver.openFromStarter(EcoinStoreAct.class);
        StoreDriver.tapItem(StoreDriver.tabList(store, 1), "星合定制U盘");
        GoodsDetailsAct details = StoreDriver.openNext(GoodsDetailsAct.class);
        AppDriver.click(details.findViewById(R.id.tv_authCommit));
        assertTrue(StoreDriver.latestDialog() instanceof NameAuthDialog);
        // The dialog appears in place of the address sheet, and the balance is not touched.
        assertEquals(null, details.getFragmentManager().findFragmentByTag("StoreMaterialFragment"));
        assertEquals(3000, StubServer.integral("13900139000"));
    }

    @Test
    public void introducePageBaseIsTheHostWhenTheAddressHasNoPortOrVipMarker() {
        GoodsIntroduceFragment page = new GoodsIntroduceFragment();
        assertEquals("https://app.store.example", page.duiHuanHtml("https://app.store.example/phone/"));
        assertEquals("http://10.0.0.1:8080", page.duiHuanHtml("http://10.0.0.1:8080/phone/"));
    }
}

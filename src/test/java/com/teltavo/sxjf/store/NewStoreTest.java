/*
 * Covers NewEcoinStoreAct and its exchange flow for a user whom setUp logs in, against a freshly
 * reset stub server. The first test checks the balance, the five tab titles, the goods count on
 * each tab and load-more paging, plus the two entry links. The second follows a coupon from its
 * list row, through GoodsDetailsActqx and the GoodsDetailadresssAct confirm page, to the success
 * dialog and the server's balance and exchange record. The third checks that sold-out and
 * unaffordable goods leave the details button disabled. Tabs are reached through
 * StoreDriver.tabList, which indexes the store's ViewPager pages.
 */
package com.teltavo.sxjf.store;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.discover.ecoinstore.LuckyDrawAct;
import com.teltavo.sxjf.ui.discover.ecoinstoreqx.GoodsDetailadresssAct;
import com.teltavo.sxjf.ui.discover.ecoinstoreqx.GoodsDetailsActqx;
import com.teltavo.sxjf.ui.discover.ecoinstoreqx.NewEcoinStoreAct;
import com.teltavo.sxjf.ui.mine.activites.MaterialExchangeRecordAct;
import com.teltavo.sxjf.widget.dialog.GoodsDetailSuccessDialog;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 3 and 4: the new star market (NewEcoinStoreAct) and exchanging through the address page. */
@RunWith(RobolectricTestRunner.class)
public class NewStoreTest {

    private static final String USER = "13800138000";

    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
        // Every test here runs logged in, so the balance shows and the exchange buttons act rather
        // than sending the user to log in.
        AppDriver.loginAs(USER);
    }

    @Test
    public void storeShowsBalanceBannerAndFiveTabsEachWithItsGoods() {
        NewEcoinStoreAct store = StoreDriver.openFromStarter(NewEcoinStoreAct.class);
        List<String> texts = AppDriver.visibleTexts(store);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("星钻 500.0", "全部", "加息券", "现金券", "提现券", "实物")));
        // 全部 6, 加息券 2, 现金券 1, 提现券 1, 实物 2 (plus its header row)
        int[] expected = {6, 2, 1, 1, 3};
        for (int i = 0; i < expected.length; i++) {
            // Each count is the adapter count of that page's list. The last tab expects 3 because
            // its adapter counts the header row along with the two goods.
            assertEquals("tab " + i, expected[i], StoreDriver.count(StoreDriver.tabList(store, i)));
        }
        // pulling up on 全部 asks for page 2 of every type; it is empty, so the list stays as it was
        ViewPager pager = (ViewPager) store.findViewById(R.id.id_stickynavlayout_viewpager);
        Fragment all = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        ((PullToRefreshLayout.OnRefreshListener) all).onLoadMore((PullToRefreshLayout) all.getView().findViewById(R.id.refreshlayout_shop));
        AppDriver.settle();
        Map<String, String> asked = StubServer.lastRequest("/phone/interface/shop/list");
        // Load-more asks for page "2" with an empty type, meaning all types. Because the server's
        // page 2 is empty, the first tab still counts 6 afterwards.
        assertEquals("2", asked.get("page"));
        assertEquals("", asked.get("type"));
        assertEquals(6, StoreDriver.count(StoreDriver.tabList(store, 0)));

        AppDriver.click(store.findViewById(R.id.rela_toLuckyDraw));
        // The started intents are only checked by class name, never opened.
        assertEquals(LuckyDrawAct.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        AppDriver.click(store.findViewById(R.id.tv_recharge_record));
        assertEquals(MaterialExchangeRecordAct.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void couponIsExchangedFromDetailsThroughTheAddressPage() {
        NewEcoinStoreAct store = StoreDriver.openFromStarter(NewEcoinStoreAct.class);
        StoreDriver.tapItem(StoreDriver.tabList(store, 1), "1%加息券");
        Intent toDetails = AppDriver.nextStarted();
        // The row tap passes the goods id "701" as a serializable extra to the details screen.
        assertEquals("701", toDetails.getSerializableExtra("GOODS_DETAILS"));
        GoodsDetailsActqx details = AppDriver.open(toDetails);
        assertTrue(AppDriver.visibleTexts(details).containsAll(Arrays.asList("1%加息券", "200星钻", "剩余100件", "商品详情", "常见问题")));
        TextView button = (TextView) details.findViewById(R.id.tv_authCommit);
        assertEquals("立即兑换", button.getText().toString());
        AppDriver.click(button);

        GoodsDetailadresssAct confirm = StoreDriver.openNext(GoodsDetailadresssAct.class);
        List<String> texts = AppDriver.visibleTexts(confirm);
        // The confirm page is prefilled with the seeded user's receiver name and address, together
        // with the goods name and price.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("收货人： 张三", "收货地址： 朝阳区建国路1号", "1%加息券", "200星钻")));
        AppDriver.click(confirm.findViewById(R.id.tv_duihuanCommit));
        assertTrue(StoreDriver.latestDialog() instanceof GoodsDetailSuccessDialog);
        // Exchanging the 200-diamond coupon takes the seeded 500 down to 300 on the server.
        assertEquals(300, StubServer.integral(USER));
        assertEquals("1%加息券", StubServer.user(USER).getJSONArray("exchanges").getJSONObject(0).getString("rewardname"));
    }

    @Test
    public void soldOutAndTooDearGoodsCannotBeExchanged() {
        NewEcoinStoreAct store = StoreDriver.openFromStarter(NewEcoinStoreAct.class);
        // Tab index 4 holds physical goods. The store activity stays alive after opening details,
        // so its list can be tapped again at 227.
        StoreDriver.tapItem(StoreDriver.tabList(store, 4), "星合蓝牙音箱");
        GoodsDetailsActqx details = StoreDriver.openNext(GoodsDetailsActqx.class);
        TextView button = (TextView) details.findViewById(R.id.tv_authCommit);
        // Sold-out goods get their own button text and a disabled button.
        assertEquals("已兑完", button.getText().toString());
        assertFalse(button.isEnabled());

        StoreDriver.tapItem(StoreDriver.tabList(store, 4), "星合保温杯");
        details = StoreDriver.openNext(GoodsDetailsActqx.class);
        button = (TextView) details.findViewById(R.id.tv_authCommit);
        // This item costs more than the 500 balance, so the button shows the shortfall text and
        // stays disabled.
        assertEquals("星钻不足", button.getText().toString());
        assertFalse(button.isEnabled());
    }
}

/*
 * Opens MainActivity, switches to the products tab and reaches each of the four list pages by
 * tapping its title text. The page's view is taken from the attached fragment of the expected
 * class. It checks row counts, which detail screen and extras each page's first data row starts,
 * and that tapping a header starts nothing. It also covers paging past the last 供应链 page, with its
 * toast, and pulling down back to page 1. The last test covers the 星钱包 opening reminder, which
 * needs a login and then switches a push tag on and off. The stub server is reset before each
 * test.
 */
package com.teltavo.sxjf.product;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.baidu.android.pushservice.PushManager;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.ui.main.MainActivity;
import com.teltavo.sxjf.ui.product.NewDemandDetailsActGai;
import com.teltavo.sxjf.ui.product.NewDemandListFragment;
import com.teltavo.sxjf.ui.product.NewHandListFragment;
import com.teltavo.sxjf.ui.product.NewRegulaerDetailAct;
import com.teltavo.sxjf.ui.product.NewRegulaerXxbDetailAct;
import com.teltavo.sxjf.ui.product.NewSuplyListFragment;
import com.teltavo.sxjf.ui.product.NewXxbiaoListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 1: the products tab, its four lists, paging to the end, and a row opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class ProductTabTest {

    /**
     * Set in setUp and used by the page helper to find titles and fragments.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
        main = AppDriver.open(MainActivity.class);
        AppDriver.click(main.findViewById(R.id.tab_product));
    }

    /**
     * Tapping the title switches pages. The first attached fragment of the given class is taken as
     * that page, and an AssertionError fails the test if none is attached.
     */
    private View page(String title, Class<? extends Fragment> kind) {
        AppDriver.click(ProductScreens.text(main, title));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + kind);
    }

    /**
     * Adapter count less header rows; footer rows, if any, remain in the count.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /**
     * Taps the first data row, whose position equals the header count, and returns the intent it
     * started, or null.
     */
    private Intent tapFirst(View page) {
        ListView list = (ListView) page.findViewById(R.id.lv_product_list);
        ProductScreens.tapRow(list, list.getHeaderViewsCount());
        return AppDriver.nextStarted();
    }

    @Test
    public void eachTabListsItsKindAndARowOpensItsDetail() {
        View novice = page("新手标", NewHandListFragment.class);
        assertEquals(2, rows((ListView) novice.findViewById(R.id.lv_product_list)));
        Intent next = tapFirst(novice);
        assertEquals(NewDemandDetailsActGai.class.getName(), next.getComponent().getClassName());
        assertEquals(2201, next.getIntExtra("ProductEntity", 0));
        // The ACTIVITY extra carries the title of the page the row came from.
        assertEquals("新手标", next.getStringExtra("ACTIVITY"));

        View supply = page("供应链", NewSuplyListFragment.class);
        assertEquals(3, rows((ListView) supply.findViewById(R.id.lv_product_list)));
        // The row's category and name read as one text, joined by a space.
        assertTrue(AppDriver.visibleTexts(supply).toString(), AppDriver.visibleTexts(supply).contains("供应链 供应链金融-星合保理第101期"));
        next = tapFirst(supply);
        assertEquals(NewRegulaerDetailAct.class.getName(), next.getComponent().getClassName());
        assertEquals(2301, next.getIntExtra("ProductEntity", 0));

        // 星享标 rows open their own detail class, NewRegulaerXxbDetailAct.
        next = tapFirst(page("星享标", NewXxbiaoListFragment.class));
        assertEquals(NewRegulaerXxbDetailAct.class.getName(), next.getComponent().getClassName());
        assertEquals(2401, next.getIntExtra("ProductEntity", 0));

        // 星钱包 uses the same detail class as 新手标, here with product 2501.
        next = tapFirst(page("星钱包", NewDemandListFragment.class));
        assertEquals(NewDemandDetailsActGai.class.getName(), next.getComponent().getClassName());
        assertEquals(2501, next.getIntExtra("ProductEntity", 0));
    }

    @Test
    public void tappingAListsHeaderOpensNothing() {
        // Each pair is a page title and its fragment class; position 0 is a header on every page,
        // so a null intent means the tap started nothing.
        for (Object[] p : new Object[][] {{"新手标", NewHandListFragment.class}, {"星享标", NewXxbiaoListFragment.class}, {"星钱包", NewDemandListFragment.class}, {"供应链", NewSuplyListFragment.class}}) {
            @SuppressWarnings("unchecked")
            ListView list = (ListView) page((String) p[0], (Class<? extends Fragment>) p[1]).findViewById(R.id.lv_product_list);
            ProductScreens.tapRow(list, 0);
            assertNull(AppDriver.nextStarted());
        }
    }

    @Test
    public void pullingUpPastTheLastPageSaysAllIsLoaded() {
        View supply = page("供应链", NewSuplyListFragment.class);
        View layout = supply.findViewById(R.id.refreshlayout_product_list);
        ListView list = (ListView) supply.findViewById(R.id.lv_product_list);
        // The list must be scrolled to its end for a pull-up to ask for more.
        list.setSelection(list.getCount() - 1);     // scrolled to the end
        AppDriver.settle();
        // A negative distance drags upward from y = 400. The request asks for page 2 but the row
        // count stays 3, so page 2 adds nothing.
        ProductScreens.drag(layout, -600);          // page 2: nothing more
        assertEquals("2", StubServer.lastRequest("/phone/getStandardList").get("page"));
        assertEquals(3, rows(list));
        // The clock runs between drags. The second pull past the end is the one checked for the
        // 已加载全部 toast, after 1100 ms more.
        AppDriver.advance(1000);
        ProductScreens.drag(layout, -600);
        AppDriver.advance(1100);
        assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());
        AppDriver.advance(1000);
        // Back at the top, because pulling down refreshes from there.
        list.setSelection(0);
        AppDriver.settle();
        // A positive distance drags downward from y = 50. Page 1 is asked for again and the 3 rows
        // are replaced, not appended.
        ProductScreens.drag(layout, 600);            // pull down: page 1 again
        assertEquals("1", StubServer.lastRequest("/phone/getStandardList").get("page"));
        assertEquals(3, rows(list));
    }

    /** Job 7: the opening reminder on a pre-release 星钱包 row: login first, then the push tag on and off. */
    @Test
    public void openingReminderAsksForLoginThenTogglesThePushTag() {
        View demand = page("星钱包", NewDemandListFragment.class);
        ListView list = (ListView) demand.findViewById(R.id.lv_product_list);
        // setSelection makes the last, pre-release row shown, so text() can find its button.
        list.setSelection(list.getCount() - 1);     // the pre-release row is the last
        AppDriver.settle();
        // Logged out, the reminder button starts LoginAct instead of switching anything.
        AppDriver.click(ProductScreens.text(demand, "开标提醒"));
        assertEquals(LoginAct.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        AppDriver.loginAs("13800138000");
        // Logged in, the same button switches the reminder on. The push tag is the product name,
        // and the button then reads 关闭提醒, which removes the tag.
        AppDriver.click(ProductScreens.text(demand, "开标提醒"));
        assertEquals("已开通", ShadowToast.getTextOfLatestToast());
        assertTrue(PushManager.getTags().contains("星钱包-活期第37期"));
        AppDriver.click(ProductScreens.text(demand, "关闭提醒"));
        assertEquals("已关闭", ShadowToast.getTextOfLatestToast());
        assertTrue(!PushManager.getTags().contains("星钱包-活期第37期"));
    }
}

/*
 * Checks the coupon manager's three state pages and the give-to-friend flow against a reset stub
 * server and a logged-in user. page switches the ViewPager, settles, and reads that page's list
 * from the fragment at the same index. The give flow walks the phone dialog through a malformed
 * number, an unregistered one and a registered friend. It then confirms and checks that the coupon
 * moved to the friend's stub data and left the first page.
 */
package com.teltavo.sxjf.mine;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.ui.mine.activites.CouponManagerAct;
import com.teltavo.sxjf.widget.dialog.CouponCodeDialog;
import com.teltavo.sxjf.widget.dialog.ZengSongDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: coupons by state, giving one to a friend, the code dialog. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
        YTZApplication.logEnabled = true;
        AppDriver.loginAs("13800138000");
    }

    /**
     * setCurrentItem and settle come first so the page's fragment has a view. The lookup relies on
     * the fragment list order matching page order.
     */
    private static ListView page(CouponManagerAct act, int index) {
        ViewPager pager = (ViewPager) act.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        AppDriver.settle();
        View current = ((android.support.v4.app.FragmentActivity) act).getSupportFragmentManager()
                .getFragments().get(index).getView();
        return (ListView) current.findViewById(R.id.refreshListView_reward);
    }

    @Test
    public void listsByStateAndGivesTheInviteCouponToAFriend() {
        CouponManagerAct act = AppDriver.open(CouponManagerAct.class);
        // Seeded counts: four coupons on page 0 and one each on pages 1 and 2.
        assertEquals(4, page(act, 0).getAdapter().getCount());
        assertEquals(1, page(act, 1).getAdapter().getCount());
        assertEquals(1, page(act, 2).getAdapter().getCount());

        ListView unused = page(act, 0);
        // getView(3) builds the fourth row directly; its name carries the give-to-friend link.
        View row = unused.getAdapter().getView(3, null, unused);
        TextView name = (TextView) row.findViewById(R.id.tv_reward_name);
        assertTrue(name.getText().toString().contains("转赠好友"));
        name.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        EditText phone = (EditText) ask.findViewById(R.id.ed_iph);
        // Ten digits fail the format check with a toast. A well-formed but unregistered number
        // shows a message inside the dialog instead. Only a registered friend moves on to the
        // ZengSongDialog confirmation.
        phone.setText("1390013900");
        AppDriver.click(ask.findViewById(R.id.tv_logoutCommit));
        assertEquals("预留手机号不合法", ShadowToast.getTextOfLatestToast());
        phone.setText("13700000000");
        AppDriver.click(ask.findViewById(R.id.tv_logoutCommit));
        assertEquals("该手机号未注册", ((TextView) ask.findViewById(R.id.tv_yonghu)).getText().toString());
        phone.setText("13900139000");
        AppDriver.click(ask.findViewById(R.id.tv_logoutCommit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ZengSongDialog);
        AppDriver.click(confirm.findViewById(R.id.tv_logoutCommit));
        JSONArray friends = StubServer.user("13900139000").getJSONArray("coupons");
        // After confirming, coupon 104 is the friend's first coupon and page 0 drops from 4 to 3.
        assertEquals("104", friends.getJSONObject(0).getString("rewardId"));
        assertEquals(3, page(act, 0).getAdapter().getCount());

        // The title-bar right action opens the coupon code dialog.
        AppDriver.click(act.findViewById(R.id.common_tv_right));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CouponCodeDialog);
    }
}

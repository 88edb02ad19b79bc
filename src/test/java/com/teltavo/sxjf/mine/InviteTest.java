/*
 * A single test on the invite screen. It shares through the WeChat button and through the share
 * grid, reading the platform used back from ShareAction.last(). It then opens the QR code page
 * from the last grid item and the rules page from the rules link.
 */
package com.teltavo.sxjf.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.ui.main.AboutUsAct;
import com.teltavo.sxjf.ui.mine.activites.InviteFriendAct;
import com.teltavo.sxjf.ui.mine.activites.SharedCodeActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: invite friends: totals, sharing, the QR code page, the rules. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
        YTZApplication.logEnabled = true;
        AppDriver.loginAs("13800138000");
    }

    @Test
    public void sharesThroughTheShareServiceAndOpensTheQrPage() {
        InviteFriendAct invite = AppDriver.open(InviteFriendAct.class);
        AppDriver.click(invite.findViewById(R.id.ll_weixin));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last().platform);

        GridView share = (GridView) invite.findViewById(R.id.gv_share);
        // The grid holds four items. Position 1 shares to the WeChat circle, and position 3 starts
        // the QR page instead of a share; both clicks pass a null view.
        assertEquals(4, share.getAdapter().getCount());
        share.performItemClick(null, 1, 1);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.last().platform);
        share.performItemClick(null, 3, 3);
        Intent code = AppDriver.nextStarted();
        assertEquals(SharedCodeActivity.class.getName(), code.getComponent().getClassName());
        SharedCodeActivity page = AppDriver.open(code);
        // The test checks only that the code image now holds a BitmapDrawable.
        assertTrue(((ImageView) page.findViewById(R.id.im_code)).getDrawable() instanceof BitmapDrawable);

        // The invite screen is still live after the QR page opened, so its rules link can be
        // tapped.
        AppDriver.click(invite.findViewById(R.id.tv_guize));
        assertEquals(AboutUsAct.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}

/*
 * Drives PostSharePopupwindow on a LoginAct screen for a logged-in user and checks what
 * ShareAction records for the tapped platform. The share helper waits for the popup's share
 * content to load, shows the popup, taps one row and returns the single ShareAction recorded. The
 * invite share carries a title, text and picture with no url. An activity page share carries the
 * page address. The lottery variant hides two rows and shares its own title and invite link
 * without a picture.
 */
package com.teltavo.sxjf.background;

import android.view.Gravity;
import android.view.View;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.widget.dialog.PostSharePopupwindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job: the share popup sends the server's share content to the chosen platform. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Host activity for every popup, opened after login so the popup's share content belongs to
     * that user.
     */
    private LoginAct screen;

    @Before
    public void setUp() {
        AppDriver.loginAs("13800138000");
        screen = AppDriver.open(LoginAct.class);
    }

    /** Opens the popup as its callers do, lets the share content arrive and taps a platform row. */
    private ShareAction share(PostSharePopupwindow popup, int row) throws InterruptedException {
        // the share content arrives from the server before the helpers exist
        assertTrue(AppDriver.waitFor(() -> field(popup, "shareInit") != null || field(popup, "shareInithuodong") != null));
        // Shows the popup at the bottom center of the host's decor view, as the app's callers do.
        popup.showAtLocation(screen.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Thread.sleep(550); // the popup ignores taps within 500 ms of the last one
        // Counting SHARED before and after the click proves that the tap recorded exactly one
        // share.
        int before = ShareAction.SHARED.size();
        AppDriver.click(popup.getContentView().findViewById(row));
        assertEquals(before + 1, ShareAction.SHARED.size());
        // A successful tap also dismisses the popup.
        assertFalse(popup.isShowing());
        return ShareAction.last();
    }

    /**
     * Reads a private field by name from the object's own class only. getDeclaredField does not
     * search superclasses, so a field inherited from a parent throws NoSuchFieldException.
     */
    private static Object field(Object target, String name) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void inviteShareSendsTheServersTitleTextAndPicture() throws Exception {
        // The invite popup is built with the invite label as its fourth argument and shared to the
        // ll_weixin row.
        ShareAction sent = share(new PostSharePopupwindow(screen, "share", null, "推荐给好友", null, null, false), R.id.ll_weixin);
        assertEquals(SHARE_MEDIA.WEIXIN, sent.platform);
        assertEquals("我在星合理财赚收益，送你新手红包", sent.title);
        assertTrue(sent.text.startsWith("注册即领新手加息券和现金券"));
        // The invite link with the user's number sits at the end of the text rather than in url,
        // which is null.
        assertTrue(sent.text.endsWith("invite.jsp?mobile=13800138000"));
        assertTrue(sent.image.endsWith("/static/share_logo.png"));
        assertNull(sent.url);
    }

    @Test
    public void activityPageShareSendsItsAddressAndLotteryShareHidesQq() throws Exception {
        String page = "https://app.example/html5/activity/turntable.jsp";
        // Passing a page address in place of the label makes the share carry that address as its
        // url, here sent through the ll_pengyou row.
        ShareAction sent = share(new PostSharePopupwindow(screen, "share", null, page, null, null, false), R.id.ll_pengyou);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, sent.platform);
        assertEquals("我在星合理财赚收益，送你新手红包", sent.title);
        assertEquals(page, sent.url);

        // The extra true argument selects the lottery variant. It hides the ll_qq and
        // ll_qqkongjian rows at construction, before the popup is shown.
        PostSharePopupwindow lottery = new PostSharePopupwindow(screen, "share", null, "推荐给好友", null, null, false, true);
        assertEquals(View.GONE, lottery.getContentView().findViewById(R.id.ll_qq).getVisibility());
        assertEquals(View.GONE, lottery.getContentView().findViewById(R.id.ll_qqkongjian).getVisibility());
        sent = share(lottery, R.id.ll_weixin);
        assertEquals("抽奖中现金", sent.title);
        // The lottery link ends with this user's invite number from AccountHelper, and no image is
        // sent.
        assertEquals("http://m.lending-app.example/html5/activity/inviteLotto.jsp?number="
                + AccountHelper.getInviteNumber(AppDriver.app()), sent.url);
        assertNull(sent.image);
    }
}

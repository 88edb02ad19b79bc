/*
 * Checks the push jobs for a logged-in user. Opening MainActivity registers for push and reports
 * the channel id and device type to StubServer. Tapping a delivered notification starts a screen
 * chosen by its JSON payload. A payload with a url opens BannerWebViewAct with the notification
 * title and that address, while a payload without one, or no payload at all, returns to
 * MainActivity.
 */
package com.teltavo.sxjf.background;

import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs: push registration at start; a clicked push notification opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() {
        // Both tests need a logged-in user, and the reported channel id is read back from this
        // user's record on StubServer.
        AppDriver.loginAs("13800138000");
    }

    @Test
    public void startingTheMainScreenBindsPushAndReportsTheChannel() {
        AppDriver.open(MainActivity.class);
        final String channel = PushManager.getChannelId();
        assertNotNull(channel);
        // The report is asynchronous, so the test polls until the server's record for the user
        // holds the same channel id that PushManager gave.
        assertTrue(AppDriver.waitFor(() -> channel.equals(StubServer.user("13800138000").getString("channelId"))));
        assertEquals("3", StubServer.lastRequest("/move/doAppEquipment").get("deviceType"));
    }

    @Test
    public void clickedNotificationOpensItsAddressElseTheMainScreen() {
        // Discards any start already queued, so that the next read returns the notification's own
        // screen.
        AppDriver.nextStarted();
        PushManager.deliverNotificationClicked(AppDriver.app(), "活动", "新活动上线",
                "{\"url\":\"https://app.example/html5/activity/20170120.jsp\"}");
        Intent page = AppDriver.nextStarted();
        assertEquals(BannerWebViewAct.class.getName(), page.getComponent().getClassName());
        assertEquals("活动", page.getStringExtra("titleName"));
        assertEquals("https://app.example/html5/activity/20170120.jsp", page.getStringExtra("htmlData"));
        // Opens the built page intent to check that it actually launches.
        AppDriver.open(page);

        // A payload with only a tag and no url falls back to MainActivity, as does the null
        // payload below.
        PushManager.deliverNotificationClicked(AppDriver.app(), "提醒", "回款到账", "{\"tag\":1}");
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        PushManager.deliverNotificationClicked(AppDriver.app(), "提醒", "回款到账", null);
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}

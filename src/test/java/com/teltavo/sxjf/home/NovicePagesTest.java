/*
 * Opens the novice guide page against the stub server, once logged out and once logged in. It
 * checks the product shown, the button text that depends on login and the screen each button leads
 * to. nextOf lets other screens started along the way pass without failing the check.
 */
package com.teltavo.sxjf.home;

import android.content.Intent;
import android.widget.TextView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.account.RegisterOneAct;
import com.teltavo.sxjf.ui.home.NoivceGuideAct;
import com.teltavo.sxjf.ui.mine.activites.InviteFriendAct;
import com.teltavo.sxjf.ui.product.NewDemandDetailsAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: the novice zone page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NovicePagesTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    @After
    public void tearDown() {
        StubServer.reset();
    }

    private Intent nextOf(Class<?> cls) {
        // Consumes intents in the order they were started until one targets cls. Skipped intents
        // are gone, so a later call only sees intents started after the match.
        for (Intent next = AppDriver.nextStarted(); next != null; next = AppDriver.nextStarted()) {
            if (cls.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(cls.getName() + " not started");
    }

    @Test
    public void noviceZoneLoggedOutOffersRegistration() {
        NoivceGuideAct guide = AppDriver.open(NoivceGuideAct.class);
        AppDriver.screenshot(guide, "home-NoivceGuideAct");
        List<String> texts = AppDriver.visibleTexts(guide);
        assertTrue(texts.toString(), texts.contains("新手标星钱包新手专享第8期"));
        // The amount is checked as the page formats it, with a thousands separator and the 元
        // suffix.
        assertTrue(texts.contains("可投金额326,800元"));
        TextView button = (TextView) guide.findViewById(R.id.tv_novice_register);
        assertEquals("立即注册", button.getText().toString());
        AppDriver.click(button);
        nextOf(RegisterOneAct.class);

        // the invest button opens the product
        AppDriver.click(guide.findViewById(R.id.tv_home_product_state));
        Intent detail = nextOf(NewDemandDetailsAct.class);
        assertEquals(2201, detail.getIntExtra("ProductEntity", 0));
        assertEquals("新手标星钱包新手专享第8期", detail.getStringExtra("SCFNAME"));
    }

    @Test
    public void noviceZoneLoggedInOffersInvitingFriends() {
        // Logging in before the page opens is what turns the button into 邀请好友 and sends it to
        // InviteFriendAct instead of registration.
        AppDriver.loginAs("13800138000");
        NoivceGuideAct guide = AppDriver.open(NoivceGuideAct.class);
        TextView button = (TextView) guide.findViewById(R.id.tv_novice_register);
        assertEquals("邀请好友", button.getText().toString());
        AppDriver.click(button);
        nextOf(InviteFriendAct.class);
    }
}

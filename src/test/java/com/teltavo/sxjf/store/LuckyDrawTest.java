/*
 * Drives the lucky-draw screen through Robolectric against a stub server that is restarted and
 * reset before every test, so each test starts from the same seeded balance of 500 and the same
 * draw history. Tests either log in or stay logged out on purpose. They then reach LuckyDrawAct by
 * tapping through EcoinStoreAct and tap the centre cell of its grid. Results are checked in two
 * places: on screen, and in the stub server's per-user data (integral and the "draws" array). The
 * draw result shows up asynchronously, so the first two tests poll with StoreDriver.waitLong
 * instead of relying on a single settle.
 */
package com.teltavo.sxjf.store;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.ui.discover.ecoinstore.EcoinStoreAct;
import com.teltavo.sxjf.ui.discover.ecoinstore.LuckDrawRecordAct;
import com.teltavo.sxjf.ui.discover.ecoinstore.LuckyDrawAct;
import com.teltavo.sxjf.widget.dialog.LuckydrawDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: the lucky draw (LuckyDrawAct) and its records (LuckDrawRecordAct). */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawTest {

    private static final String USER = "13800138000";

    @Before
    public void setUp() {
        AppDriver.startServer();
        // Reset must follow startServer so that earlier tests' draws and balance changes never
        // leak into this one; the assertions on draw counts depend on the seeded history.
        StubServer.reset();
    }

    /**
     * Reaches the draw the way a user does: opens the store as its starter would, taps the
     * lucky-draw entry, and has openNext assert that LuckyDrawAct was the activity started. Login
     * state must already be set before this is called.
     */
    private static LuckyDrawAct openFromStore() {
        EcoinStoreAct store = StoreDriver.openFromStarter(EcoinStoreAct.class);
        AppDriver.click(store.findViewById(R.id.rela_toLuckyDraw));
        return StoreDriver.openNext(LuckyDrawAct.class);
    }

    private static void tapCentre(LuckyDrawAct draw) {
        GridView grid = (GridView) draw.findViewById(R.id.gridview);
        // The grid must hold exactly nine cells. Position 4 is the middle of a 3x3 layout: row 1,
        // column 1 when counting 0..8 row by row.
        assertEquals(9, grid.getCount());
        View centre = grid.getChildAt(4);
        // Passes position 4 and id 4 as the item listener would receive them from a real tap on
        // the centre cell.
        grid.performItemClick(centre, 4, 4);
        AppDriver.settle();
    }

    @Test
    public void drawCostsDiamondsAndLandsOnThePrizeTheServerPicked() throws Exception {
        AppDriver.loginAs(USER);
        final LuckyDrawAct draw = openFromStore();
        List<String> texts = AppDriver.visibleTexts(draw);
        // Before any draw, the page shows the per-draw cost line and the seeded balance formatted
        // as "500.0". On failure, the message prints every visible text.
        assertTrue(texts.toString(), texts.contains("每次消耗20星钻"));
        assertTrue(texts.contains("500.0"));

        tapCentre(draw);
        // Polls for up to 25000 ms, idling the main looper each round, until a LuckydrawDialog is
        // showing.
        assertTrue("the wheel stops", StoreDriver.waitLong(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof LuckydrawDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        }, 25000));
        // Index 0 is the draw just made. The seed already holds one draw (see the refused test),
        // so the server must put the new record first.
        JSONObject record = StubServer.user(USER).getJSONArray("draws").getJSONObject(0);
        String prize = record.getString("correspondence");
        // The dialog must name the prize the server recorded, which ties where the wheel stops to
        // the server's pick.
        assertTrue(StoreDriver.dialogTexts().toString(), StoreDriver.dialogTexts().toString().contains(prize));

        AppDriver.click(StoreDriver.latestDialog().findViewById(R.id.tv_luckydraw_commit));
        final int now = StubServer.integral(USER);
        // Only "not 500" is asserted, because a prize may itself change the balance. The label
        // must still match the server value exactly, e.g. 480 shows as "480.0".
        assertTrue(now != 500);
        assertEquals(now + ".0", ((TextView) draw.findViewById(R.id.tv_store_integra)).getText().toString());

        AppDriver.click(draw.findViewById(R.id.tv_luckydraw_record));
        LuckDrawRecordAct records = StoreDriver.openNext(LuckDrawRecordAct.class);
        assertTrue(AppDriver.visibleTexts(records).contains(prize));
        // In the record list, the action time is the text directly after the prize name, so it is
        // looked up at the prize's index plus one.
        assertEquals(record.getString("actiontime"), AppDriver.visibleTexts(records).get(AppDriver.visibleTexts(records).indexOf(prize) + 1));
    }

    @Test
    public void aSecondTapBeforeTheAnswerDrawsNoSecondTime() throws Exception {
        AppDriver.loginAs(USER);
        LuckyDrawAct draw = openFromStore();
        int before = StubServer.user(USER).getJSONArray("draws").size();
        GridView grid = (GridView) draw.findViewById(R.id.gridview);
        // A raw click with no settle afterwards. tapCentre follows at once, so the second tap
        // lands while the first request is still unanswered.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        tapCentre(draw);
        // Two taps must add exactly one record on the server.
        assertEquals(before + 1, StubServer.user(USER).getJSONArray("draws").size());
        assertTrue("the wheel stops", StoreDriver.waitLong(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof LuckydrawDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        }, 25000));
    }

    @Test
    public void drawWithTooFewDiamondsIsRefused() {
        AppDriver.loginAs(USER);
        // A balance of 10 is below the draw cost of 20 shown on the page.
        StubServer.setIntegral(USER, 10);
        LuckyDrawAct draw = openFromStore();
        tapCentre(draw);
        assertTrue(StoreDriver.dialogTexts().contains("星钻不足"));
        // Both the balance and the draw count stay put after a refusal. The count of 1 is the
        // seeded record.
        assertEquals(10, StubServer.integral(USER));
        assertEquals(1, StubServer.user(USER).getJSONArray("draws").size());
    }

    @Test
    public void loggedOutDrawAndRecordsAskToLogIn() {
        // No loginAs here, so the page is in its logged-out state.
        LuckyDrawAct draw = openFromStore();
        tapCentre(draw);
        // Each check reads the next started intent. Both the centre tap and the records link must
        // lead to LoginAct rather than drawing or listing.
        assertEquals(LoginAct.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        AppDriver.click(draw.findViewById(R.id.tv_luckydraw_record));
        assertEquals(LoginAct.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}

/*
 * Tests the daily sign-in page for a seeded, logged-in user on a stub server reset before each
 * test. A sign-in is made through the dialog the page shows on entry. The checks cover the diamond
 * gain, the month count, the swapped sign/unsigned views and the seven-day gift dialog, which
 * appears only once. A make-up sign must consume the single card, then be refused by a toast once
 * no card is left. The page's links are also checked: the rules page and the store. Counts shown
 * with surrounding text are compared through number(), which keeps only their digits.
 */
package com.teltavo.sxjf.store;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.account.SignatureAct;
import com.teltavo.sxjf.ui.discover.ecoinstore.EcoinStoreAct;
import com.teltavo.sxjf.ui.main.StoreWebViewAct;
import com.teltavo.sxjf.widget.dialog.FullSignDialog;
import com.teltavo.sxjf.widget.dialog.SignatureDialog;
import com.teltavo.sxjf.widget.dialog.SignatureSuccessDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 6: daily sign-in (SignatureAct), make-up sign with a card, rules and the gift dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

    /** The seed user signed the six days before today and holds one make-up card. */
    private static final String USER = "13800138000";

    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
        AppDriver.loginAs(USER);
    }

    private static String text(SignatureAct act, int id) {
        // Reads a TextView's current text by id. It assumes the view exists and is a TextView.
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static int number(String s) {
        // Strips every non-digit and parses what remains, e.g. "12天" gives 12. Text with no digits
        // at all throws NumberFormatException.
        return Integer.parseInt(s.replaceAll("\\D", ""));
    }

    /**
     * Returns the first dialog of the given class that is still showing among all dialogs shown so
     * far. Dismissed ones are skipped, and null means none is open.
     */
    private static <T extends Dialog> T shown(Class<T> cls) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) {
                return cls.cast(d);
            }
        }
        return null;
    }

    @Test
    public void signTodayRaisesTheDiamondsAndGivesTheSevenDayGift() {
        SignatureAct act = StoreDriver.openFromStarter(SignatureAct.class);
        // The seeded balance, shown without a decimal part on this page.
        assertEquals("500", text(act, R.id.tv_myEcoin));
        int signed = number(text(act, R.id.tv_month_count));
        // not signed today: the page asks in a dialog
        SignatureDialog ask = shown(SignatureDialog.class);
        assertNotNull(ask);
        // Signing from the entry dialog adds 5 diamonds: 500 becomes 505 on the server and on the
        // page, and the month count rises by one.
        AppDriver.click(ask.findViewById(R.id.tv_signture));

        SignatureSuccessDialog success = shown(SignatureSuccessDialog.class);
        assertNotNull(success);
        assertTrue(AppDriver.visibleTexts(success.getWindow().getDecorView()).contains("+5"));
        assertEquals(505, StubServer.integral(USER));
        assertEquals("505", text(act, R.id.tv_myEcoin));
        assertEquals(signed + 1, number(text(act, R.id.tv_month_count)));
        // After signing, the page swaps which of the two layouts is shown.
        assertTrue(act.findViewById(R.id.linear_unsignature).isShown());
        assertFalse(act.findViewById(R.id.linear_signature).isShown());
        // the seventh day in a row
        FullSignDialog gift = shown(FullSignDialog.class);
        assertNotNull(gift);
        assertTrue(AppDriver.visibleTexts(gift.getWindow().getDecorView()).contains("已获得连续七日签到礼包"));
        // once given, the gift is not offered again on the next visit
        gift.dismiss();
        // A fresh page for the same user must not show the gift dialog again.
        StoreDriver.openFromStarter(SignatureAct.class);
        assertNull(shown(FullSignDialog.class));
    }

    @Test
    public void makeUpSignUsesACardAndIsRefusedWithoutOne() throws InterruptedException {
        SignatureAct act = StoreDriver.openFromStarter(SignatureAct.class);
        // The seed gives one make-up card. Using it drops the card count to 0, lowers the missed
        // count by one and also adds 5 diamonds.
        assertEquals("1", text(act, R.id.tv_buqiancard));
        int missed = number(text(act, R.id.tv_louqian));
        AppDriver.click(act.findViewById(R.id.tv_retroactive));
        assertEquals("0", text(act, R.id.tv_buqiancard));
        assertEquals(missed - 1, number(text(act, R.id.tv_louqian)));
        assertEquals(505, StubServer.integral(USER));

        Thread.sleep(1100); // the page ignores a second tap within a second
        AppDriver.click(act.findViewById(R.id.tv_retroactive));
        // Without a card, the page shows a toast and leaves the missed count unchanged.
        assertEquals("补签卡不足，请去星集市兑换", ShadowToast.getTextOfLatestToast());
        assertEquals(missed - 1, number(text(act, R.id.tv_louqian)));
    }

    @Test
    public void rulesAndStoreOpenFromThePage() {
        SignatureAct act = StoreDriver.openFromStarter(SignatureAct.class);
        AppDriver.click(act.findViewById(R.id.tv_right));
        Intent rules = AppDriver.nextStarted();
        assertEquals(StoreWebViewAct.class.getName(), rules.getComponent().getClassName());
        assertEquals("签到规则", rules.getStringExtra("titleName"));
        // The rules page gets its HTML inline and must include the daily 5-diamond rule.
        assertTrue(rules.getStringExtra("isHtml").contains("每日签到可获得5星钻"));

        AppDriver.click(act.findViewById(R.id.tv_tostore));
        // The store link opens the old EcoinStoreAct.
        assertEquals(EcoinStoreAct.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}

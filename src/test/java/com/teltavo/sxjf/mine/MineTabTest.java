/*
 * Tests for the mine tab of MainActivity. Each one starts and resets the stub server and marks
 * first launch, and most then log in and open the tab through openMineTab, which waits until the
 * balance text has left "0.00". They check the formatted figures and menu texts, the eye toggle
 * and its stored setting, the redirect to login when the stub no longer knows the user, the avatar
 * link, and the customer-service dial intent.
 */
package com.teltavo.sxjf.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.entity.MenuEntity;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 1: the mine tab's account summary and its eye. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
        YTZApplication.logEnabled = true;
        AccountHelper.setFirstLaunch(AppDriver.app(), true);
    }

    /** Opens the main screen and taps the mine tab. */
    static MainActivity openMineTab() {
        MainActivity main = AppDriver.open(MainActivity.class);
        AppDriver.click(main.findViewById(R.id.tab_mine));
        final TextView balance = (TextView) main.findViewById(R.id.tv_frostMoney);
        // A balance text of "0.00" is taken to mean the server figures have not arrived yet, so
        // the helper waits until it changes.
        AppDriver.waitFor(() -> !"0.00".equals(balance.getText().toString()));
        return main;
    }

    @Test
    public void summaryShowsServerFiguresAndTheEyeKeepsItsChoice() {
        AppDriver.loginAs("13800138000");
        MainActivity main = openMineTab();
        List<String> texts = AppDriver.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("10,000.00"));
        // The amounts carry thousands separators, so 10000 must appear as "10,000.00".
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("10,000.00", "5,000.00")));
        ListView menu = (ListView) main.findViewById(R.id.account_menu);
        // The menu is read by adapter position, so positions 2 and 3 must hold these rows;
        // reordering the menu changes which entries these checks read.
        assertEquals("4 张", ((MenuEntity) menu.getAdapter().getItem(2)).menuRightData);
        assertEquals("500.0 可用", ((MenuEntity) menu.getAdapter().getItem(3)).menuRightData);
        TextView total = (TextView) main.findViewById(R.id.tv_account_sinaMoney);
        assertFalse(total.getText().toString().contains("*"));
        // The first tap masks the total as "*****" and the second restores it. After the two taps
        // the stored eye setting reads false.
        AppDriver.click(main.findViewById(R.id.tv_xiaoyanjing));
        assertEquals("*****", total.getText().toString());
        AppDriver.click(main.findViewById(R.id.tv_xiaoyanjing));
        assertFalse(total.getText().toString().contains("*"));
        assertFalse(AccountHelper.isYanjingEnabled(AppDriver.app()));
    }

    @Test
    public void lostLoginSendsTheTabToLogin() {
        AppDriver.loginAs("13800138000");
        // Resetting the stub after the login leaves the app holding a login that the server no
        // longer has. Opening the tab then goes to LoginAct and clears the stored account id to 0.
        StubServer.reset();
        MainActivity main = AppDriver.open(MainActivity.class);
        AppDriver.click(main.findViewById(R.id.tab_mine));
        Intent next = AppDriver.nextStarted();
        assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
        assertEquals(0, AccountHelper.loadAccount(AppDriver.app()).id);
    }

    /** The avatar and name lead to the account screens (AccountAct). */
    @Test
    public void avatarOpensTheAccountProfile() {
        AppDriver.loginAs("13800138000");
        MainActivity main = openMineTab();
        AppDriver.click(main.findViewById(R.id.im_account_heat));
        Intent next = AppDriver.nextStarted();
        assertEquals(com.teltavo.sxjf.ui.account.AccountAct.class.getName(), next.getComponent().getClassName());
    }

    /** Job 11: the customer-service row shows the number to dial. */
    @Test
    public void customerServiceOffersTheNumber() {
        AppDriver.loginAs("13800138000");
        MainActivity main = openMineTab();
        AppDriver.click(main.findViewById(R.id.tv_account_invite));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.teltavo.sxjf.widget.dialog.IphoneDialog && dialog.isShowing());
        // Confirming the dialog starts a dial intent whose data is a tel: URI.
        AppDriver.click(dialog.findViewById(R.id.tv_logoutCommit));
        Intent dial = AppDriver.nextStarted();
        assertEquals("tel:400-000-0000", dial.getData().toString());
    }
}

/*
 * Covers the push-settings, settings and account screens of user 13800138000 against StubServer,
 * which is reset before each test. Push toggles are checked in three places: on screen, in the
 * server's user record through pushSwitch, and in the tag set of the push library's PushManager.
 * The system notification switch is flipped through the NotificationManager shadow, a file is
 * written into the app's cache directory, and each tap's outcome is read from toasts, dialogs and
 * started intents.
 */
package com.teltavo.sxjf.account;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ToggleButton;

import com.baidu.android.pushservice.PushManager;
import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.account.AboutCompAct;
import com.teltavo.sxjf.ui.account.AccountAct;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.ui.account.PushManagerAct;
import com.teltavo.sxjf.ui.account.SettingAct;
import com.teltavo.sxjf.ui.main.MainActivity;
import com.teltavo.sxjf.widget.dialog.LogoutDialog;
import com.teltavo.sxjf.widget.dialog.UpgradeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import sxjf.server.StubServer;

import static com.teltavo.sxjf.account.AccountProfileTest.text;
import static com.teltavo.sxjf.account.LoginRegisterTest.started;
import static com.teltavo.sxjf.account.LoginRegisterTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: push settings, settings (version, cache, about), log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        StubServer.reset();
        AppDriver.loginAs("13800138000");
    }

    private static int pushSwitch(int id) {
        // The user's pushes array is scanned for a matching id and its push_switch is returned. An
        // absent id throws AssertionError rather than returning a default, so a waitFor polling
        // this fails loudly.
        for (Object o : StubServer.user("13800138000").getJSONArray("pushes")) {
            com.alibaba.fastjson.JSONObject p = (com.alibaba.fastjson.JSONObject) o;
            if (p.getIntValue("id") == id) {
                return p.getIntValue("push_switch");
            }
        }
        throw new AssertionError("no push " + id);
    }

    @Test
    public void pushTogglesFollowTheServerAndAChangeIsSentAndTagged() {
        PushManagerAct push = AppDriver.open(PushManagerAct.class);
        // The toggle becomes checked only after the server's settings load. Then the system state
        // shows its enabled text, toggle_e_planB is unchecked, and the long tag is registered.
        AppDriver.waitFor(() -> ((ToggleButton) push.findViewById(R.id.toggle_suply)).isChecked());
        assertEquals("已开启", text(push, R.id.tv_push_system_state));
        assertFalse(((ToggleButton) push.findViewById(R.id.toggle_e_planB)).isChecked());
        assertTrue(PushManager.getTags().contains("供应链金融项目上线提醒"));

        // Tapping toggle_suply sets push 1 to 1 on the server and drops the "供应链金融" tag. Tapping
        // toggle_e_planB sets push 3 to 0 and adds the "易计划B" tag.
        AppDriver.click(push.findViewById(R.id.toggle_suply));
        AppDriver.waitFor(() -> pushSwitch(1) == 1);
        assertFalse(PushManager.getTags().contains("供应链金融"));
        AppDriver.click(push.findViewById(R.id.toggle_e_planB));
        AppDriver.waitFor(() -> pushSwitch(3) == 0);
        assertTrue(PushManager.getTags().contains("易计划B"));

        // notifications off: the toggles go, 去开启 opens the system page
        shadowOf((NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        PushManagerAct off = AppDriver.open(PushManagerAct.class);
        assertEquals("去开启", text(off, R.id.tv_push_system_state));
        // isShown is false when the layout or any ancestor is not visible.
        assertFalse(off.findViewById(R.id.ll_push_layout).isShown());
        AppDriver.click(off.findViewById(R.id.rela_push_system_state));
        // The intent is read from this activity's own shadow and must carry the app notification
        // settings action.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(off).getNextStartedActivity().getAction());
    }

    @Test
    public void notificationsOffThenOnKeepTheServerChoicesAndTheTogglesWorkAgain() {
        // The controller is kept so that pause/resume can rerun the screen's lifecycle after the
        // notification switch changes.
        ActivityController<PushManagerAct> controller = Robolectric.buildActivity(PushManagerAct.class).setup();
        ToggleButton suply = (ToggleButton) controller.get().findViewById(R.id.toggle_suply);
        AppDriver.waitFor(suply::isChecked);
        NotificationManager notifications = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        // After notifications are turned off and the screen resumes, the server holds 0 for push
        // 1. After they are turned back on and the screen resumes again, the toggle is enabled.
        controller.pause().resume();
        AppDriver.settle();
        assertEquals(0, pushSwitch(1));
        shadowOf(notifications).setNotificationsEnabled(true);
        controller.pause().resume();
        assertTrue(suply.isEnabled());
    }

    @Test
    public void versionCheckCacheAndAboutTheCompany() throws Exception {
        SettingAct setting = AppDriver.open(SettingAct.class);
        // Before any file is written, clearing the cache reports there is nothing to clear, and
        // the version check against the stub's default version reports the app is up to date.
        AppDriver.click(setting.findViewById(R.id.ViewAccount_clearCache));
        assertEquals("暂时没有缓存，无需清理！", toast());
        AppDriver.click(setting.findViewById(R.id.ViewAccount_versionUpdate));
        AppDriver.waitFor(() -> "当前已是最新版本^_^".equals(toast()));

        // 1.5.7 is the version that AccountRulesTest rates as state 2, and here it leads to an
        // UpgradeDialog showing.
        StubServer.setVersion("1.5.7");
        AppDriver.click(setting.findViewById(R.id.ViewAccount_versionUpdate));
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A 4096-byte file makes the cache non-empty, and a fresh SettingAct is opened after it is
        // written.
        try (FileOutputStream out = new FileOutputStream(new File(AppDriver.app().getCacheDir(), "img.tmp"))) {
            out.write(new byte[4096]);
        }
        SettingAct withCache = AppDriver.open(SettingAct.class);
        AppDriver.click(withCache.findViewById(R.id.ViewAccount_clearCache));
        // The completion toast is checked only after 2100 ms have been advanced, and by then the
        // cache directory is empty.
        AppDriver.advance(2100);
        assertEquals("缓存清理完毕！", toast());
        assertEquals(0, AppDriver.app().getCacheDir().list().length);

        AppDriver.click(withCache.findViewById(R.id.ViewAccount_aboutComp));
        started(AboutCompAct.class);
    }

    @Test
    public void logoutClearsTheLoginAndTheMineTabAsksToLogIn() {
        AccountAct account = AppDriver.open(AccountAct.class);
        // The logout button shows a LogoutDialog. Confirming it sets the account id to 0 and the
        // identity to "", finishes AccountAct and starts MainActivity, where the mine tab then
        // starts LoginAct.
        AppDriver.click(account.findViewById(R.id.tv_account_logout));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LogoutDialog);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_logoutCommit));
        assertEquals(0, AccountHelper.loadAccount(AppDriver.app()).id);
        assertEquals("", AccountHelper.getIdentity(AppDriver.app()));
        assertTrue(account.isFinishing());
        Intent main = started(MainActivity.class);

        MainActivity home = AppDriver.open(main);
        AppDriver.click(home.findViewById(R.id.tab_mine));
        started(LoginAct.class);
    }
}

/*
 * Walks the upgrade path from a version announced by StubServer to the installer.
 * VersionUpdateEngin fetches the version and CheckVersion decides which dialog to show. Confirming
 * the dialog starts DownloadService and LoadingAct. The service is then run by hand: on success it
 * starts the package installer through the file provider and LoadingAct shows 100%, and on failure
 * it shows an error and starts nothing. As exercised here, 1.5.6 shows no dialog, 1.5.7 offers a
 * cancel button and 1.6.0 hides it.
 */
package com.teltavo.sxjf.background;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.VersionEntity;
import com.teltavo.sxjf.net.account.VersionUpdateEngin;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.ui.main.LoadingAct;
import com.teltavo.sxjf.ui.upgrade.CheckVersion;
import com.teltavo.sxjf.ui.upgrade.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import sxjf.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: a newer version leads through UpgradeDialog to LoadingAct, the download and the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Before
    public void setUp() {
        // Every test reads versions and downloads from StubServer, so the server must be running.
        // The reset clears a version left by an earlier test.
        AppDriver.startServer();
        StubServer.reset();
    }

    @After
    public void tearDown() {
        // Resetting again keeps this class's version settings from reaching later test classes.
        StubServer.reset();
    }

    /** The server's version reply, through the app's engine, as SettingAct asks for it. */
    private VersionEntity serverVersion(final Activity screen) {
        // A one-element array lets the anonymous engine store its result where the enclosing
        // method can read it.
        final VersionEntity[] got = new VersionEntity[1];
        new VersionUpdateEngin() {
            @Override
            protected void onHandleComplete(String json) {
                // verfyState turns the raw JSON into a NetEntity, whose data string is then parsed
                // into a VersionEntity.
                NetEntity entity = verfyState(json, screen);
                got[0] = JSON.parseObject(entity.data, VersionEntity.class);
            }

            @Override
            protected void onNetError() {
            }
        }.requestVersionUpdate();
        // The request answers asynchronously, so the test polls until the callback fills got[0].
        assertTrue(AppDriver.waitFor(() -> got[0] != null));
        return got[0];
    }

    @Test
    public void forcedUpgradeDownloadsWithProgressAndOpensTheInstaller() throws Exception {
        // With 1.6.0 announced, the dialog shows the update notes and hides the cancel button.
        StubServer.setVersion("1.6.0", "1. 新增积分商城");
        LoginAct screen = AppDriver.open(LoginAct.class);
        Dialog dialog = new CheckVersion(screen, serverVersion(screen)).checkVersionCode();
        assertTrue(dialog.isShowing());
        assertEquals("1. 新增积分商城", ((TextView) dialog.findViewById(R.id.tv_updateContent)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_logoutCancel).getVisibility());

        // Confirming closes the dialog, finishes the calling screen and queues both the
        // DownloadService start and the LoadingAct start checked below.
        AppDriver.click(dialog.findViewById(R.id.tv_logoutCommit));
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
        Intent service = shadowOf(AppDriver.app()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("url").endsWith("/static/apk/sxjf-1.6.0.apk"));
        LoadingAct loading = AppDriver.open(AppDriver.nextStarted());
        assertEquals(LoadingAct.class, loading.getClass());

        // Robolectric does not run started services on its own. The queued intent is therefore fed
        // to a built service, which is created and then given onStartCommand with flags 0 and
        // start id 1.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        final Intent[] install = new Intent[1];
        // The download finishes asynchronously. The assignment inside the lambda keeps the first
        // started activity, which must be the installer.
        assertTrue(AppDriver.waitFor(() -> (install[0] = AppDriver.nextStarted()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // Settling lets the last progress update reach LoadingAct before its text is read.
        AppDriver.settle();
        TextView progress = (TextView) loading.findViewById(R.id.tv_progress);
        assertEquals("正在下载新版本 100%", progress.getText().toString());
        // the installer is handed the file the stand-in server served
        assertEquals("com.teltavo.sxjf.fileprovider", install[0].getData().getAuthority());
        assertTrue(install[0].getData().getPath().endsWith("/sxjf.apk"));
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file is looked for in the external cache dir, or in the internal cache dir when that
        // is null.
        File dir = AppDriver.app().getExternalCacheDir() != null ? AppDriver.app().getExternalCacheDir() : AppDriver.app().getCacheDir();
        String apk = new String(Files.readAllBytes(new File(dir, "sxjf.apk").toPath()), StandardCharsets.UTF_8);
        // The saved file's content includes the announced apk name, which ties it to the URL from
        // the version reply.
        assertTrue(apk.contains("sxjf-1.6.0.apk"));
    }

    @Test
    public void patchUpgradeMayBeDeclinedAndSameVersionShowsNothing() {
        // Announcing 1.5.7 brings up a dialog with a visible cancel button, and declining it
        // starts no download service.
        StubServer.setVersion("1.5.7");
        LoginAct screen = AppDriver.open(LoginAct.class);
        Dialog dialog = new CheckVersion(screen, serverVersion(screen)).checkVersionCode();
        assertTrue(dialog.isShowing());
        View cancel = dialog.findViewById(R.id.tv_logoutCancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        AppDriver.click(cancel);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(AppDriver.app()).getNextStartedService());

        // Announcing 1.5.6 still yields a dialog object, but that dialog is never shown.
        StubServer.setVersion("1.5.6");
        dialog = new CheckVersion(screen, serverVersion(screen)).checkVersionCode();
        assertNotNull(dialog);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedDownloadIsShownAndStartsNoInstaller() {
        // LoadingAct is opened first so there is a screen to show the download's failure text.
        LoadingAct loading = AppDriver.open(LoadingAct.class);
        // Points the service at a path that StubServer does not serve.
        Intent start = new Intent(AppDriver.app(), DownloadService.class).putExtra("url", "https://app.example/static/apk/missing");
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        final TextView progress = (TextView) loading.findViewById(R.id.tv_progress);
        assertTrue(AppDriver.waitFor(() -> "下载失败，请检查网络后重试".equals(progress.getText().toString())));
        // On failure, no installer or other activity is started.
        assertNull(AppDriver.nextStarted());
    }

}

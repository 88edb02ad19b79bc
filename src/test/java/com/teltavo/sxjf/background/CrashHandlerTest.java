/*
 * Calls the default uncaught-exception handler directly, then checks the report it writes and the
 * exit it asks for. External storage is marked mounted and a login screen is opened first. A
 * temporary SecurityManager turns System.exit into a SecurityException that carries the status,
 * and finally restores the previous manager whatever happens. The report is read back from the
 * ytz/crash folder under PathManager's root.
 */
package com.teltavo.sxjf.background;

import android.os.Environment;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.CrashHandler;
import com.teltavo.sxjf.ui.account.LoginAct;

import net.teltavo.common.util.PathManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job: an uncaught exception is written to a crash report, then the app ends. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @SuppressWarnings("removal")
    @Test
    public void crashWritesDeviceInfoAndStackUnderTheRootThenEndsTheApp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoginAct screen = AppDriver.open(LoginAct.class);
        // YTZApplication installed the handler; the process exit at its end is stopped here
        SecurityManager before = System.getSecurityManager();
        // checkPermission is left empty so every other check passes; only checkExit throws.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            // The exception is given a cause so the report can be checked for both lines of the
            // chain.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("boom", new ArithmeticException("/ by zero")));
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(before);
        }
        // The message "exit 0" shows exit was called with status 0, and the open LoginAct is
        // finishing by then.
        assertEquals("exit 0", exit);
        assertTrue(screen.isFinishing());

        // Exactly one report must exist, named crash- plus a date and time with a space and
        // colons, ending in .log.
        File[] logs = new File(PathManager.getRootPath(), "ytz/crash").listFiles();
        assertNotNull(logs);
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().matches("crash-\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.log"));
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains("versionName=1.5.6"));
        assertTrue(log.contains("versionCode=22"));
        assertTrue(log.contains("MODEL="));
        assertTrue(log.contains("java.lang.IllegalStateException: boom"));
        assertTrue(log.contains("java.lang.ArithmeticException: / by zero"));
        // The handler is still installed as the default after handling the crash.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }
}

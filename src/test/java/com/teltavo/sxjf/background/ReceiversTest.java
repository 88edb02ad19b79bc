/*
 * Checks that boot, connectivity and screen on/off broadcasts have receivers in the app. The boot
 * and connectivity receivers are found without the test registering them. ScreenActionReceiver is
 * found only between its registerScreenReceiver and unregisterScreenReceiver calls. Broadcasts are
 * also sent and settled so the receivers' handling runs inside the test.
 */
package com.teltavo.sxjf.background;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.br.BootedReceiver;
import com.teltavo.sxjf.br.NetworkBroadcast;
import com.teltavo.sxjf.br.ScreenActionReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: boot, network change and screen on/off broadcasts reach their receivers. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Test
    public void systemBroadcastsReachTheirReceivers() {
        Application app = AppDriver.app();
        assertTrue(receives(new Intent(Intent.ACTION_BOOT_COMPLETED), BootedReceiver.class));
        assertTrue(receives(new Intent(ConnectivityManager.CONNECTIVITY_ACTION), NetworkBroadcast.class));
        // Sending and then settling runs NetworkBroadcast's handling within the test.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.settle();

        ScreenActionReceiver screen = new ScreenActionReceiver();
        screen.registerScreenReceiver(app);
        assertTrue(receives(new Intent(Intent.ACTION_SCREEN_OFF), ScreenActionReceiver.class));
        assertTrue(receives(new Intent(Intent.ACTION_SCREEN_ON), ScreenActionReceiver.class));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppDriver.settle();
        // After unregistering, the same lookup must find no ScreenActionReceiver for a screen-on
        // intent.
        screen.unregisterScreenReceiver(app);
        assertFalse(receives(new Intent(Intent.ACTION_SCREEN_ON), ScreenActionReceiver.class));
    }

    /**
     * Scans the receivers that Robolectric's application shadow holds for the intent and returns
     * true at the first instance of the given class. An empty list or no match gives false.
     */
    private static boolean receives(Intent intent, Class<?> receiver) {
        for (Object r : shadowOf(AppDriver.app()).getReceiversForIntent(intent)) {
            if (receiver.isInstance(r)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * A Robolectric test checking that the boot-completed and package-replaced broadcasts each resolve
 * to exactly one receiver of the expected class, and are recorded as sent.
 */
package com.evdelia.webaxn.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebAxnReceiversTest {

    /**
     * Sends the action limited to this app's package and idles the main looper so delivery
     * happens. It then requires exactly one matching receiver, of the given class, and the intent
     * among the recorded broadcasts.
     */
    private static void assertDelivered(String action, Class<?> receiver) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(intent);
        assertEquals(1, receivers.size());
        assertTrue(receiver.isInstance(receivers.get(0)));
        assertTrue(shadowOf(app).getBroadcastIntents().contains(intent));
    }

    @Test
    public void bootAndPackageReplacedReachTheirReceivers() {
        assertDelivered(Intent.ACTION_BOOT_COMPLETED, WebAxnAppBootReceiver.class);
        assertDelivered(Intent.ACTION_MY_PACKAGE_REPLACED, WebAxnAppUpdatedReceiver.class);
    }
}

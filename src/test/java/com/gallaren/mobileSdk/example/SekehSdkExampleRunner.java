/*
 * Starts StandInServer and points the SDK at it through the mobileSdk.baseUrl system property. It
 * then launches the example activity and polls until that activity starts another one, and prints
 * what the inquiry answer carried. The finally block clears the property and stops the server, so
 * a failure does not leak them into later tests.
 */
package com.gallaren.mobileSdk.example;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gallaren.mobileSdk.payment.model.inquiry.MerchantInquiryResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * Runs the example host under Robolectric against the stand-in server (not part of `mvn test`):
 * mvn -B test -Dtest=SekehSdkExampleRunner
 */
@RunWith(RobolectricTestRunner.class)
public class SekehSdkExampleRunner {

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start();
        System.setProperty("mobileSdk.baseUrl", server.baseUrl());
        try {
            // setup() runs the activity through create, start and resume, which is what makes the
            // example issue its inquiry.
            ActivityController<SekehSdkExampleActivity> host = Robolectric.buildActivity(SekehSdkExampleActivity.class).setup();
            Intent started = null;
            // Polls every 20 ms for up to 10 seconds, idling the main looper each pass so
            // callbacks posted by the network reply run; the loop stops as soon as a started
            // intent appears.
            for (long end = System.currentTimeMillis() + 10_000; started == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                ShadowLooper.idleMainLooper();
                started = shadowOf(host.get()).getNextStartedActivity();
            }
            assertNotNull("the payment screen was not started", started);
            // Reads the Serializable extra the example activity put on the intent, cast to the
            // inquiry response type.
            MerchantInquiryResponse inquiry = (MerchantInquiryResponse) started.getSerializableExtra("");
            System.out.println("Stand-in inquiry answer: " + inquiry.getAppInfo().getApplicationTitle() + " of "
                    + inquiry.getAppInfo().getMerchantTitle() + ", " + inquiry.getCards().size() + " saved cards, tracking code "
                    + inquiry.getTrackingCode());
            System.out.println("Started: " + started.getComponent().getClassName() + " (it cannot load: its hidden strings are empty in this tree, so its static initializer throws)");
        } finally {
            System.clearProperty("mobileSdk.baseUrl");
            server.stop();
        }
    }
}

/*
 * Robolectric tests of SekehSdk against a local StandInServer: the inquiry that starts the payment
 * screen, the OTP, payment and delete-card calls, a server error and an unreachable server. setUp
 * starts a fresh server and points mobileSdk.baseUrl at it; tearDown clears the property and stops
 * the server. Network answers arrive on background threads, so await keeps idling the main looper
 * until a condition holds.
 */
package com.gallaren.mobileSdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gallaren.mobileSdk.R;
import com.gallaren.mobileSdk.SekehSdkModel;
import com.gallaren.mobileSdk.payment.model.general.ExceptionModel;
import com.gallaren.mobileSdk.payment.model.general.ResponseModel;
import com.gallaren.mobileSdk.payment.model.inquiry.MerchantInquiryResponse;
import com.gallaren.mobileSdk.payment.model.payment.CardAuthenticateData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.MobileSdkApi;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SekehSdkTest {
    private StandInServer server;
    private AppCompatActivity activity;
    /**
     * Filled by the listener that execute() registers; the tests wait on these lists to learn how
     * a call ended.
     */
    private final List<ExceptionModel> errors = new ArrayList<>();
    private final List<ResponseModel> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        System.setProperty("mobileSdk.baseUrl", server.baseUrl());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("mobileSdk.baseUrl");
        server.stop();
    }

    /**
     * Polls every 10 ms and idles the main looper each pass so posted callbacks run; it fails
     * after 10 seconds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Runs execute() as a host does and waits for the payment screen's intent. */
    private Intent execute() throws InterruptedException {
        SekehSdkModel model = new SekehSdkModel("key", 150000, "09120000000", "RRN-1", MobileSdkApi.DEVICE, "sig", 7L);
        model.setClientId("client");
        new SekehSdk.Builder(activity, model, new SekehSdk.SdkCallbackListener() {
            public void onError(ExceptionModel error) { errors.add(error); }
            public void onResult(ResponseModel result) { results.add(result); }
        }).execute();
        Intent[] started = new Intent[1];
        // Stops at whichever comes first, a started activity or a reported error; after an error
        // the intent is null, which aDeadServerGivesTheConnectionErrorText relies on.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null || !errors.isEmpty());
        return started[0];
    }

    private String alertText() {
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        // Takes the last fragment as the alert; the cast fails if some other fragment is on top.
        AlertBottomSheetDialog alert = (AlertBottomSheetDialog) shown.get(shown.size() - 1);
        return ((TextView) alert.getDialog().findViewById(R.id.text_desc)).getText().toString();
    }

    @Test
    public void executePostsTheInquiryAndStartsThePaymentScreenWithItsAnswer() throws Exception {
        SekehSdkModel model = new SekehSdkModel("key", 150000, "09120000000", "RRN-1", MobileSdkApi.DEVICE, "sig", 7L);
        model.setClientId("client");
        // Passes a null listener because this test checks only the started intent and the loading
        // dialog.
        SekehSdk.Builder builder = new SekehSdk.Builder(activity, model, null);
        builder.execute();
        // Checked right after execute returns: the inquiry runs asynchronously, so the dialog is
        // still showing.
        assertTrue("loading while the inquiry runs", builder.loadingDialog.isShowing());
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(SekehPaymentActivity.class.getName(), started[0].getComponent().getClassName());
        MerchantInquiryResponse inquiry = (MerchantInquiryResponse) started[0].getSerializableExtra("");
        assertEquals("TRK1001", inquiry.getTrackingCode());
        assertEquals(MobileSdkApi.SAVED_PAN, inquiry.getCards().get(0).getPan());
        assertEquals("Stand-in Shop", inquiry.getAppInfo().getApplicationTitle());
        // The loading dialog must be gone once the payment screen has started.
        assertFalse(builder.loadingDialog.isShowing());
    }

    @Test
    public void requestOtpPaymentAndDeleteCardReachTheServerAndReportBack() throws Exception {
        assertNotNull(execute());
        SekehSdk sdk = SekehSdk.attachActivity(activity);
        List<Boolean> otpRetry = new ArrayList<>();
        sdk.requestOtp(MobileSdkApi.SAVED_PAN, otpRetry::add);
        // Waits until the server has recorded an OTP and an alert fragment is showing, since that
        // alert's text is checked next.
        await(() -> MobileSdkApi.latest().lastOtp() != null && !activity.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(alertText().startsWith("A dynamic PIN was sent"));

        // Pays with the OTP the server generated itself, read back through MobileSdkApi.latest(),
        // so the payment is accepted.
        sdk.payment(new CardAuthenticateData("123", MobileSdkApi.SAVED_EXP, MobileSdkApi.latest().lastOtp()), MobileSdkApi.SAVED_PAN, otpRetry::add);
        await(() -> !results.isEmpty());
        assertEquals("TRK1001", results.get(0).trackingCode);
        assertEquals("RRN-1", results.get(0).requestRRN);
        assertTrue(sdk.isFinished);

        List<Boolean> deleted = new ArrayList<>();
        sdk.deleteCard(MobileSdkApi.SAVED_PAN, deleted::add);
        await(() -> !deleted.isEmpty());
        assertEquals(List.of(true), deleted);
        // No errors and no OTP-retry signals occurred anywhere in the flow.
        assertTrue(errors.isEmpty() && otpRetry.isEmpty());
    }

    @Test
    public void aServerErrorReachesOnErrorWithTheServersMessage() throws Exception {
        execute();
        SekehSdk sdk = SekehSdk.attachActivity(activity);
        List<Boolean> otpRetry = new ArrayList<>();
        sdk.requestOtp(MobileSdkApi.SAVED_PAN, otpRetry::add);
        await(() -> MobileSdkApi.latest().lastOtp() != null);
        // A PIN that differs from the recorded one makes the server answer with a WRONG_PIN error.
        sdk.payment(new CardAuthenticateData("123", MobileSdkApi.SAVED_EXP, "000000-wrong"), MobileSdkApi.SAVED_PAN, otpRetry::add);
        await(() -> !errors.isEmpty());
        assertEquals("The dynamic PIN is wrong.", errors.get(0).message);
        assertEquals("WRONG_PIN", errors.get(0).type);
        // The retry callback receives true exactly once, and the alert shows the server's message.
        assertEquals(List.of(true), otpRetry);
        assertEquals("The dynamic PIN is wrong.", alertText());
    }

    @Test
    public void aDeadServerGivesTheConnectionErrorText() throws Exception {
        // Stopping the server first makes the connection fail, so execute returns null and onError
        // gets the SDK's connection_error text rather than a server message.
        server.stop();
        assertEquals(null, execute());
        assertEquals(activity.getString(R.string.connection_error), errors.get(0).message);
    }
}

/*
 * Robolectric tests of how the payment screen starts and ends: the session header, the
 * closed-session error, the network error, leaving by back, and the session timer. Each ending
 * finishes the activity and leaves a code in ResultStore, which the test reads back. started()
 * waits for the pay button so that the form has loaded before any check.
 */
package ir.dorrora.sdk724;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ResultStore;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ScreenTestBase {

    private Activity started() throws Exception {
        Activity activity = launch("shop-1", true);
        waitFor(() -> activity.findViewById(R.id.zz_sdk_card_btn_confirm_pay) != null);
        return activity;
    }

    @Test
    public void startShowsTheSessionsMerchantAmountAndCardForm() throws Exception {
        String text = screenText(started());
        assertTrue(text, text.contains("Stand-in Book Shop\nAmount: 250000 Rials"));
        assertTrue(text, text.contains("Card number"));
        // 09:59 shows that a ten-minute countdown has begun and run past its first second.
        assertTrue(text, text.contains("09:59"));
    }

    @Test
    public void aClosedSessionShowsTheErrorAndClosesWithTheErrorResult() throws Exception {
        Activity activity = launch("closed-app", true);
        // The closed-app session makes the screen finish on its own, so the wait is on
        // isFinishing.
        waitFor(activity::isFinishing);
        assertEquals("This payment session has ended.", lastMessage(activity));
        // The codes seen here are 12 for the closed session, -1 for no server, -2 for leaving by
        // back and -3 for the expired timer.
        assertEquals(12, ResultStore.getInstance().getResultCode());
        assertFalse(ResultStore.getInstance().isSuccess());
    }

    @Test
    public void noServerShowsTheNetworkErrorAndClosesWithTheErrorResult() throws Exception {
        // Without a server, launch points the settings at a closed port, so the first request
        // fails.
        Activity activity = launch("shop-1", false);
        waitFor(() -> activity.isFinishing() && lastMessage(activity) != null);
        assertEquals(activity.getString(R.string.zz_sdk_error_network), lastMessage(activity));
        assertEquals(-1, ResultStore.getInstance().getResultCode());
        assertFalse(ResultStore.getInstance().isSuccess());
    }

    @Test
    public void backAsksThenClosesWithTheCancelledResult() throws Exception {
        Activity activity = started();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave the payment?", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(-2, ResultStore.getInstance().getResultCode());
    }

    @Test
    public void theTenMinuteTimerClosesWithTheExpiredResult() throws Exception {
        Activity activity = started();
        // Nine minutes of looper time leave the activity open and one more minute finishes it,
        // which pins the timer at ten minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(activity.isFinishing());
        assertEquals(-3, ResultStore.getInstance().getResultCode());
    }
}

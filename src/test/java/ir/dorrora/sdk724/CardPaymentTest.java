/*
 * Robolectric tests that drive the card payment screen through its views, the way a user would,
 * against the session and card data behind StandInServer. launch in ScreenTestBase starts the
 * activity, and startForm then waits for the pay button. Every helper reads the activity field, so
 * a test must set it first. The helpers type, click, pick an expiry and confirm, and each idles
 * the main looper so that posted work has run before an assert. Sdk724Api.current() is read for
 * one-time codes and recorded payments, and ResultStore for the result the screen ends with.
 */
package ir.dorrora.sdk724;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Sdk724Api;
import unnamed.ResultStore;

@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest extends ScreenTestBase {

    /**
     * Set by startForm or by a test's own launch call; it is null until then, so any helper called
     * earlier would throw.
     */
    private Activity activity;

    private void startForm() throws Exception {
        activity = launch("shop-1", true);
        // The pay button exists only once the form is on screen, so waitFor keeps running the
        // looper until findViewById finds it.
        waitFor(() -> activity.findViewById(R.id.zz_sdk_card_btn_confirm_pay) != null);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** Types into a field one character at a time, as a keyboard does. */
    private void type(int id, String text) {
        EditText field = view(id);
        // Appending one character at a time lets the field's text watchers react to each
        // keystroke; typing 589210 this way reads back as 5892-10, as the first test asserts.
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickExpiry(int year, int month) {
        click(R.id.zz_sdk_card_et_exp2);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view holds a group whose child 0 is the year picker and child 1 the
        // month picker; pickExpiry(7, 8) ends as 07/08 in the expiry field.
        ViewGroup pickers = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((NumberPicker) pickers.getChildAt(0)).setValue(year);
        ((NumberPicker) pickers.getChildAt(1)).setValue(month);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRefusedBanksBinLoadsItsLogoGreyedWithThePolicyError() throws Exception {
        startForm();
        type(R.id.zz_sdk_card_autotv_pan, "589210");
        assertEquals("5892-10", this.<TextView>view(R.id.zz_sdk_card_autotv_pan).getText().toString());
        ImageView logo = view(R.id.zz_sdk_card_img_banklogo);
        // The logo and the policy error arrive asynchronously, so the wait covers both; the
        // non-null colour filter is what greys the logo.
        waitFor(() -> logo.getDrawable() instanceof BitmapDrawable && lastMessage(activity) != null);
        assertEquals(activity.getString(R.string.zz_sdk_card_error_cardpolicy), lastMessage(activity));
        assertNotNull(logo.getColorFilter());
    }

    /** Play services' broadcast that an SMS arrived and waits for the user's consent. */
    private void smsArrives() {
        Bundle extras = new Bundle();
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        extras.putParcelable(SmsRetriever.EXTRA_CONSENT_INTENT, new Intent("consent"));
        // The broadcast carries a SUCCESS status and a consent intent; the second argument is the
        // permission a receiving app must hold.
        activity.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras),
                "com.google.android.gms.auth.api.phone.permission.SEND");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dynamicPinSendsACodeCountsDownAndTakesItFromTheConsentedSms() throws Exception {
        startForm();
        type(R.id.zz_sdk_card_autotv_pan, "6037995555558886");
        click(R.id.zz_sdk_card_btn_confirm_dynamic_pin);
        waitFor(() -> lastMessage(activity) != null);
        assertEquals(activity.getString(R.string.zz_sdk_dynamic_pin_info), lastMessage(activity));
        String code = Sdk724Api.current().codeFor("6037995555558886");
        // Five seconds of looper time run the countdown on the button; the pattern accepts 01:55
        // and 01:54 because waitFor has already moved the clock on by some tens of milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TextView button = view(R.id.zz_sdk_card_btn_confirm_dynamic_pin);
        assertTrue(button.getText().toString(), button.getText().toString().matches("01:5[45]"));
        assertFalse(button.isEnabled());

        smsArrives();
        // The SMS makes the screen start the consent activity for a result; the test takes that
        // request and answers it with RESULT_OK and a message whose keyword line carries the code,
        // which must end up in the PIN field.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Bank 724\n\u0631\u0645\u0632 \u067e\u0648\u06cc\u0627: " + code + "\nvalid 2 min"));
        assertEquals(code, this.<TextView>view(R.id.zz_sdk_card_et_pin2).getText().toString());
    }

    /** The saved-card suggestions, once the server's list has arrived. */
    private ListAdapter savedCards() throws Exception {
        AutoCompleteTextView pan = view(R.id.zz_sdk_card_autotv_pan);
        // The adapter is set only after the saved cards arrive, so this waits for it rather than
        // returning null.
        waitFor(() -> pan.getAdapter() != null);
        return pan.getAdapter();
    }

    @Test
    public void pickingASavedCardFillsItsMaskedNumber() throws Exception {
        startForm();
        AutoCompleteTextView pan = view(R.id.zz_sdk_card_autotv_pan);
        assertEquals(2, savedCards().getCount());
        // Row 1 is built with a null convertView and the field's parent, as the dropdown would
        // build it; its number is masked except for the first six and last four digits.
        View row = savedCards().getView(1, null, (ViewGroup) pan.getParent());
        assertEquals("6104-33**-****-5677", ((TextView) row.findViewById(R.id.zz_sdk_item_card_tv_pan)).getText().toString());
        row.findViewById(R.id.zz_sdk_item_linear_parent).performClick();
        assertEquals("6104-33**-****-5677", pan.getText().toString());
        assertFalse(pan.isEnabled());
    }

    @Test
    public void theExpiryPickerFillsTheExpiryField() throws Exception {
        startForm();
        pickExpiry(7, 8);
        assertEquals("07/08", this.<TextView>view(R.id.zz_sdk_card_et_exp2).getText().toString());
    }

    /** Pay shows the error, once the previous message has timed out and gone. */
    private void assertPayShows(int error) throws Exception {
        // Eight seconds of looper time let the earlier message time out and leave the tree, so the
        // wait can only be met by the message this click raises.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        click(R.id.zz_sdk_card_btn_confirm_pay);
        waitFor(() -> activity.getString(error).equals(lastMessage(activity)));
    }

    @Test
    public void payShowsEachFieldsErrorInTurn() throws Exception {
        startForm();
        assertPayShows(R.string.zz_sdk_card_error_empty_cardnumber);
        // This number fails the Luhn checksum (digit sum 71), while the one typed after clearing,
        // which differs only in its last digit, passes with 70.
        type(R.id.zz_sdk_card_autotv_pan, "6037991234561236");
        assertPayShows(R.string.zz_sdk_card_error_invalid_card);
        // type appends, so the field is cleared before the valid number goes in.
        click(R.id.zz_sdk_card_img_clear_pan);
        type(R.id.zz_sdk_card_autotv_pan, "6037991234561235");
        assertPayShows(R.string.zz_sdk_card_error_empty_pin2);
        type(R.id.zz_sdk_card_et_pin2, "1234");
        // Four digits are too few; appending 5 makes 12345, which moves the error on to the CVV2.
        assertPayShows(R.string.zz_sdk_card_error_pin2_length);
        type(R.id.zz_sdk_card_et_pin2, "5");
        assertPayShows(R.string.zz_sdk_card_error_empty_cvv2);
        type(R.id.zz_sdk_card_et_cvv2, "12");
        // Likewise, two CVV2 digits are too few and 123 is accepted, which leaves the expiry as
        // the last missing field.
        assertPayShows(R.string.zz_sdk_card_error_cvv2_lenght);
        type(R.id.zz_sdk_card_et_cvv2, "3");
        assertPayShows(R.string.zz_sdk_card_error_empty_expdate);
    }

    private void confirm(String question) {
        click(R.id.zz_sdk_card_btn_confirm_pay);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation dialog names the session's amount and merchant; its text is matched
        // exactly before it is accepted.
        assertEquals(question, shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void confirmPayment(String cvv2, int year, int month) {
        type(R.id.zz_sdk_card_et_cvv2, cvv2);
        pickExpiry(year, month);
        confirm("Pay 250000 Rials to Stand-in Book Shop?");
    }

    @Test
    public void aPaymentWithAOneTimeCodeEndsInTheReceiptAndASuccessResult() throws Exception {
        startForm();
        type(R.id.zz_sdk_card_autotv_pan, "6037995555558886");
        click(R.id.zz_sdk_card_btn_confirm_dynamic_pin);
        // The code exists only after the request has been handled, so the test waits for it before
        // typing it as the PIN.
        waitFor(() -> Sdk724Api.current().codeFor("6037995555558886") != null);
        type(R.id.zz_sdk_card_et_pin2, Sdk724Api.current().codeFor("6037995555558886"));
        confirmPayment("789", 7, 8);
        waitFor(() -> screenText(activity).contains("Reference number: 700000"));
        String text = screenText(activity);
        assertTrue(text, text.contains("Payment done\nReference number: 700000\nAmount: 250000 Rials"));
        // Either value is accepted, so one second of looper time spent while waiting does not fail
        // the check.
        assertTrue(text, text.contains("01:00") || text.contains("00:59"));
        assertEquals(View.GONE, view(R.id.zz_sdk_toolbar_img_back).getVisibility());
        // The recorded payment keeps only the first six and last four card digits.
        assertEquals("[shop-1 603799******8886 250000 700000]", Sdk724Api.current().payments().toString());
        assertTrue(ResultStore.getInstance().isSuccess());
        // 0 is the success code here; the refused payment in the last test stores 55.
        assertEquals(0, ResultStore.getInstance().getResultCode());
        assertEquals("700000", ResultStore.getInstance().getReferenceId());
        // The card form is gone, so a later SMS opens no consent screen.
        smsArrives();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aWalletSessionShowsItsPanelAndPaysWithoutCvv2ExpiryOneTimeCodeOrTimer() throws Exception {
        activity = launch("shop-wallet", true);
        waitFor(() -> activity.findViewById(R.id.zz_sdk_card_btn_confirm_pay) != null);
        assertTrue(screenText(activity).contains(activity.getString(R.string.zz_sdk_wallet_title)));
        assertFalse(view(R.id.zz_sdk_card_et_cvv2).isShown());
        assertFalse(view(R.id.zz_sdk_card_et_exp2).isShown());
        assertFalse(view(R.id.zz_sdk_card_btn_confirm_dynamic_pin).isShown());
        assertFalse(view(R.id.zz_sdk_tv_timer).isShown());
        type(R.id.zz_sdk_card_autotv_pan, "6104337654325677");
        type(R.id.zz_sdk_card_et_pin2, "67890");
        confirm("Pay 120000 Rials to Stand-in Toy Store?");
        waitFor(() -> screenText(activity).contains("Reference number: 700000"));
        assertEquals("[shop-wallet 610433******5677 120000 700000]", Sdk724Api.current().payments().toString());
    }

    @Test
    public void aRefusedPaymentShowsTheServersMessage() throws Exception {
        startForm();
        ViewGroup parent = (ViewGroup) view(R.id.zz_sdk_card_autotv_pan).getParent();
        // Row 0 is the other saved card; picking it fills the number without typing.
        savedCards().getView(0, null, parent).findViewById(R.id.zz_sdk_item_linear_parent).performClick();
        type(R.id.zz_sdk_card_et_pin2, "99999");
        confirmPayment("123", 5, 12);
        waitFor(() -> lastMessage(activity) != null && lastMessage(activity).startsWith("Wrong second PIN"));
        assertFalse(ResultStore.getInstance().isSuccess());
        assertEquals(55, ResultStore.getInstance().getResultCode());
        assertTrue(Sdk724Api.current().payments().isEmpty());
        assertNotNull(view(R.id.zz_sdk_card_btn_confirm_pay));
    }
}

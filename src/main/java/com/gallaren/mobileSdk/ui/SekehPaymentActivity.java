/*
 * Drives a card-payment screen. It reads a merchant inquiry response and an amount from the
 * launching intent, shows the merchant details and saved cards, and collects card number, expiry,
 * CVV2 and PIN. The card number comes either from a saved card picked in the dropdown, kept in
 * selectedPan while the field shows a masked form, or from typed text, and each action checks
 * selectedPan first. Tapping the dynamic-PIN area asks the SDK for a one-time code, starts SMS
 * consent and a one-minute countdown that blocks further requests, and a received code fills the
 * PIN field. Next validates the input and hands it to the SDK payment call, while back or cancel
 * reports an error to the SDK callback and closes.
 */
package com.gallaren.mobileSdk.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Process;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.gallaren.mobileSdk.R;
import com.gallaren.mobileSdk.databinding.ActivitySekehPaymentBinding;
import com.gallaren.mobileSdk.inputformatter.PanInputFormatter;
import com.gallaren.mobileSdk.otpreceiver.OtpReceiverActivity;
import com.gallaren.mobileSdk.payment.StringManipulator;
import com.gallaren.mobileSdk.payment.model.general.ExceptionModel;
import com.gallaren.mobileSdk.payment.model.inquiry.CardModel;
import com.gallaren.mobileSdk.payment.model.inquiry.MerchantInquiryResponse;
import com.gallaren.mobileSdk.payment.model.payment.CardAuthenticateData;
import com.gallaren.mobileSdk.ui.adapter.CardsArrayAdapter;
import com.gallaren.mobileSdk.utility.LoadBitmapTask;
import com.gallaren.mobileSdk.utility.Validator;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Locale;

import unnamed.ContextDecodeState;
import unnamed.DecryptState;

/**
 * Implements both the OTP-request listener and the saved-card listener, so the SDK and the cards
 * adapter call back into this same instance.
 */
public final class SekehPaymentActivity extends OtpReceiverActivity implements SekehSdk.RequestOtpCallbackListener, CardsArrayAdapter.CardListener {
    public static final String PAN;
    public static final String MERCHANT_INQUIRY_RESPONSE;
    public static final String PAYMENT_RESPONSE;
    public static final String AMOUNT;
    /**
     * Filled by initDecodeKeys before any decrypt call in the static block; decrypt clones it, so
     * every call starts from the same keys.
     */
    private static int[] decodeKeys;

    static {
        // Must run first, because each decrypt call below clones decodeKeys.
        initDecodeKeys();
        // The second argument is how many decoded chars are kept; each is a literal adjusted by a
        // runtime value.
        PAN = decrypt(new int[]{}, 14 - TextUtils.indexOf("", '0')).intern();
        PAYMENT_RESPONSE = decrypt(new int[]{}, 27 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern();
        MERCHANT_INQUIRY_RESPONSE = decrypt(new int[]{}, 35 - (Process.myTid() >> 22)).intern();
        AMOUNT = decrypt(new int[]{}, 18 - (ViewConfiguration.getEdgeSlop() >> 16)).intern();
    }

    /**
     * Set in onCreate before initViews; every handler reaches the views through it.
     */
    ActivitySekehPaymentBinding binding;
    /**
     * Null until the first OTP request, which is why onRequestOtp and onDestroy check it.
     */
    CountDownTimer otpTimer;
    /**
     * True while the countdown runs, so onPayClicked ignores repeat taps; onFinish resets it.
     */
    boolean paymentStarted = false;
    private SekehSdk sdk;
    private CardsArrayAdapter cardsAdapter;
    private MerchantInquiryResponse inquiryResponse;
    /**
     * Defaults to 0 when the intent lacks the extra, which then fails the amount check in
     * validateInputs.
     */
    private long amount;
    /**
     * Full number of the chosen saved card; when empty, the typed field text is used instead. The
     * delete key clears it.
     */
    private String selectedPan;

    // Decodes an obfuscated string, two ints per block, using the state held in DecryptState.
    private static String decrypt(int[] message, final int len) {
        // The whole call holds the lock because index, left and right are static fields in
        // DecryptState that a concurrent call would overwrite.
        synchronized (DecryptState.lock) {
            final char[] v0 = new char[4];
            final char[] v1 = new char[(message.length << 1)];
            // expandKeys changes the array, so it works on a copy and the shared keys stay intact
            // for later calls.
            final int[] decodeKeys = (int[]) SekehPaymentActivity.decodeKeys.clone();
            DecryptState.index = 0;
            // Consumes two ints per step, so message is expected to have even length; an odd
            // length makes index + 1 run past the end.
            while ((DecryptState.index) < message.length) {
                v0[0] = (char) (message[DecryptState.index] >> 16);
                v0[1] = (char) message[DecryptState.index];
                v0[2] = (char) (message[DecryptState.index + 1] >> 16);
                v0[3] = (char) message[DecryptState.index + 1];
                // Rebuilds each int from its high and low 16-bit halves, giving back the original
                // value.
                DecryptState.left = (v0[0] << 16) + v0[1];
                DecryptState.right = (v0[2] << 16) + v0[3];
                DecryptState.expandKeys(decodeKeys);

                // Sixteen Feistel rounds: left is XORed with a round key and mixed, the result is
                // XORed into right, then the halves swap.
                for (int i = 0; i < 16; i++) {
                    DecryptState.left ^= decodeKeys[i];
                    final int right = DecryptState.mix(DecryptState.left);
                    DecryptState.right ^= right;
                    final int temp = DecryptState.left;
                    DecryptState.left = DecryptState.right;
                    DecryptState.right = temp;
                }
                // Undoes the final round's swap, then XORs keys 16 and 17 in, so decodeKeys needs
                // at least 18 entries.
                final int temp = DecryptState.left;
                DecryptState.left = DecryptState.right;
                DecryptState.right = temp;
                DecryptState.right ^= decodeKeys[16];
                DecryptState.left ^= decodeKeys[17];
                final int unsigned = DecryptState.right;
                final int unsigned2 = DecryptState.left;
                // Splits the pair back into four chars, left first.
                v0[0] = (char) (unsigned2 >>> 16);
                v0[1] = (char) DecryptState.left;
                v0[2] = (char) (unsigned >>> 16);
                v0[3] = (char) DecryptState.right;
                DecryptState.expandKeys(decodeKeys);
                final int n = DecryptState.index;
                // Step n writes chars 2n to 2n+3; with n rising by two, v1 of size 2 ×
                // message.length holds every block.
                v1[n << 1] = v0[0];
                v1[(n << 1) + 1] = v0[1];
                v1[(n << 1) + 2] = v0[2];
                v1[(n << 1) + 3] = v0[3];
                DecryptState.index = n + 2;
            }
            // Keeps only the first len chars, dropping padding from the last block; len may not
            // exceed v1's length.
            return new String(v1, 0, len);
        }
    }

    private void onCancelPayment() {
        // Reports code -1 with the canceled label and the current time to the SDK callback before
        // closing; sdk is only set in initViews.
        sdk.callback.onError(new ExceptionModel(-1, decrypt(new int[]{}, 26 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern(), getString(R.string.label_payment_canceled), new Date().toString()));
        finish();
    }

    private void onPayClicked(View view) {
        String pan;
        // A chosen saved card takes priority over the typed text.
        if (!TextUtils.isEmpty(selectedPan)) pan = selectedPan;
        else pan = binding.editPan.getText().toString();

        // Only length is checked here; the full card-number check happens later in validateInputs.
        if (TextUtils.isEmpty(pan) || pan.length() != 16) {
            new AlertBottomSheetDialog().warning(getString(R.string.cardNumberFormat)).show(getSupportFragmentManager(), AlertBottomSheetDialog.class.getSimpleName());
            return;
        }
        // While the countdown runs, taps do nothing, so a code is requested at most once per
        // countdown; the request goes out before the timer starts.
        if (!paymentStarted) {
            sdk.requestOtp(pan, this);
            startPayment();
        }
    }

    private void onExpireDateSelected(String date) {
        // An empty date leaves the field alone; otherwise focus moves on to the PIN.
        if (!date.isEmpty()) {
            binding.editExpire.setText(date);
            binding.editPin.requestFocus();
        }
    }

    private void showPanSuggestions() {
        binding.editPan.showDropDown();
    }

    private void setMerchantLogo(Bitmap bitmap) {
        binding.imageMerchantLogo.setImageBitmap(bitmap);
    }

    private void onBackClicked(View view) {
        onCancelPayment();
    }

    private boolean onPanKey(View v, int keyCode, KeyEvent event) {
        // Deleting while a saved card is shown clears the masked number and its expiry, returning
        // the user to typing a full number; returning false lets the field still handle the key.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (!TextUtils.isEmpty(selectedPan)) {
                binding.editPan.setText("");
                binding.editExpire.setText("");
                selectedPan = "";
            }
        }
        return false;
    }

    private void startPayment() {
        paymentStarted = true;
        startSmsUserConsent();
        // Sixty seconds, ticking each second.
        otpTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The minutes get a fixed leading 0, which works because at most one minute
                // remains; 59,000 ms gives "00".
                final String min = String.format(Locale.US, "0%d", millisUntilFinished / 60 / 1000);
                // Seconds under ten get zero-padded: 5,000 ms gives "05", so the label reads
                // "00:05".
                final String sec = millisUntilFinished / 1000 % 60 < 10 ? String.format(Locale.US, "0%d", millisUntilFinished / 1000 % 60) : String.format(Locale.US, "%d", millisUntilFinished / 1000 % 60);
                binding.txtDynamicPinCounter.setText(String.format("%s:%s", min, sec));
            }

            @Override
            public void onFinish() {
                // Re-enables OTP requests and swaps the counter for the dynamic-PIN text, which
                // now also calls onPayClicked; onRequestOtp also calls this directly.
                paymentStarted = false;
                binding.txtDynamicPinCounter.setVisibility(View.INVISIBLE);
                binding.textDynamicPin.setVisibility(View.VISIBLE);
                binding.textDynamicPin.setOnClickListener(view -> onPayClicked(view));
            }
        }.start();
    }

    private void onNextClicked(View view) {
        // Fields go in as CVV2, expiry, PIN, the constructor's order.
        CardAuthenticateData data = new CardAuthenticateData(binding.editCvv2.getText().toString(), binding.editExpire.getText().toString(), binding.editPin.getText().toString());
        String pan;
        if (!TextUtils.isEmpty(selectedPan)) pan = selectedPan;
        else pan = binding.editPan.getText().toString();

        // validateInputs shows its own warning, so a failure here needs no further handling.
        if (validateInputs(data, pan)) {
            sdk.payment(data, pan, this);
        }
    }

    static void initDecodeKeys() {
        // Called from the static block before any decrypt.
        decodeKeys = new int[]{};
    }

    private void onExpireClicked(View view) {
        DatePickerBottomSheetDialog datePickerBottomSheetDialog = new DatePickerBottomSheetDialog();
        // The picked date returns through onExpireDateSelected.
        datePickerBottomSheetDialog.setOnOkListener(this::onExpireDateSelected);
        datePickerBottomSheetDialog.show(getSupportFragmentManager(), "");

    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extras are looked up under keys decoded the same way as the constants.
            inquiryResponse = (MerchantInquiryResponse) intent.getSerializableExtra(decrypt(new int[]{}, TextUtils.getOffsetBefore("", 0) + 35).intern());
            amount = intent.getLongExtra(decrypt(new int[]{}, TextUtils.getTrimmedLength("") + 18).intern(), 0);
            String merchantName = inquiryResponse.getAppInfo().getMerchantTitle();
            String appName = inquiryResponse.getAppInfo().getApplicationTitle();
            String logoAddress = inquiryResponse.getAppInfo().getApplicationLogo();
            binding.textAmount.setText(StringManipulator.getInstance(SekehPaymentActivity.this).getRial(String.valueOf(amount)));
            binding.textMerchant.setText(merchantName);
            binding.textAppName.setText(appName);
            // The logo loads in the background; setMerchantLogo applies it when ready.
            new LoadBitmapTask(this::setMerchantLogo).execute(logoAddress);
            // Later handlers (pay, cancel, remove, payment) all rely on this sdk reference.
            sdk = SekehSdk.attachActivity(this);
            cardsAdapter = new CardsArrayAdapter(this, R.layout.item_cards, inquiryResponse.getCards(), this);
            binding.editPan.setAdapter(cardsAdapter);
            binding.editPan.setOnItemClickListener(this::onCardSelected);
        } else {
            // Without an intent the screen closes, though the listeners below are still attached.
            finish();
        }

        binding.editPan.setOnFocusChangeListener(this::onPanFocusChanged);
        // The formatter is added before the logo watcher, and both run on every change.
        binding.editPan.addTextChangedListener(new PanInputFormatter());
        binding.editPan.addTextChangedListener(new TextWatcher() {
            // The table that decode copies its slices from.
            private static char[] encodedChars = {};

            // Decodes an obfuscated string from encodedChars using offset, length, shift and rotation in params.
            private static String decode(boolean reverse, int[] params, String flags) throws UnsupportedEncodingException {
                // Steps in order: copy params[1] chars from offset params[0], optionally undo a
                // running difference, rotate by params[3], optionally reverse, then subtract
                // params[2] from each char.
                byte[] flagBytes = flags != null ? flags.getBytes("") : null;
                String result;
                // index is a static field in ContextDecodeState, so the lock keeps concurrent
                // decodes from sharing it.
                synchronized (ContextDecodeState.lock) {
                    int offset = params[0];
                    int length = params[1];
                    int shift = params[2];
                    int rotation = params[3];
                    char[] table = encodedChars;
                    char[] chars = new char[length];
                    System.arraycopy(table, offset, chars, 0, length);
                    if (flagBytes != null) {
                        char[] decoded = new char[length];
                        ContextDecodeState.index = 0;
                        char previous = '\0';
                        while (ContextDecodeState.index < length) {
                            int index = ContextDecodeState.index;
                            if (flagBytes[index] == 1) {
                                // Each char doubles, adds its flag bit and subtracts the previous
                                // decoded char: chars [3, 4] with flags [1, 0] give 3·2+1−0 = 7,
                                // then 4·2−7 = 1.
                                decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                            } else {
                                decoded[index] = (char) ((chars[index] << 1) - previous);
                            }
                            previous = decoded[index];
                            ContextDecodeState.index = index + 1;
                        }
                        chars = decoded;
                    }
                    if (rotation > 0) {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        // Rotates left by rotation: "abcde" with rotation 2 puts "ab" at positions
                        // 3–4 and "cde" at 0–2, giving "cdeab".
                        int split = length - rotation;
                        System.arraycopy(copy, 0, chars, split, rotation);
                        System.arraycopy(copy, rotation, chars, 0, split);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        ContextDecodeState.index = 0;
                        while (ContextDecodeState.index < length) {
                            int index = ContextDecodeState.index;
                            reversed[index] = chars[length - index - 1];
                            ContextDecodeState.index = index + 1;
                        }
                        chars = reversed;
                    }
                    if (shift > 0) {
                        ContextDecodeState.index = 0;
                        while (ContextDecodeState.index < length) {
                            int index = ContextDecodeState.index;
                            chars[index] -= params[2];
                            ContextDecodeState.index = index + 1;
                        }
                    }
                    result = new String(chars);
                }
                return result;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Once six characters exist, they pick a drawable resource named from a decoded
                // prefix plus those digits.
                String pan = binding.editPan.getText().toString().trim();
                if (pan.length() >= 6) {
                    try {
                        String sub = pan.substring(0, 6);
                        int id = getResources().getIdentifier(decode(true, new int[]{}, "").intern() + sub, decode(true, new int[]{}, "").intern(), getPackageName());
                        binding.imageLogo.setImageResource(id);
                        // Returning keeps the found image; the transparent fallback below runs
                        // only when there are fewer than six chars or an exception occurs.
                        return;
                    } catch (Exception ignored) {
                    }
                }
                binding.imageLogo.setImageResource(R.drawable.transparent_radius);
            }
        });

        binding.editPan.setOnKeyListener(this::onPanKey);
        binding.editCvv2.setOnEditorActionListener(this::onCvv2Action);
        binding.editExpire.setOnClickListener(this::onExpireClicked);
        // The dynamic-PIN area is the trigger for requesting a one-time code.
        binding.dynamicpinlayout.setOnClickListener(this::onPayClicked);
        binding.buttonNext.setOnClickListener(this::onNextClicked);
        binding.btnBack.setOnClickListener(this::onBackClicked);
        binding.btnPaymentHelp.setOnClickListener(this::onHelpClicked);

    }

    private void onHelpClicked(View view) {
        // Shows the merchant's info message from the inquiry response.
        new AlertBottomSheetDialog().information(inquiryResponse.getAppInfo().getInfoMessage()).show(getSupportFragmentManager(), AlertBottomSheetDialog.class.getSimpleName());
    }

    private void onPanFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            if (TextUtils.isEmpty(binding.editPan.getText().toString())) {
                if (inquiryResponse.getCards().size() > 0) {
                    // Posting defers the dropdown until the focus change finishes; it shows only
                    // for an empty field with at least one saved card.
                    new Handler().post(this::showPanSuggestions);
                }
            }
        }
    }

    private void onCardSelected(AdapterView parent, View view, int position, long id) {
        // A negative position is ignored.
        if (position >= 0) {
            CardModel cardModel = cardsAdapter.getItem(position);
            selectedPan = cardModel.getPan();
            // The field shows the masked number while selectedPan keeps the full one that all
            // actions read.
            binding.editPan.setText(StringManipulator.getInstance(SekehPaymentActivity.this).maskPan(selectedPan));
            binding.editExpire.setText(cardModel.getExpDate());
        }
    }

    private void onCardRemoveResult(CardModel cardModel, boolean isRemoved) {
        // The adapter changes only after the SDK confirms the deletion.
        if (isRemoved) {
            cardsAdapter.removeCard(cardModel);
        }
    }

    private boolean onCvv2Action(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            // Next on CVV2 opens the expiry picker instead of moving focus; returning true
            // consumes every editor action, including others.
            binding.editExpire.callOnClick();
        }
        return true;
    }

    private boolean validateInputs(CardAuthenticateData data, String pan) {
        // Checks run in order: card number present and valid, expiry, CVV2, PIN, then amount; the
        // first failure shows its warning and returns false.
        if (!TextUtils.isEmpty(pan)) {
            if (!Validator.isPan(pan)) {
                new AlertBottomSheetDialog().warning(getString(R.string.cardNumberFormat)).show(getSupportFragmentManager(), AlertBottomSheetDialog.class.getSimpleName());
                return false;
            } else {
                if (TextUtils.isEmpty(data.getExpDate())) {
                    new AlertBottomSheetDialog().warning(getString(R.string.enterDate)).show(getSupportFragmentManager(), AlertBottomSheetDialog.class.getSimpleName());
                    return false;
                }

                if (TextUtils.isEmpty(data.getCvv2())) {
                    new AlertBottomSheetDialog().warning(getString(R.string.enterCvv2)).show(getSupportFragmentManager(), AlertBottomSheetDialog.class.getSimpleName());
                    return false;
                }
            }
        } else {
            new AlertBottomSheetDialog().warning(getString(R.string.cardNumberFormat)).show(getSupportFragmentManager(), AlertBottomSheetDialog.class.getSimpleName());
            return false;
        }

        if (TextUtils.isEmpty(data.getPin())) {
            new AlertBottomSheetDialog().warning(getString(R.string.hint_enter_pass)).show(getSupportFragmentManager(), AlertBottomSheetDialog.class.getSimpleName());
            return false;
        }


        // The amount must exceed 1000; exactly 1000 is rejected.
        if (amount <= 1000) {
            new AlertBottomSheetDialog().warning(getString(R.string.hint_enter_amount)).show(getSupportFragmentManager(), AlertBottomSheetDialog.class.getSimpleName());
            return false;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not run; cancellation is reported and onCancelPayment
        // closes the screen.
        onCancelPayment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE, set before the content, keeps the screen out of screenshots and recent-app
        // previews.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sekeh_payment);
        // initViews needs binding, so it must come after setContentView.
        initViews();
    }

    @Override
    public void onReceived(String code) {
        // A code received by the OTP receiver fills the PIN field.
        binding.editPin.setText(code);
    }

    @Override
    public void onRequestOtp(boolean result) {
        // Whatever the result, the countdown stops and onFinish runs, so another code can be
        // requested right away.
        if (otpTimer != null) {
            otpTimer.cancel();
            otpTimer.onFinish();
        }
    }

    @Override
    public void onRemove(CardModel item) {
        // Deletion asks the SDK first, and onCardRemoveResult updates the list.
        sdk.deleteCard(item.getPan(), isRemoved -> onCardRemoveResult(item, isRemoved));
    }

    @Override
    protected void onDestroy() {
        if (otpTimer != null) {
            // Stops ticks from touching views after the activity is destroyed.
            otpTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the shared SDK marks the flow finished, the flag is cleared before closing, so a
        // later attach starts clear.
        if (SekehSdk.attachActivity(SekehPaymentActivity.this).isFinished) {
            SekehSdk.attachActivity(SekehPaymentActivity.this).isFinished = false;
            finish();
        }
    }
}

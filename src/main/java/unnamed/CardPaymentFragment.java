/*
 * Drives a card-payment screen that collects the card number, second PIN, CVV2 and expiry, and
 * forwards user actions to a presenter that calls back into the view methods here. onResume binds
 * the views and attaches the presenter once, and onDestroyView detaches it, cancels countdowns and
 * unregisters the SMS receiver. The card-number watcher resets the bank logo, asks the presenter
 * for a BIN lookup at seven characters and reports incomplete numbers. A nested adapter offers
 * saved cards filtered by prefix, with logos fetched by their first six digits. Requesting a
 * dynamic PIN starts a two-minute countdown per masked card number that locks the button, and
 * starts SMS user consent so the received message can fill the PIN field.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.material.textfield.TextInputLayout;

import io.github.farhad.widget.ParsiAutoFitTextView;
import io.github.farhad.widget.ParsiButton;
import io.github.farhad.widget.ParsiEditText;
import io.github.farhad.widget.ParsiTextInputLayout;

import ir.dorrora.sdk724.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The presenter is null before the first onResume and after onDestroyView, which is why most
 * presenter calls below check it first.
 */
public class CardPaymentFragment extends BaseFragment implements CardPaymentView {

    private AppCompatAutoCompleteTextView panInput;
    private AppCompatImageView clearPanView, clearPin2View, bankLogoView;
    private ParsiTextInputLayout pin2Layout;
    private ParsiEditText pin2Input;
    private LinearLayout fieldsLayout;
    private ParsiEditText expInput;
    private ParsiEditText cvv2Input;
    private AppCompatImageView clearCvv2View;
    private ParsiButton dynamicPinButton;
    private ParsiButton confirmPayButton;
    private CardPaymentPresenter presenter;
    /**
     * Countdowns keyed by masked card number, so switching cards does not stop another card's
     * countdown; entries leave in onFinish or in onDestroyView.
     */
    private HashMap<String, CountDownTimer> countDownTimers = new HashMap<>();
    /**
     * Dash-free, masked form of the number currently typed, refreshed on each text change; onTick
     * compares its own key against this to decide whether to update the button.
     */
    private String pan;
    private CountDownTimer countDownTimer;

    @Override
    public void showDynamicPinRetryError() {
        MessageHelper.show(activity, getString(R.string.zz_sdk_dynamic_pin_retry), 7240L);
    }

    @Override
    public void desaturateBankLogo() {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 renders the logo in grayscale; clearBankLogoFilter undoes this by removing
        // the filter.
        matrix.setSaturation(0);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        bankLogoView.setColorFilter(filter);
    }

    @Override
    public void clearBankLogoFilter() {
        bankLogoView.setColorFilter(null);
    }

    @Override
    public String getCvv2() {
        return cvv2Input.getText().toString();
    }

    @Override
    public void setCvv2(String cvv2) {
        cvv2Input.setText(cvv2);
    }

    @Override
    public boolean isPinFieldsVisible() {
        // Reflects the CVV2/expiry row that showPinFields and hidePinFields toggle.
        return fieldsLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideDynamicPinButton() {
        // Width 0 with weight 1 lets the PIN field fill the row once the button is gone;
        // showDynamicPinButton uses weight 0.64 to share the row with the button.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        pin2Layout.setLayoutParams(params);
        dynamicPinButton.setVisibility(View.GONE);
    }

    private void setupPanWatcher() {

        // Builds on the shared card-number watcher, constructed with the field and 16, and adds
        // this screen's reactions after the base handling.
        class PanTextwatcher extends CardNumberTextWatcher {
            PanTextwatcher() {
                super(panInput, 16);
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Base handling runs first so the checks below see the text in its final form.
                super.afterTextChanged(editable);

                int visibility = panInput.getText().toString().length() == 0 ? View.GONE : View.VISIBLE;
                clearPanView.setVisibility(visibility);

                // Fewer than 7 characters cannot identify a bank, so the generic card icon
                // replaces any logo and drops any grayscale filter.
                if (panInput.getText().length() < 7) {
                    bankLogoView.setColorFilter(null);
                    bankLogoView.setImageResource(R.drawable.zz_sdk_ic_card);
                }
                // The lookup fires each time the length lands on exactly 7, whether by typing the
                // seventh character or deleting back from eight.
                if (panInput.getText().toString().length() == 7) {
                    if (presenter != null) presenter.onBinEntered();
                }
                // Kept in masked, dash-free form so it matches the keys used in countDownTimers.
                pan = maskPan(editable.toString().replace("-", ""));
                // Any number under 16 digits tells the presenter the card is incomplete.
                if (pan.length() < 16) presenter.onPanIncomplete();
                // Under 19 characters, the size of 16 digits with three group dashes, the button
                // gets its title back and is re-enabled, replacing countdown text left from a
                // completed number.
                if (editable.length() < 19) {
                    dynamicPinButton.setEnabled(true);
                    dynamicPinButton.setText(getString(R.string.zz_sdk_card_title_dynamic_pin));
                }
            }
        }

        panInput.addTextChangedListener(new PanTextwatcher());
    }

    private void setupPanTouchListener() {
        panInput.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Opening the dropdown on touch lists saved cards before anything is typed;
                // returning false lets the field still handle the touch.
                panInput.showDropDown();
                return false;
            }
        });
    }

    private void setupPin2Watcher() {
        pin2Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The clear icon is shown only while the field has text.
                int visibility = pin2Input.getText().toString().length() == 0 ? View.GONE : View.VISIBLE;
                clearPin2View.setVisibility(visibility);

            }
        });
    }
    private void setupCvv2Watcher() {
        cvv2Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                int visibility = cvv2Input.getText().toString().length() == 0 ? View.GONE : View.VISIBLE;
                clearCvv2View.setVisibility(visibility);

            }
        });
    }

    private void setupPin2Input() {
        // Used when the CVV2/expiry row is hidden: the PIN is the last field, so the keyboard
        // shows Done and pressing it hides the keyboard.
        pin2Input.setTransformationMethod(new PasswordTransformationMethod());
        pin2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);

        pin2Input.setImeActionLabel("Done",EditorInfo.IME_ACTION_DONE);

        pin2Input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardHelper.hide(activity, pin2Input);
                    // Returning true consumes the action so the default Done behaviour does not
                    // also run.
                    return true;
                }
                return false;
            }
        });
    }
    private void setupCvv2Input() {
        // With the CVV2/expiry row visible, the PIN field shows Next instead and moves focus to
        // CVV2, replacing the listener that setupPin2Input sets.
        pin2Input.setTransformationMethod(new PasswordTransformationMethod());
        pin2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        pin2Input.setImeActionLabel("Next",EditorInfo.IME_ACTION_NEXT);

        pin2Input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    cvv2Input.requestFocus();
                    return true;
                }
                return false;
            }
        });
        cvv2Input.setTransformationMethod(new PasswordTransformationMethod());
        cvv2Input.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        cvv2Input.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);

        cvv2Input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // Next on CVV2 asks the presenter for the expiry picker, since the expiry
                    // field takes no typing.
                    if (presenter != null) presenter.onExpiryClicked();
                    return true;
                }
                return false;
            }
        });

        // The expiry field cannot take focus, so its text comes only from setExpiry after a month
        // is picked.
        expInput.setFocusable(false);
        expInput.setClickable(true);
        expInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) presenter.onExpiryClicked();

            }
        });
    }

    private void cancelTimer() {
        // Nulling after cancel makes a second call a no-op.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startTimer() {
        // A countdown is created only when none is recorded; the CountDownTimer is started as it
        // is built in createCountDownTimer.
        if (!countDownTimers.containsKey(pan)) {
            // 2 * 60 * 1000 = 120000 ms, so the countdown runs two minutes with one tick per
            // second.
            countDownTimers.put(maskPan(pan), createCountDownTimer(2 * 60 * 1000L, maskPan(pan)));
        }
    }

    private void registerSmsReceiver() {
        if (getActivity() != null) {
            SmsRetrieverClient client = SmsRetriever.getClient(getActivity());
            // A null sender number makes consent listen for a one-time-code SMS from any sender;
            // the result arrives as an SMS_RETRIEVED_ACTION broadcast.
            client.startSmsUserConsent(null);
        }
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        // The permission argument accepts the broadcast only from senders holding that Play
        // services permission; onDestroyView unregisters the receiver.
        getActivity().registerReceiver(smsReceiver, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null);

    }

    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                if (extras == null) return;
                // The status says whether a message arrived or the consent wait ended another way,
                // e.g. by timeout.
                @SuppressLint("ParcelClassLoader") Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (status == null) return;

                if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                    // On success the extras carry a consent intent; starting it asks the user to
                    // share the message, and the answer comes back to onActivityResult under
                    // request code 724.
                    Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                    try {
                        startActivityForResult(consentIntent, 724);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        }
    };


    private CountDownTimer createCountDownTimer(long millisInFuture, final String maskedPan) {
        return new CountDownTimer(millisInFuture, 1000L) {
            @Override
            public void onFinish() {
                // Removing its own entry lets startTimer create a fresh countdown for the same
                // card later.
                countDownTimers.remove(maskedPan);
                // isAdded keeps the finish handler from touching views after the fragment is
                // detached.
                if (isAdded()) {
                    dynamicPinButton.setEnabled(true);
                    dynamicPinButton.setText(getString(R.string.zz_sdk_card_title_dynamic_pin));
                }
                // The presenter hears the countdown ended only if no PIN has been entered yet.
                if (presenter != null && pin2Input.length() == 0) presenter.onDynamicPinTimerFinished();
            }

            @Override
            public void onTick(long millUntilFinished) {
                // only the timer of the card currently entered updates the button
                if (maskedPan.equals(maskPan(pan))) {
                    // With 95000 ms left, minutes = 95000 / 60000 = 1 and seconds = 35000 / 1000 =
                    // 35.
                    long minutes = millUntilFinished / 60000;
                    long seconds = (millUntilFinished % 60000) / 1000;

                    // Zero padding gives the button text "01:35" for that case.
                    String strMinute = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
                    String strSecond = seconds < 10 ? "0" + seconds : String.valueOf(seconds);

                    // The button stays disabled while the countdown for the shown card runs.
                    dynamicPinButton.setEnabled(false);
                    dynamicPinButton.setText(strMinute + ":" + strSecond);
                }
            }
        }.start();
    }


    private void showError(String txt) {
        MessageHelper.show(activity, txt, 7240L);
    }

    // Replaces characters 6..11 with asterisks when the number has at least 13 characters
    private String maskPan(String pan) {
        // A seven-character BIN prefix, as at the moment of lookup, stays unmasked; with 16 digits
        // such as "6037991234567890" the result is "603799******7890".
        if (pan.length() < 13)
            return pan;
        StringBuilder stringBuilder = new StringBuilder(pan);
        stringBuilder.replace(6, 12, "******");
        return stringBuilder.toString();
    }


    public static CardPaymentFragment newInstance() {
        return new CardPaymentFragment();
    }

    private void initViews() {
        // findViews must run first, since every setup step after it reads the fields it assigns.
        findViews();
        setClickListeners();
        setupPanInput();
        setupPanWatcher();
        setupPin2Watcher();
        setupCvv2Watcher();
    }

    private void findViews() {
        bankLogoView = rootView.findViewById(R.id.zz_sdk_card_img_banklogo);
        clearPanView = rootView.findViewById(R.id.zz_sdk_card_img_clear_pan);
        panInput = rootView.findViewById(R.id.zz_sdk_card_autotv_pan);

        TextInputLayout panLayout = rootView.findViewById(R.id.zz_sdk_card_ti_pan);

        // Text and hint use separate typefaces from the shared FontManager.
        panInput.setTypeface(FontManager.getInstance().getTextTypeface());
        panLayout.setTypeface(FontManager.getInstance().getHintTypeface());

        pin2Layout = rootView.findViewById(R.id.zz_sdk_card_ti_pin2);
        pin2Input = rootView.findViewById(R.id.zz_sdk_card_et_pin2);
        clearPin2View = rootView.findViewById(R.id.zz_sdk_card_img_clear_pin2);

        fieldsLayout = rootView.findViewById(R.id.zz_sdk_card_linear_ipg_fields);
        cvv2Input = rootView.findViewById(R.id.zz_sdk_card_et_cvv2);
        clearCvv2View = rootView.findViewById(R.id.zz_sdk_card_img_clear_cvv2);
        expInput = rootView.findViewById(R.id.zz_sdk_card_et_exp2);

        confirmPayButton = rootView.findViewById(R.id.zz_sdk_card_btn_confirm_pay);
        dynamicPinButton = rootView.findViewById(R.id.zz_sdk_card_btn_confirm_dynamic_pin);

    }

    private void setupPanInput() {
        // Next on the card number moves focus to the PIN field.
        panInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        panInput.setImeActionLabel("Next",EditorInfo.IME_ACTION_NEXT);

        panInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    pin2Input.requestFocus();

                    return true;
                }
                return false;
            }
        });
    }

    private void setClickListeners() {
        clearPanView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Clearing the text fires the pan watcher, and the icon and presenter notice here
                // make the reset complete even before the watcher runs its length checks.
                panInput.setText("");
                bankLogoView.setImageResource(R.drawable.zz_sdk_ic_card);
                if (presenter != null) presenter.onPanIncomplete();
                panInput.requestFocus();
            }
        });
        clearPin2View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                pin2Input.setText("");
                pin2Input.requestFocus();
            }
        });
        clearCvv2View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                cvv2Input.setText("");
                cvv2Input.requestFocus();
            }
        });
        confirmPayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The keyboard is hidden before the presenter acts so any message or dialog that
                // follows is not covered.
                KeyboardHelper.hide(activity, panInput);
                if (presenter != null) presenter.onConfirmPayClicked();
            }
        });
        dynamicPinButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                KeyboardHelper.hide(activity, panInput);
                if (presenter != null) presenter.onDynamicPinClicked();
            }
        });
    }

    @Override
    public void hidePinFields() {
        fieldsLayout.setVisibility(View.GONE);
        // Hiding the row makes the PIN the final field, hence the Done setup.
        setupPin2Input();
    }


    @Override
    public void showCardPolicyError(CardPolicy cardPolicy) {
        panInput.requestFocus();
        showError(getString(R.string.zz_sdk_card_error_cardpolicy));
    }

    @Override
    public void showDialog(int year, int month) {
        // The picked year and month go to the presenter rather than straight into the field.
        DialogFragment monthDialog = MonthPickerDialog.newInstance(year, month, new MonthPickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month) {
                if (presenter != null) presenter.onExpirySelected(year, month);
            }
        });
        // The dialog's class name serves as its fragment-manager tag.
        monthDialog.show(activity.getFragmentManager(), monthDialog.getClass().getCanonicalName());
    }

    @Override
    public void setExpiry(String expiry) {
        expInput.setText(expiry);
    }

    @Override
    public String getPin2() {
        return pin2Input.getText().toString();
    }

    @Override
    public void setPan(String pan) {
        panInput.setText(pan);
    }

    /**
     * Required by the view contract; nothing is shown, so there is nothing to hide.
     */
    @Override
    public void hideProgress() {

    }

    @Override
    public void showInvalidCardError() {
        panInput.requestFocus();
        showError(getString(R.string.zz_sdk_card_error_invalid_card));
    }

    @Override
    public void showEmptyPanError() {
        panInput.requestFocus();
        showError(getString(R.string.zz_sdk_card_error_empty_cardnumber));
    }

    @Override
    public void showEmptyPin2Error() {
        pin2Input.requestFocus();
        showError(getString(R.string.zz_sdk_card_error_empty_pin2));
    }

    @Override
    public void showEmptyCvv2Error() {
        cvv2Input.requestFocus();
        showError(getString(R.string.zz_sdk_card_error_empty_cvv2));
    }

    @Override
    public void onCardSelected(SavedCard selectedCard) {
        // setText runs the pan watcher, which shows the clear icon again; hiding it afterwards and
        // removing its listener keeps a saved card from being wiped on this screen.
        panInput.setText(selectedCard.getPan());
        panInput.setEnabled(false);
        panInput.setClickable(false);
        clearPanView.setVisibility(View.GONE);
        clearPanView.setOnClickListener(null);
    }

    @Override
    public void startDynamicPinTimer() {
        // Any single timer is cancelled first, then a per-card countdown is added, then SMS
        // consent starts so the code can arrive while the countdown runs.
        cancelTimer();
        startTimer();
        registerSmsReceiver();

    }

    @Override
    public String getPan() {
        return panInput.getText().toString();
    }

    @Override
    public String getExpiry() {
        return expInput.getText().toString();
    }

    @Override
    public void showDynamicPinButton() {
        // Weight 0.64 leaves the rest of the row's width to the dynamic PIN button.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.64f);
        pin2Layout.setLayoutParams(params);
        dynamicPinButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyExpError() {
        showError(getString(R.string.zz_sdk_card_error_empty_expdate));
    }

    @Override
    public void showCvv2LengthError() {
        cvv2Input.requestFocus();
        showError(getString(R.string.zz_sdk_card_error_cvv2_lenght));
    }

    @Override
    public void showPin2LengthError() {
        pin2Input.requestFocus();
        showError(getString(R.string.zz_sdk_card_error_pin2_length));
    }

    @Override
    public void showPinFields() {
        fieldsLayout.setVisibility(View.VISIBLE);
        setupCvv2Input();
    }

    @Override
    public void setPin2(String pin2) {
        pin2Input.setText(pin2);
    }

    @Override
    public void showSuggestions(ArrayList<SavedCard> cards) {


        // The adapter reports picks and logo arrivals back here; a pick goes to the presenter,
        // which is expected to call onCardSelected.
        CardSuggestionAdapter adapter = new CardSuggestionAdapter(cards, new SuggestionListener() {
            @Override
            public void onSuggestionPicked(SavedCard card) {
                if (presenter != null)
                    presenter.onCardSelected(card);
                panInput.dismissDropDown();
            }

            @Override
            public void onDataChanged() {
                try {
                    // Dismissing and reshowing the dropdown redraws it so newly cached logos
                    // appear; failures while the field is not shown are only printed.
                    panInput.dismissDropDown();
                    panInput.showDropDown();
                } catch (Exception e) {
                    System.out.println("autocomplete" + e.getCause());

                }
            }
        });

        panInput.setAdapter(adapter);
        // The touch listener is set here, so the dropdown opens on touch only once suggestions
        // exist.
        setupPanTouchListener();
    }

    @Override
    public void loadBankLogo(final String imgUrl) {
        try {
            // The loader is started on the UI thread so the image view is touched only there,
            // whatever thread calls this method.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GlideImageLoader.getInstance().loadImage(imgUrl, bankLogoView, new GlideImageLoader.LoadErrorListener() {
                        @Override
                        public void onLoadError() {

                        }
                    });
                }
            });
        } catch (Exception e) {
            // If posting fails, the generic card icon is shown instead of a logo.
            bankLogoView.setImageResource(R.drawable.zz_sdk_ic_card);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept for findViews, which runs later in onResume.
        return rootView = inflater.inflate(R.layout.zz_sdk_payment_card, container, false);
    }

    /**
     * Detaches the presenter, stops every running countdown so no tick touches the destroyed
     * views, and stops listening for the SMS.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }

        if (countDownTimers != null) {
            // Each countdown is cancelled before its entry is removed through the iterator, so no
            // tick reaches the destroyed views.
            Iterator<Map.Entry<String, CountDownTimer>> iterator = countDownTimers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, CountDownTimer> entry = iterator.next();
                entry.getValue().cancel();
                iterator.remove();
            }
        }

        cancelTimer();
        try {
            getActivity().unregisterReceiver(smsReceiver);
        } catch (IllegalArgumentException e) {
            // Not registered: no dynamic PIN was requested.
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter doubles as an initialised flag: views are bound and watchers added only on
        // the first resume after the view is created, so resuming again does not stack duplicate
        // listeners.
        if (presenter == null) {
            initViews();
            presenter = new CardBindPresenter();
            presenter.attachView(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 724 matches the request code used when the consent screen was started; a refusal or
        // missing data leaves the PIN field untouched.
        if (requestCode == 724 && resultCode == Activity.RESULT_OK && data != null) {
            String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
            // The code extracted from the message text fills the PIN field.
            String code = NumberValidation.extractOtp(message);
            pin2Input.setText(code);
        }
    }

    /**
     * Connects the suggestion adapter to the fragment: a card picked from the list, or a change in
     * cached logos that needs a redraw.
     */
    interface SuggestionListener {
        void onSuggestionPicked(SavedCard card);

        void onDataChanged();
    }

    /**
     * Lists saved cards in the card-number dropdown, filters them by typed prefix and shows each
     * card's bank logo once it is known.
     */
    class CardSuggestionAdapter extends BaseAdapter implements Filterable {

        /**
         * Full list given at creation; filtering always starts from it.
         */
        private ArrayList<SavedCard> cards;
        /**
         * The subset currently shown; getCount, getItem and getView read this list.
         */
        private ArrayList<SavedCard> filteredCards;
        /**
         * Logo URL per card, filled once per card by loadLogoFor.
         */
        private HashMap<SavedCard, String> logoCache;
        private SuggestionListener listener;
        private LayoutInflater inflater;

        CardSuggestionAdapter(ArrayList<SavedCard> cards, SuggestionListener listener) {
            this.cards = cards;
            this.listener = listener;
            filteredCards = new ArrayList<>();
            logoCache = new HashMap<>();
            // Before any filtering, every card is shown.
            filteredCards.addAll(cards);
        }

        // Inserts a dash after every four digits
        private String formatPan(String pan) {
            String s = "";
            int cnt = 0;
            // The loop stops before the last character so no dash trails, e.g. "1234567890123456"
            // becomes "1234-5678-9012-3456" and "12345678" becomes "1234-5678".
            for (int i = 0; i < pan.length() - 1; i++) {
                s += pan.charAt(i);
                cnt++;
                if (cnt == 4) {
                    s += "-";
                    cnt = 0;
                }
            }
            s += pan.charAt(pan.length() - 1);
            return s;
        }

        private void loadLogoFor(final SavedCard card, final BankInfo bankInfo) {
            // Cache writes happen on the UI thread, where getView reads the cache; a card already
            // cached is skipped, so repeat callbacks cause no extra redraw.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!logoCache.containsKey(card)) {
                        try {
                            logoCache.put(card, bankInfo.getLogoUrl());
                            if (listener != null) {
                                // A redraw lets getView pick up the new logo from the cache.
                                listener.onDataChanged();
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onDataChanged();
                            }
                        }
                    }

                }
            });
        }

        public SavedCard getCard(int position) {
            return filteredCards.get(position);
        }

        @Override
        public int getCount() {
            return filteredCards.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    ArrayList<SavedCard> filterResult = new ArrayList<>();
                    // Prefix match against the typed text with dashes removed, so "6037-99"
                    // matches "603799..."; empty text keeps every card. Filter runs this step off
                    // the UI thread, so it builds a new list and leaves filteredCards alone.
                    for (SavedCard card : cards) {
                        if (card.getPan().startsWith(charSequence.toString().replace("-", ""))) {
                            filterResult.add(card);
                        }
                    }

                    FilterResults results = new FilterResults();
                    results.values = filterResult;
                    results.count = filterResult.size();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Runs on the UI thread; results without values fall back to the full list.
                    if (filterResults.values != null) {
                        filteredCards.clear();
                        filteredCards.addAll((ArrayList<SavedCard>) filterResults.values);
                    } else {
                        filteredCards.clear();
                        filteredCards.addAll(cards);
                    }

                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public Object getItem(int position) {
            return getCard(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            final SavedCard card = filteredCards.get(position);
            // The inflater is fetched lazily from the first parent's context and then reused.
            if (inflater == null) {
                inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            CardItemHolder itemHolder;
            // Rows are recycled: a new row gets a holder stored in its tag, and a reused row reads
            // it back.
            if (view == null) {
                view = inflater.inflate(R.layout.zz_sdk_lisitem_card, null);
                itemHolder = new CardItemHolder(view);
                view.setTag(itemHolder);
            } else {
                itemHolder = (CardItemHolder) view.getTag();
            }
            itemHolder.panText.setText(formatPan(card.getPan()));
            // The click listener is set on each bind because a recycled row may now show a
            // different card.
            itemHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onSuggestionPicked(card);
                    }
                }
            });
            // A cached logo URL is loaded directly; otherwise the generic icon is shown while the
            // bank is looked up by the card's first six digits.
            if (logoCache.containsKey(card)) {
                GlideImageLoader.getInstance().loadImage(logoCache.get(card), itemHolder.logoView, null);
            } else {
                itemHolder.logoView.setImageResource(R.drawable.zz_sdk_ic_card);
                BankInfoRepository.getInstance().fetchBankInfo(card.getPan().substring(0, 6), new BankInfoRepository.BankInfoCallback() {
                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onSuccess(BankInfo bankInfo) {
                        // A missing bank or empty logo URL leaves the generic icon, and the card
                        // stays uncached so a later bind retries.
                        if (bankInfo == null || TextUtils.isEmpty(bankInfo.getLogoUrl())) {
                            return;
                        }
                        loadLogoFor(card, bankInfo);
                    }
                });
            }
            return view;
        }

        /**
         * Holds one row's views; as a bank-info callback it would set the row's logo on success or
         * restore the generic icon on failure.
         */
        class CardItemHolder implements BankInfoRepository.BankInfoCallback {

            LinearLayout parentLayout;
            ParsiAutoFitTextView panText;
            AppCompatImageView logoView;

            CardItemHolder(View view) {
                parentLayout = view.findViewById(R.id.zz_sdk_item_linear_parent);
                panText = view.findViewById(R.id.zz_sdk_item_card_tv_pan);
                logoView = view.findViewById(R.id.zz_sdk_item_card_img_logo);
            }

            @Override
            public void onSuccess(BankInfo bankInfo) {
                if (bankInfo == null || TextUtils.isEmpty(bankInfo.getLogoUrl())) {
                    return;
                }
                GlideImageLoader.getInstance().loadImage(bankInfo.getLogoUrl(), logoView, new GlideImageLoader.LoadErrorListener() {
                    @Override
                    public void onLoadError() {

                    }
                });
            }

            @Override
            public void onFailure() {
                logoView.setImageResource(R.drawable.zz_sdk_ic_card);
            }
        }
    }

}

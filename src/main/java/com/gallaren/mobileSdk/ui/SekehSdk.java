/*
 * Wraps a payment flow around PaymentTask: Builder.execute validates the SekehSdkModel, sends a
 * merchant inquiry, publishes a single SekehSdk in the static instance and, once the inquiry
 * succeeds, opens SekehPaymentActivity with the amount and inquiry response. The instance then
 * serves OTP requests, payments and card deletions, each through a WebServiceCallBack that shows
 * the LoadingDialog on start and dismisses it when a result arrives. On failure every callback
 * builds an ExceptionModel, parsed from the response when it is valid JSON or holding the
 * connection_error string otherwise, and shows it in an AlertBottomSheetDialog. The host hears of
 * results through SdkCallbackListener, and per-call listeners report OTP failure and deletion
 * outcome.
 */
package com.gallaren.mobileSdk.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AppCompatActivity;

import com.gallaren.mobileSdk.R;
import com.gallaren.mobileSdk.SekehSdkModel;
import com.gallaren.mobileSdk.controller.WebServiceCallBack;
import com.gallaren.mobileSdk.payment.PaymentTask;
import com.gallaren.mobileSdk.payment.model.delete.CardDeleteCommandParam;
import com.gallaren.mobileSdk.payment.model.general.ExceptionModel;
import com.gallaren.mobileSdk.payment.model.general.ResponseModel;
import com.gallaren.mobileSdk.payment.model.inquiry.MerchantInquiryResponse;
import com.gallaren.mobileSdk.payment.model.otp.OtpRequestCommandParam;
import com.gallaren.mobileSdk.payment.model.payment.CardAuthenticateData;
import com.gallaren.mobileSdk.payment.model.payment.PaymentCommandParams;
import com.gallaren.mobileSdk.utility.Utility;
import com.google.gson.Gson;

import unnamed.ScrambleState;
import unnamed.CryptoStringState;

public final class SekehSdk {

    /**
     * Set to true only in payment's success callback; failed payments, OTP requests and deletions
     * leave it unchanged.
     */
    public boolean isFinished = false;
    AppCompatActivity activity;
    SdkCallbackListener callback;
    final SekehSdkModel model;
    LoadingDialog loadingDialog;
    /**
     * The single live object, replaced on every create call; attachActivity and
     * Builder.setResponse write into it, so both need create to have run first.
     */
    static volatile SekehSdk instance;
    /**
     * Supplies the tracking code for requestOtp; it is filled by Builder.setResponse after the
     * inquiry succeeds, not by the constructor.
     */
    MerchantInquiryResponse merchantInquiryResponse;
    private PaymentTask paymentTask;
    // Counters updated on most calls; certain parities raise an exception.
    private static int cycleSeed = 0;
    private static int cycleValue;

    static {
        // Traced with cycleSeed 0: i is 0, i2 is 7 and i3 is 0 + 7 = 7, so cycleValue becomes 7
        // and, with i3 odd, class loading goes on.
        cycleValue = 1;
        int seed = cycleSeed;
        int i = seed & 7;
        int i2 = seed ^ 7 | i;
        int i3 = (i & i2) + (i2 | i);
        cycleValue = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Moves the singleton onto a new activity and builds a fresh LoadingDialog bound to it, so
     * later dialogs and bottom sheets attach to that activity; instance must already exist.
     */
    static SekehSdk attachActivity(AppCompatActivity appCompatActivity) {
        instance.activity = appCompatActivity;
        instance.loadingDialog = new LoadingDialog(appCompatActivity);
        SekehSdk sdk = instance;
        int seed = cycleSeed;
        // With cycleSeed 0 this evaluates to 98 - 48 - 1 = 49.
        int i = ((seed ^ 49 | seed & 49) << 1) - ~-(~seed & 49 | seed & ~49) - 1;
        cycleValue = i % 128;
        return sdk;
    }

    /**
     * Copies the builder's fields one by one; at create time the builder's response is normally
     * still unset, because the inquiry result arrives later through setResponse.
     */
    private SekehSdk(Builder builder) {
        this.activity = builder.activity;
        this.callback = builder.callback;
        this.model = builder.model;
        this.paymentTask = builder.paymentTask;
        this.merchantInquiryResponse = builder.response;
        this.loadingDialog = builder.loadingDialog;
    }

    /**
     * Overwrites any previous instance, so a second Builder.execute discards the first SDK object
     * and its activity and callback.
     */
    static SekehSdk create(Builder builder) {
        instance = new SekehSdk(builder);
        int i = cycleSeed;
        int i2 = i & 37;
        int i3 = -(-(i ^ 37 | i2));
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        cycleValue = i4 % 128;
        if (i4 % 2 != 0) {
            return instance;
        }
        throw null;
    }

    /**
     * Sends an OTP request for the card number, using the inquiry's tracking code and the model's
     * amount; merchantInquiryResponse must already be set or getTrackingCode is called on null.
     */
    final void requestOtp(String pan, RequestOtpCallbackListener requestOtpCallbackListener) {
        this.paymentTask.requestOTP(new WebServiceCallBack<Object>() {
            // These statics shadow the outer class's counters, so updates inside this callback
            // change only this anonymous class's own pair.
            private static int cycleValue = 1;
            private static int cycleSeed;

            @Override
            public final void onStart() {
                int i = cycleSeed;
                int i2 = (i & ~101 | ~i & 101) - ~-(-((i & 101) << 1)) - 1;
                cycleValue = i2 % 128;
                if (i2 % 2 == 0) {
                    SekehSdk.this.loadingDialog.show();
                    int i3 = 45 / 0;
                } else {
                    SekehSdk.this.loadingDialog.show();
                }
                int i4 = cycleSeed;
                int i5 = (i4 ^ 85) + ((i4 & 85) << 1);
                cycleValue = i5 % 128;
                if (i5 % 2 == 0) {
                    throw null;
                }
            }

            @Override
            public final void onSuccess(Object response) {
                // The dialog is dismissed before parsing, so it closes even if the success body
                // cannot be parsed as a ResponseModel.
                SekehSdk.this.loadingDialog.dismiss();
                new AlertBottomSheetDialog().success(new Gson().fromJson(response.toString(), ResponseModel.class).message).show(SekehSdk.this.activity.getSupportFragmentManager(), AlertBottomSheetDialog.class.getSimpleName());
                cycleValue = (cycleSeed + 27) % 128;
            }

            @Override
            public final void onFailed(Object response) {
                ExceptionModel exceptionModel = new ExceptionModel();
                // A non-JSON body, such as a transport error text, is replaced by the localized
                // connection_error message instead of being parsed.
                if (Utility.isJSONValid(response.toString())) {
                    exceptionModel = new Gson().fromJson(response.toString(), ExceptionModel.class);
                    int i = cycleSeed;
                    int i2 = i ^ 65;
                    cycleValue = (((i & 65 | i2) << 1) - i2) % 128;
                } else {
                    exceptionModel.message = SekehSdk.this.activity.getString(R.string.connection_error);
                    int i3 = cycleValue;
                    int i4 = (i3 & 118) + (i3 | 118);
                    cycleSeed = ((i4 & ~0) + (i4 | -1)) % 128;
                }
                new AlertBottomSheetDialog().error(exceptionModel.message).show(SekehSdk.this.activity.getSupportFragmentManager(), AlertBottomSheetDialog.class.getSimpleName());
                // Passes true to tell the caller the OTP request failed; the success path never
                // calls this listener.
                requestOtpCallbackListener.onRequestOtp(true);
                SekehSdk.this.callback.onError(exceptionModel);
                SekehSdk.this.loadingDialog.dismiss();
                int i5 = cycleValue;
                int i6 = i5 & 101;
                int i7 = ((i5 ^ 101 | i6) << 1) - ~-((i5 | 101) & ~i6) - 1;
                cycleSeed = i7 % 128;
            }
        }, new OtpRequestCommandParam(this.merchantInquiryResponse.getTrackingCode(), this.model.getAmount(), pan), this.model);
        int i = cycleValue;
        int i2 = i & 13;
        int i3 = (i | 13) & ~i2;
        int i4 = i2 << 1;
        cycleSeed = ((i3 & i4) + (i3 | i4)) % 128;
    }

    /**
     * Submits the payment with card authentication data, card number and the model's rrn, amount,
     * signature and payer id; on success the parsed ResponseModel goes straight to the host
     * callback without any bottom sheet.
     */
    final void payment(CardAuthenticateData cardAuthenticateData, String pan, RequestOtpCallbackListener requestOtpCallbackListener) {
        this.paymentTask.payment(new WebServiceCallBack<Object>() {
            @Override
            public void onStart() {
                SekehSdk.this.loadingDialog.show();
            }

            @Override
            public void onSuccess(Object response) {
                SekehSdk.this.loadingDialog.dismiss();
                SekehSdk.this.callback.onResult(new Gson().fromJson(response.toString(), ResponseModel.class));
                SekehSdk.this.isFinished = true;
            }

            @Override
            public void onFailed(Object response) {
                // Same fallback as requestOtp: valid JSON becomes an ExceptionModel, anything else
                // gets the connection_error text.
                ExceptionModel exceptionModel = new ExceptionModel();
                if (Utility.isJSONValid(response.toString())) {
                    exceptionModel = new Gson().fromJson(response.toString(), ExceptionModel.class);
                } else {
                    exceptionModel.message = SekehSdk.this.activity.getString(R.string.connection_error);
                }
                SekehSdk.this.loadingDialog.dismiss();
                SekehSdk.this.callback.onError(exceptionModel);
                new AlertBottomSheetDialog().error(exceptionModel.message).show(SekehSdk.this.activity.getSupportFragmentManager(), AlertBottomSheetDialog.class.getSimpleName());
                // Reuses the OTP listener to report a failed payment, passing true as on an OTP
                // failure.
                requestOtpCallbackListener.onRequestOtp(true);
            }
        }, new PaymentCommandParams(this.activity, cardAuthenticateData, pan, this.model.getRrn(), this.model.getAmount(), this.model.getSignature(), this.model.getPayerId()), this.model);
        int i = cycleSeed + 119 - 1 - 1;
        cycleValue = i % 128;
        if (i % 2 != 0) {
            return;
        }
        throw null;
    }

    /**
     * Asks PaymentTask to delete the stored card for this card number; the listener receives true
     * on success and false on failure, and failures also reach the host's onError.
     */
    final void deleteCard(String pan, CardDeleteCallbackListener cardDeleteCallbackListener) {
        this.paymentTask.cardDelete(new WebServiceCallBack<Object>() {
            private static int cycleValue = 1;
            private static int cycleSeed;

            @Override
            public final void onStart() {
                int i = cycleSeed;
                int i2 = (i ^ 100) + ((i & 100) << 1) - 1;
                cycleValue = i2 % 128;
                if (i2 % 2 != 0) {
                    SekehSdk.this.loadingDialog.show();
                    return;
                }
                SekehSdk.this.loadingDialog.show();
                throw null;
            }

            @Override
            public final void onSuccess(Object response) {
                int i = cycleValue;
                cycleSeed = (((i | 45) << 1) - (i ^ 45)) % 128;
                cardDeleteCallbackListener.onResult(true);
                SekehSdk.this.loadingDialog.dismiss();
            }

            @Override
            public final void onFailed(Object response) {
                // The listener hears false before the error is parsed and shown, so its handler
                // runs even if showing the bottom sheet fails.
                cardDeleteCallbackListener.onResult(false);
                ExceptionModel exceptionModel = new ExceptionModel();
                if (Utility.isJSONValid(response.toString())) {
                    exceptionModel = new Gson().fromJson(response.toString(), ExceptionModel.class);
                    int i = cycleSeed;
                    int i2 = i & ~35 | ~i & 35;
                    int i3 = (i & 35) << 1;
                    cycleValue = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
                } else {
                    exceptionModel.message = SekehSdk.this.activity.getString(R.string.connection_error);
                    int i3 = cycleSeed;
                    cycleValue = (((i3 | 23) << 1) - (i3 ^ 23)) % 128;
                }
                new AlertBottomSheetDialog().error(exceptionModel.message).show(SekehSdk.this.activity.getSupportFragmentManager(), AlertBottomSheetDialog.class.getSimpleName());
                SekehSdk.this.callback.onError(exceptionModel);
                SekehSdk.this.loadingDialog.dismiss();
                int i4 = cycleSeed;
                int i5 = (i4 | 13) << 1;
                int i6 = -(~i4 & 13 | i4 & ~13);
                int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
                cycleValue = i7 % 128;
                if (i7 % 2 == 0) {
                    int i8 = 93 / 0;
                }
            }
        }, new CardDeleteCommandParam(this.activity, pan), this.model);
        int i = cycleSeed;
        int i2 = i ^ 101;
        int i3 = (i & 101) << 1;
        cycleValue = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
    }

    /**
     * Collects activity, model and host callback, and obtains PaymentTask and a LoadingDialog
     * itself; execute is the only public way to start the flow.
     */
    public static class Builder {
        AppCompatActivity activity;
        SdkCallbackListener callback;
        LoadingDialog loadingDialog;
        SekehSdkModel model;
        private PaymentTask paymentTask;
        private MerchantInquiryResponse response;
        private static int cycleSeed = 0;
        private static int cycleValue = 1;

        // Decodes a scrambled literal: shifts each char, rotates the array and optionally reverses it.
        private static String unscramble(int length, int shift, int offset, String text, boolean reverse) {
            char[] chars;
            if (text != null) {
                chars = text.toCharArray();
            } else {
                chars = null;
            }
            // The loop index, current char and shift live in shared static fields of
            // ScrambleState, so the lock keeps concurrent decodes from overwriting each other's
            // progress; text must hold at least length chars.
            synchronized (ScrambleState.lock) {
                char[] result = new char[length];
                ScrambleState.index = 0;
                while (true) {
                    int pos = ScrambleState.index;
                    if (pos >= length) {
                        break;
                    }
                    ScrambleState.current = chars[pos];
                    // Each output char is the input char plus offset minus 100, computed in char
                    // arithmetic and so wrapping within 16 bits.
                    result[ScrambleState.index] = (char) (ScrambleState.current + offset);
                    result[ScrambleState.index] = (char) (result[ScrambleState.index] - 100);
                    ScrambleState.index++;
                }
                // Rotates left by shift positions: with length 3, shift 1 and chars a b c, the
                // result becomes b c a; shift must not exceed length.
                if (shift > 0) {
                    ScrambleState.shift = shift;
                    char[] copy = new char[length];
                    System.arraycopy(result, 0, copy, 0, length);
                    System.arraycopy(copy, 0, result, length - ScrambleState.shift, ScrambleState.shift);
                    System.arraycopy(copy, ScrambleState.shift, result, 0, length - ScrambleState.shift);
                }
                // Reversal is applied after the rotation, so the two steps do not commute.
                if (reverse) {
                    char[] reversed = new char[length];
                    ScrambleState.index = 0;
                    while (true) {
                        int pos = ScrambleState.index;
                        if (pos >= length) {
                            break;
                        }
                        reversed[pos] = result[(length - pos) - 1];
                        ScrambleState.index = pos + 1;
                    }
                    result = reversed;
                }
                return new String(result);
            }
        }

        /**
         * PaymentTask.getInstance is called with the activity here, so the task is bound to it
         * before any request is made.
         */
        public Builder(AppCompatActivity appCompatActivity, SekehSdkModel sekehSdkModel, SdkCallbackListener sdkCallbackListener) {
            this.activity = appCompatActivity;
            this.model = sekehSdkModel;
            this.callback = sdkCallbackListener;
            this.paymentTask = PaymentTask.getInstance(appCompatActivity);
            this.loadingDialog = new LoadingDialog(appCompatActivity);
        }

        /**
         * Either shows an alert and stops when the model is invalid, or starts the merchant
         * inquiry keyed by the model's device id.
         */
        private void startInquiry() {
            cycleSeed = (cycleValue + 51) % 128;
            // On an invalid model no request is sent and no host callback fires; the user sees
            // only the alert, whose button calls onDismissClicked.
            if (!this.model.isValid()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setMessage(unscramble(((android.os.Process.getThreadPriority(0) + 20) >> 6) + 33, TextUtils.indexOf("", "", 0) + 31, TextUtils.lastIndexOf("", '0', 0, 0) + 1462, "", true).intern());
                builder.setTitle(unscramble(TextUtils.lastIndexOf("", '0', 0) + 8, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 7, 815 - Color.blue(0), "", false).intern());
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                builder.setPositiveButton(unscramble((degrees > 0.0d ? 1 : (degrees == 0.0d ? 0 : -1)) + 4, 3 - Color.green(0), 1686 - TextUtils.getOffsetAfter("", 0), "", true).intern(), (dialogInterface, which) -> onDismissClicked(dialogInterface, which));
                builder.show();
                cycleSeed = (cycleValue + 17) % 128;
                return;
            }
            this.paymentTask.merchantInquiry(new WebServiceCallBack<Object>() {

                private static int cycleValue = 1;
                private static int cycleSeed;
                // Passed to CryptoStringState.prepare and also used as the per-position multiplier
                // in decrypt's XOR step.
                private static long decodeKey = 5426172020734690443L;

                // Decodes an encrypted literal; the first four chars only serve as key material.
                private static String decrypt(String text, int seed) {
                    char[] chars;
                    if (text != null) {
                        chars = text.toCharArray();
                    } else {
                        chars = null;
                    }
                    // CryptoStringState keeps its loop index and offset in shared static fields,
                    // so decodes are serialized on its lock.
                    synchronized (CryptoStringState.lock) {
                        char[] decoded = CryptoStringState.prepare(decodeKey, chars, seed);
                        // The first four decoded chars act only as a rolling key: position p is
                        // XORed with the char at p % 4 and with (p - 4) times decodeKey, keeping
                        // the low 16 bits.
                        CryptoStringState.index = 4;
                        while (true) {
                            int pos = CryptoStringState.index;
                            if (pos >= decoded.length) {
                                return new String(decoded, 4, decoded.length - 4);
                            }
                            CryptoStringState.offset = pos - 4;
                            decoded[CryptoStringState.index] = (char) (int) (decoded[CryptoStringState.index] ^ decoded[CryptoStringState.index % 4] ^ CryptoStringState.offset * decodeKey);
                            CryptoStringState.index++;
                        }
                    }
                }

                @Override
                public final void onStart() {
                    cycleSeed = (cycleValue + 59) % 128;
                    Builder.this.loadingDialog.show();
                    int i = cycleValue + 61;
                    cycleSeed = i % 128;
                    if (i % 2 != 0) {
                        int i2 = 51 / 0;
                    }
                }

                @Override
                public final void onSuccess(Object response) {
                    // Parses the inquiry body once and uses the same object both for the SDK
                    // instance and for the activity extra.
                    MerchantInquiryResponse merchantInquiryResponse = new Gson().fromJson(response.toString(), MerchantInquiryResponse.class);
                    // Stores the response before starting the activity, so requestOtp in the new
                    // screen finds the tracking code.
                    Builder.this.setResponse(merchantInquiryResponse);
                    // FLAG_ACTIVITY_NEW_TASK is added to the intent; the amount and the
                    // MerchantInquiryResponse travel as extras, the latter needing to be
                    // Parcelable or Serializable for putExtra to accept it.
                    Builder.this.activity.startActivity(new Intent(Builder.this.activity, SekehPaymentActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(decrypt("", TextUtils.indexOf("", "") + 1).intern(), Builder.this.model.getAmount())
                            .putExtra(decrypt("", (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1).intern(), merchantInquiryResponse));
                    Builder.this.loadingDialog.dismiss();
                    cycleValue = (cycleSeed + 91) % 128;
                }

                @Override
                public final void onFailed(Object response) {
                    // Unlike the instance callbacks, an inquiry failure shows no bottom sheet;
                    // only the host's onError and the dialog dismissal follow.
                    ExceptionModel exceptionModel = new ExceptionModel();
                    if (Utility.isJSONValid(response.toString())) {
                        exceptionModel = new Gson().fromJson(response.toString(), ExceptionModel.class);
                    } else {
                        exceptionModel.message = Builder.this.activity.getString(R.string.connection_error);
                        cycleSeed = (cycleValue + 61) % 128;
                    }
                    Builder.this.callback.onError(exceptionModel);
                    Builder.this.loadingDialog.dismiss();
                    cycleSeed = (cycleValue + 27) % 128;
                }
            }, this.model.getDeviceId(), this.model);
        }

        /**
         * Closes the invalid-model alert; no host callback is made.
         */
        private static void onDismissClicked(DialogInterface dialogInterface, int which) {
            cycleValue = (cycleSeed + 35) % 128;
            dialogInterface.dismiss();
            int i2 = cycleValue + 113;
            cycleSeed = i2 % 128;
            if (i2 % 2 == 0) {
                return;
            }
            throw null;
        }

        /**
         * Writes the response to both the builder and SekehSdk.instance; instance must be non-null
         * here, which holds when create ran before the inquiry callback.
         */
        final void setResponse(MerchantInquiryResponse merchantInquiryResponse) {
            cycleValue = (cycleSeed + 7) % 128;
            this.response = merchantInquiryResponse;
            SekehSdk.instance.merchantInquiryResponse = merchantInquiryResponse;
            int i = cycleValue + 71;
            cycleSeed = i % 128;
            if (i % 2 == 0) {
                return;
            }
            throw null;
        }

        /**
         * startInquiry runs before create, so the inquiry's callbacks may touch SekehSdk.instance
         * only once create has returned.
         */
        public void execute() {
            cycleValue = (cycleSeed + 99) % 128;
            startInquiry();
            SekehSdk.create(this);
            cycleValue = (cycleSeed + 9) % 128;
        }
    }

    /**
     * onError is called for inquiry, OTP, payment and deletion failures; onResult only for a
     * successful payment.
     */
    public interface SdkCallbackListener {
        void onError(ExceptionModel exceptionModel);

        void onResult(ResponseModel responseModel);
    }

    public interface RequestOtpCallbackListener {
        /**
         * In the shown code this is called only with true, on OTP or payment failure.
         */
        void onRequestOtp(boolean failed);
    }

    public interface CardDeleteCallbackListener {
        /**
         * Receives true after a successful delete response and false on any failure.
         */
        void onResult(boolean isRemoved);
    }
}

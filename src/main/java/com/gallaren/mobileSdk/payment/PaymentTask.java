/*
 * Sends four kinds of SDK POST request (payment, merchant inquiry, OTP request and card deletion),
 * each through a new WebServiceController built from the stored activity and the given
 * SekehSdkModel. Each method wraps the caller's WebServiceCallBack in an anonymous callback that
 * passes onStart, onFailed and onSuccess on to it. The wrapper steps two static counters of its
 * own before and after passing each event on. Request bodies carry the device id plus the command
 * parameters, and the endpoint comes from a ServiceList entry. The activity given at construction
 * is reused for every request.
 */
package com.gallaren.mobileSdk.payment;

import androidx.appcompat.app.AppCompatActivity;

import com.gallaren.mobileSdk.SekehSdkModel;
import com.gallaren.mobileSdk.controller.ServiceList;
import com.gallaren.mobileSdk.controller.WebServiceCallBack;
import com.gallaren.mobileSdk.controller.WebServiceController;
import com.gallaren.mobileSdk.payment.model.delete.CardDeleteCommandParam;
import com.gallaren.mobileSdk.payment.model.general.GeneralRequestModel;
import com.gallaren.mobileSdk.payment.model.general.GenericRequestModel;
import com.gallaren.mobileSdk.payment.model.otp.OtpRequestCommandParam;
import com.gallaren.mobileSdk.payment.model.payment.PaymentCommandParams;

public final class PaymentTask {
    /**
     * Handed to every WebServiceController and request model; assigned only in the constructor.
     */
    private AppCompatActivity activity;
    // Counters stepped on every call; their parity decides whether a call throws.
    private static int sequenceIndex;
    /**
     * Only read in this class and never reassigned, so every calculation from it starts at 1.
     */
    private static int sequenceBase = 1;

    public PaymentTask(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new PaymentTask on every call rather than reusing one; the arithmetic that follows
     * only steps the shared counter.
     */
    public static PaymentTask getInstance(AppCompatActivity appCompatActivity) {
        PaymentTask paymentTask = new PaymentTask(appCompatActivity);
        int base = sequenceBase;
        // The first line is base XOR 13 and the next is twice base AND 13, and the sum of the two
        // equals base + 13, so with base 1 the counter becomes 14.
        int i = (base & ~13) | (~base & 13);
        int i2 = (base & 13) << 1;
        int i3 = (i & i2) + (i2 | i);
        sequenceIndex = i3 % 128;
        int i4 = i3 % 2;
        return paymentTask;
    }

    /**
     * Posts to SDK_PAYMENT; the body pairs the device id from sekehSdkModel with the given payment
     * parameters.
     */
    public void payment(final WebServiceCallBack<Object> webServiceCallBack, PaymentCommandParams paymentCommandParams, SekehSdkModel sekehSdkModel) {
        new WebServiceController<>(this.activity, sekehSdkModel).callPost(new WebServiceCallBack<Object>() {
            // Caller's callback; each event received here is passed to it with the same response
            // object.
            private WebServiceCallBack callback = webServiceCallBack;
            // Static, so shared by all three handlers of this wrapper and by every payment call;
            // starting at 1 and 0 gives the odd index and even state that the parity tests below
            // rely on.
            private static int sequenceIndex = 1;
            private static int sequenceState = 0;

            public void onFailed(Object response) {
                // This works out to sequenceIndex + 87, and i7 to sequenceState + 33.
                // Starting from 1 and adding only even totals keeps sequenceIndex odd and
                // sequenceState even here.
                int i = ((sequenceIndex ^ 87) | (sequenceIndex & 87)) << 1;
                int i2 = -(sequenceIndex ^ 87);
                int i3 = (i & i2) + (i | i2);
                sequenceState = i3 % 128;
                int i4 = i3 % 2;

                this.callback.onFailed(response);
                int i5 = sequenceState;
                int i6 = i5 & -34;
                int i7 = (i6 | (~i5 & 33)) + ((i5 & 33) << 1);
                sequenceIndex = i7 % 128;
                int i8 = i7 % 2;

            }

            public void onStart() {
                int i = sequenceIndex;
                // Doubling i OR 61 and subtracting i XOR 61 leaves i + 61, so index 1 gives state
                // 62.
                int i2 = ((i & 61) | (i ^ 61)) << 1;
                int i3 = -((i | 61) & (~(i & 61)));
                int i4 = (i2 & i3) + (i2 | i3);
                sequenceState = i4 % 128;
                int i5 = i4 % 2;

                this.callback.onStart();
                int i6 = sequenceState;
                // state + 69; from 62 that is 131, stored as 3, and since 131 is odd the block
                // below is passed over.
                int i8 = (i6 ^ 69) + ((i6 & 69) << 1);
                sequenceIndex = i8 % 128;
                if ((i8 % 2 != 0 ? '-' : 'H') == 'H') {
                    try {
                        throw null;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            }

            public void onSuccess(Object response) {
                int i = sequenceIndex;
                int i2 = (i & 5) + (i | 5);
                sequenceState = i2 % 128;
                // i2 is sequenceIndex + 5, which is even while the index is odd. The delegate
                // therefore receives onSuccess only through the call after this block.
                if (i2 % 2 != 0) {
                    this.callback.onSuccess(response);
                    try {
                        int i3 = 54 / 0;
                    } catch (Throwable th) {
                        throw th;
                    }
                }

                this.callback.onSuccess(response);
                // i5 is sequenceIndex + 91, which is even for an odd index, so this block is
                // passed over too.
                int i4 = sequenceIndex;
                int i5 = (i4 & 91) + (i4 | 91);
                sequenceState = i5 % 128;
                if (i5 % 2 != 0) {
                    try {
                        int i6 = 41 / 0;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            }
        }, new GenericRequestModel<>(this.activity, sekehSdkModel.getDeviceId(), paymentCommandParams), ServiceList.SDK_PAYMENT.getValue());
        // sequenceBase + 9, that is 10.
        int i = (sequenceBase & 9) + (sequenceBase | 9);
        sequenceIndex = i % 128;
        int i2 = i % 2;
    }

    /**
     * Unlike the other requests, takes the device id as a string and sends it in a
     * GeneralRequestModel with no command parameters, to SDK_MERCHANT_INQUIRY.
     */
    public void merchantInquiry(final WebServiceCallBack<Object> webServiceCallBack, String deviceId, SekehSdkModel sekehSdkModel) {
        new WebServiceController<>(this.activity, sekehSdkModel).callPost(new WebServiceCallBack<Object>() {
            private WebServiceCallBack callback = webServiceCallBack;
            private static int sequenceIndex = 1;
            private static int sequenceState = 0;

            public void onFailed(Object response) {
                int i = (sequenceIndex & 124) + (sequenceIndex | 124);
                // Adding i AND -1 to i OR -1 gives i - 1, so i2 is sequenceIndex + 123; an odd
                // index makes it even, which selects the else branch, e.g. index 1 gives state
                // 124.
                int i2 = (i & -1) + (i | -1);
                sequenceState = i2 % 128;
                if ((i2 % 2 != 0 ? 'C' : '\u001f') == 'C') {
                    this.callback.onFailed(response);
                    try {
                        throw null;
                    } catch (Throwable th) {
                        throw th;
                    }
                } else {
                    this.callback.onFailed(response);
                    int i3 = sequenceIndex;
                    // sequenceIndex + 61, even for an odd index, so the block below is not
                    // entered; from index 1 the state ends at 62.
                    int i4 = (i3 & 62) + (i3 | 62) - 1;
                    sequenceState = i4 % 128;
                    if ((i4 % 2 != 0 ? 17 : 0) != 0) {
                        try {
                            throw null;
                        } catch (Throwable th2) {
                            throw th2;
                        }
                    }
                }
            }

            public void onStart() {
                int i = sequenceIndex;
                // sequenceIndex + 93; index 1 gives 94, which is even, so control reaches the
                // single onStart call below.
                int i2 = (i ^ 93) + ((i & 93) << 1);
                sequenceState = i2 % 128;
                if (i2 % 2 != 0) {
                    this.callback.onStart();
                    try {
                        throw null;
                    } catch (Throwable th) {
                        throw th;
                    }
                }

                this.callback.onStart();
                int i4 = sequenceState;
                // state + 77; from 94 that is 171, stored as 43, and because it is odd the
                // comparison with 8 fails and the method returns normally.
                int i6 = (i4 & 77) + (i4 | 77);
                sequenceIndex = i6 % 128;
                if ((i6 % 2 != 0 ? 'I' : 8) == 8) {
                    try {
                        throw null;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            }

            public void onSuccess(Object response) {
                int i = sequenceState;
                // state + 43; the handlers here keep the state even, so i2 is odd and the
                // early-return path is taken, e.g. state 94 gives 137 and index 9.
                int i2 = ((i & 44) + (i | 44)) - 1;
                sequenceIndex = i2 % 128;
                if ((i2 % 2 == 0 ? '\\' : 'R') == 'R') {
                    this.callback.onSuccess(response);
                    return;
                }
                this.callback.onSuccess(response);
                try {
                    int i3 = 26 / 0;
                } catch (Throwable th) {
                    throw th;
                }
            }
        }, new GeneralRequestModel(this.activity, deviceId), ServiceList.SDK_MERCHANT_INQUIRY.getValue());
        // Depends only on sequenceBase: 1 + 53 = 54, which is even, so the block is skipped.
        int i = sequenceBase + 53;
        sequenceIndex = i % 128;
        if ((i % 2 != 0 ? 77 : 39) != 39) {
            try {
                int i2 = 54 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Posts the OTP request parameters with the device id to SDK_REQUEST_OTP.
     */
    public void requestOTP(final WebServiceCallBack<Object> webServiceCallBack, OtpRequestCommandParam otpRequestCommandParam, SekehSdkModel sekehSdkModel) {
        new WebServiceController<>(this.activity, sekehSdkModel).callPost(new WebServiceCallBack<Object>() {
            private WebServiceCallBack callback = webServiceCallBack;
            private static int sequenceIndex = 1;
            private static int sequenceState = 0;

            public void onFailed(Object response) {
                int i = sequenceIndex;
                // (i AND 2) + (i OR 2) - 1 is sequenceIndex + 1, which is even for an odd index,
                // so the first branch runs.
                int i2 = (i & 2) + (i | 2) - 1;
                sequenceState = i2 % 128;
                if ((i2 % 2 == 0 ? 'A' : 'S') == 'A') {
                    this.callback.onFailed(response);
                    int i3 = sequenceState;
                    // state + 107 turns the even state back into an odd index.
                    int i4 = (i3 ^ 107) + ((i3 & 107) << 1);
                    sequenceIndex = i4 % 128;
                    int i5 = i4 % 2;
                } else {
                    this.callback.onFailed(response);
                    try {
                        throw null;
                    } catch (Throwable th2) {
                        throw th2;
                    }
                }
            }

            public void onStart() {
                // sequenceIndex + 25; index 1 gives 26, which is even and selects the first
                // branch, and then 26 + 87 = 113 becomes the new index.
                int i = (sequenceIndex & 25) + (sequenceIndex | 25);
                sequenceState = i % 128;
                if ((i % 2 != 0 ? '+' : '*') == '*') {
                    this.callback.onStart();
                    int i2 = sequenceState + 87;
                    sequenceIndex = i2 % 128;
                    int i3 = i2 % 2;
                } else {
                    this.callback.onStart();
                    try {
                        throw null;
                    } catch (Throwable th2) {
                        throw th2;
                    }
                }
            }

            public void onSuccess(Object response) {
                int i = sequenceIndex;
                // sequenceIndex + 91; with index 113 that is 204, which is even, so the else
                // branch passes the response on, and 113 + 81 = 194 is even as well.
                int i2 = (i ^ 91) + ((i & 91) << 1);
                sequenceState = i2 % 128;
                if ((i2 % 2 == 0 ? ';' : 'p') == 'p') {
                    this.callback.onSuccess(response);
                    try {
                        throw null;
                    } catch (Throwable th) {
                        throw th;
                    }
                } else {
                    this.callback.onSuccess(response);
                    int i3 = sequenceIndex + 81;
                    sequenceState = i3 % 128;
                    if (i3 % 2 != 0) {
                        try {
                            int i4 = 67 / 0;
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                }
            }
        }, new GenericRequestModel<>(this.activity, sekehSdkModel.getDeviceId(), otpRequestCommandParam), ServiceList.SDK_REQUEST_OTP.getValue());
        // 1 + 33 = 34; no branch reads it.
        int i = sequenceBase + 33;
        sequenceIndex = i % 128;
        int i2 = i % 2;
    }

    /**
     * Posts the card-delete parameters with the device id to SDK_CARD_DELETE.
     */
    public void cardDelete(final WebServiceCallBack<Object> webServiceCallBack, CardDeleteCommandParam cardDeleteCommandParam, SekehSdkModel sekehSdkModel) {
        new WebServiceController<>(this.activity, sekehSdkModel).callPost(new WebServiceCallBack<Object>() {
            private WebServiceCallBack callback = webServiceCallBack;
            private static int sequenceIndex = 1;
            private static int sequenceState = 0;

            public void onFailed(Object response) {
                // These handlers start from the state rather than the index: state + 17, and since
                // the state starts at 0 the first event sets the index to 17.
                int i = (sequenceState & 17) + (sequenceState | 17);
                sequenceIndex = i % 128;
                int i2 = i % 2;

                this.callback.onFailed(response);
                int i3 = sequenceIndex;
                int i4 = (i3 & 4) + (i3 | 4);
                // OR with -1 gives -1, so i6 is -2 minus NOT i4, which equals i4 - 1, that is
                // sequenceIndex + 3; from 17 it is 20, which is even, so the block below is
                // skipped.
                int i5 = i4 | -1;
                int i6 = (i5 << 1) - (~i4);
                sequenceState = i6 % 128;
                if ((i6 % 2 != 0 ? '\n' : 'N') == '\n') {
                    try {
                        int i7 = 24 / 0;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            }

            public void onStart() {
                int i = sequenceState;
                int i2 = (i & 37) + (i | 37);
                sequenceIndex = i2 % 128;
                int i3 = i2 % 2;

                this.callback.onStart();
                int i4 = sequenceIndex;
                int i5 = i4 | 75;
                // NOT (i4 AND 75) AND (i4 OR 75) is i4 XOR 75, and twice the OR minus the XOR is
                // i4 + 75; an odd index such as 37 gives an even state, 112.
                int i6 = (i5 << 1) - (~(i4 & 75) & i5);
                sequenceState = i6 % 128;
                int i7 = i6 % 2;
            }

            public void onSuccess(Object response) {
                int i = sequenceState + 10;
                // NOT i + 2i equals i - 1, so i4 is state + 9; an even state makes it odd and
                // sends control to the else branch, e.g. state 0 gives index 9 and then state 56.
                int i4 = ~i + (i << 1);
                sequenceIndex = i4 % 128;
                if ((i4 % 2 == 0 ? 'J' : 0) == 'J') {
                    this.callback.onSuccess(response);
                    try {
                        throw null;
                    } catch (Throwable th) {
                        throw th;
                    }
                } else {
                    this.callback.onSuccess(response);
                    int i5 = sequenceIndex;
                    int i6 = (i5 & 47) + (i5 | 47);
                    sequenceState = i6 % 128;
                    int i7 = i6 % 2;
                }
            }
        }, new GenericRequestModel<>(this.activity, sekehSdkModel.getDeviceId(), cardDeleteCommandParam), ServiceList.SDK_CARD_DELETE.getValue());
        // 1 + 37 = 38, which is even, so the block below is not reached.
        int i = (sequenceBase ^ 37) + ((sequenceBase & 37) << 1);
        sequenceIndex = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 0) {
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
    }
}

/*
 * Carries a payment command's card authentication data, PAN, RRN, amount, signature and payer id
 * as Gson-serialized fields, on top of CommandParamsModel, which receives the activity. Like
 * CardAuthenticateData, each accessor advances two static counters kept in 0..127 and shared by
 * every instance. Their parity decides whether some calls complete or throw. Setters store their
 * value before any such check.
 */
package com.gallaren.mobileSdk.payment.model.payment;

import androidx.appcompat.app.AppCompatActivity;

import com.gallaren.mobileSdk.payment.model.general.CommandParamsModel;
import com.google.gson.annotations.SerializedName;

public class PaymentCommandParams extends CommandParamsModel {
    // Rolling counters whose parity picks the guard branches below
    private static int        stepCounter  = 1;
    private static int        mixCounter   = 0;

    /**
     * Starts with an empty CardAuthenticateData, so the nested object is non-null until
     * setCardAuthenticateData replaces it.
     */
    public PaymentCommandParams(AppCompatActivity activity) {
        super(activity);
        cardAuthenticateData = new CardAuthenticateData();
    }

    @SerializedName("rrn")
    public String rrn;
    @SerializedName("pan")
    public String pan;
    @SerializedName("cardAuthenticateData")
    public CardAuthenticateData cardAuthenticateData;

    /**
     * Always returns the field; only the two counters change.
     */
    public CardAuthenticateData getCardAuthenticateData() {
        mixCounter = (stepCounter + 93) % 128;
        CardAuthenticateData ret = cardAuthenticateData;
        stepCounter = (mixCounter + 101) % 128;
        return ret;
    }

    /**
     * Starting from mixCounter 0, first is 23 and second is 61, both odd, so pan is returned and
     * stepCounter ends at 61.
     */
    public String getPan() {
        int base = mixCounter;
        int first = base + 23;
        stepCounter = first % 128;
        String ret;
        if (first % 2 == 0)
            throw (NullPointerException)(Object) null;
        ret = pan;
        int second = base + 61;
        stepCounter = second % 128;
        if (second % 2 == 0) {
            int trap = 16 / 0;
        }
        return ret;
    }

    /**
     * Starting from stepCounter 1, next is 110, which is even, so rrn is returned and mixCounter
     * becomes 110. An odd next throws before the field is read.
     */
    public String getRrn() {
        int next = stepCounter + 109;
        mixCounter = next % 128;
        String ret;
        if (next % 2 != 0)
            throw (NullPointerException)(Object) null;
        ret = rrn;
        return ret;
    }

    /**
     * amount is read before the parity check, which only decides whether the call returns it.
     */
    public long getAmount() {
        int next = stepCounter + 5;
        mixCounter = next % 128;
        long ret = amount;
        if (next % 2 != 0) {
            int trap = 40 / 0;
        }
        return ret;
    }

    @SerializedName("amount")
    public long amount;

    /**
     * Assigns every field as given. signature and payerId are private, so outside this class they
     * are read through getSignature and getPayerId.
     */
    public PaymentCommandParams(AppCompatActivity activity, CardAuthenticateData cardAuthenticateData, String pan, String rrn, long amount, String signature, Long payerId) {
        super(activity);
        this.cardAuthenticateData = cardAuthenticateData;
        this.pan = pan;
        this.rrn = rrn;
        this.amount = amount;
        this.signature = signature;
        this.payerId = payerId;
    }

    public String getSignature() {
        int base = stepCounter;
        int first = base + 113;
        mixCounter = first % 128;
        String ret = signature;
        if (first % 2 != 0) {
            int trap = 67 / 0;
        }
        int second = base + 65;
        mixCounter = second % 128;
        if (second % 2 == 0)
            return ret;
        else
            throw (NullPointerException)(Object) null;
    }

    @SerializedName("signature")
    private String signature;

    public void setCardAuthenticateData(CardAuthenticateData cardData) {
        int next = stepCounter + 25;
        mixCounter = next % 128;
        cardAuthenticateData = cardData;
        if (next % 2 != 0) {
            int trap = 96 / 0;
        }
    }

    /**
     * Stores rrn unconditionally; only stepCounter moves, and it is derived from mixCounter.
     */
    public void setRrn(String rrn_) {
        int base = mixCounter;
        stepCounter = (base + 99) % 128;
        rrn = rrn_;
        stepCounter = (base + 17) % 128;
    }

    /**
     * Stores amount unconditionally. Starting from mixCounter 0, stepCounter becomes 77 and
     * mixCounter becomes 88.
     */
    public void setAmount(long amount_) {
        int next = (mixCounter + 77) % 128;
        stepCounter = next;
        amount = amount_;
        mixCounter = (next + 11) % 128;
    }

    public void setPan(String pan_) {
        int base = mixCounter;
        int first = base + 57;
        stepCounter = first % 128;
        pan = pan_;
        if (first % 2 == 0) {
            int trap = 43 / 0;
        }
        stepCounter = (base + 51) % 128;
    }

    /**
     * The signature is stored before either check, so it stays set even when the call throws.
     */
    public void setSignature(String signature_) {
        int base = stepCounter;
        int first = base + 105;
        mixCounter = first % 128;
        signature = signature_;
        if (first % 2 != 0) {
            int trap = 39 / 0;
        }
        int second = base + 51;
        mixCounter = second % 128;
        if (second % 2 != 0)
            throw (NullPointerException)(Object) null;
    }

    @SerializedName("payerId")
    private Long payerId;

    /**
     * Starting from stepCounter 1, next is 8, which is even, so payerId is returned, possibly
     * null.
     */
    public Long getPayerId() {
        int next = stepCounter + 7;
        mixCounter = next % 128;
        Long ret;
        if (next % 2 == 0)
            ret = payerId;
        else
            throw (NullPointerException)(Object) null;
        return ret;
    }

    /**
     * stepCounter is updated from the wrapped value only after the store and the parity check.
     */
    public void setPayerId(Long payerId_) {
        int next = stepCounter + 17;
        int wrapped = next % 128;
        mixCounter = wrapped;
        payerId = payerId_;
        if (next % 2 != 0) {
            int trap = 75 / 0;
        }
        stepCounter = (wrapped + 51) % 128;
    }
}

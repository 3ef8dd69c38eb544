/*
 * Holds the fields of an SDK request, which Gson reads and writes under the @SerializedName keys,
 * and isValid checks that the required fields are filled in. Two static counters are shared by
 * every instance and rewritten by isValid and by each getter and setter. The parity of one counter
 * decides whether a call returns or throws, so each result depends on the accessors that ran
 * before it. The counters are updated without locking.
 */
package com.gallaren.mobileSdk;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SekehSdkModel implements Serializable {

    // Call counters; for some parities the accessors throw.
    private static int state = 1;
    /**
     * Defaults to 0. The accessors that test this counter throw when it is odd, so they pass at
     * the start.
     */
    private static int lastState;

    @SerializedName("clientId")
    private String clientId;

    @SerializedName("publicKey")
    private String publicKey;

    @SerializedName("amount")
    private long amount;

    @SerializedName("mobileNo")
    private String mobileNo;

    @SerializedName("rrn")
    private String rrn;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("signature")
    private String signature;

    /**
     * Boxed, so it may be null, and isValid does not look at it.
     */
    @SerializedName("payerId")
    private Long payerId;

    /**
     * clientId is left null here, so isValid returns false until setClientId stores a non-empty
     * value.
     */
    public SekehSdkModel(String publicKey, long amount, String mobileNo, String rrn, String deviceId, String signature, Long payerId) {
        this.publicKey = publicKey;
        this.amount = amount;
        this.mobileNo = mobileNo;
        this.rrn = rrn;
        this.deviceId = deviceId;
        this.signature = signature;
        this.payerId = payerId;
    }

    public SekehSdkModel() {
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so null fields fail these checks.
     */
    public boolean isValid(){
        lastState = (state + 1) % 128;
        if (!TextUtils.isEmpty(publicKey)) {
            int next = state + 85;
            lastState = next % 128;
            // With the initial odd state, e.g. 1, next is 86, so amount > 0 is used. An even state
            // gives an odd next and requires amount > 1.
            boolean amountOk = next % 2 != 0 ? amount > 1 : amount > 0;
            if (amountOk && !TextUtils.isEmpty(mobileNo)) {
                next = state + 119;
                lastState = next % 128;
                // state + 119 is odd only for an even state, so this throw, and the one for state
                // + 53 below, fire only when state is even.
                if (next % 2 != 0) {
                    TextUtils.isEmpty(rrn);
                    throw new ArithmeticException("/ by zero");
                }
                if (!TextUtils.isEmpty(rrn) && !TextUtils.isEmpty(deviceId)) {
                    next = state + 53;
                    lastState = next % 128;
                    if (next % 2 != 0) {
                        TextUtils.isEmpty(signature);
                        throw new NullPointerException();
                    }
                    if (!TextUtils.isEmpty(signature) && !TextUtils.isEmpty(clientId)) {
                        // On success, state is rebuilt from lastState. From state 1, lastState is
                        // 54 here, state becomes 103 and next is 144, so the method returns true
                        // and state stays odd.
                        state = (lastState + 49) % 128;
                        next = state + 41;
                        lastState = next % 128;
                        if (next % 2 != 0) {
                            throw new NullPointerException();
                        }
                        return true;
                    }
                }
            }
        }
        // On each path that returns false, lastState was last set to state plus an odd constant.
        // An odd state therefore leaves lastState even and the new state odd.
        state = (lastState + 41) % 128;
        return false;
    }

    public String getPublicKey() {
        lastState = (state + 75) % 128;
        String result = publicKey;
        lastState = (state + 89) % 128;
        return result;
    }

    /**
     * The key is stored before the check, so it is kept even when the call throws. The call throws
     * for an odd lastState, e.g. 1 gives next 76.
     */
    public void setPublicKey(String publicKey) {
        int next = lastState + 75;
        state = next % 128;
        this.publicKey = publicKey;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
    }

    public long getAmount() {
        lastState = (state + 111) % 128;
        long result = amount;
        int next = state + 85;
        lastState = next % 128;
        // Throws when state is even. State 2 gives next 87 and throws, while state 1 gives 86 and
        // returns the amount.
        if (next % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return result;
    }

    public void setAmount(long amount) {
        int next = lastState + 81;
        state = next % 128;
        this.amount = amount;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
    }

    public String getMobileNo() {
        state = (lastState + 97) % 128;
        String result = mobileNo;
        int next = lastState + 117;
        state = next % 128;
        if (next % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        return result;
    }

    public void setMobileNo(String mobileNo) {
        // Unlike the other setters, this one has no throw, but it still moves both counters and so
        // changes what later accessors do.
        state = (lastState + 93) % 128;
        this.mobileNo = mobileNo;
        lastState = (state + 125) % 128;
    }

    public String getRrn() {
        int next = lastState + 21;
        state = next % 128;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
        return rrn;
    }

    public void setRrn(String rrn) {
        // rrn is stored before the check, which throws when state is even, e.g. state 4 gives next
        // 97.
        int next = state + 93;
        lastState = next % 128;
        this.rrn = rrn;
        if (next % 2 != 0) {
            throw new NullPointerException();
        }
        next = lastState + 19;
        state = next % 128;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
    }

    public String getDeviceId() {
        int next = lastState + 93;
        state = next % 128;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        // The next assignment replaces this state. The call throws when lastState is odd, after
        // deviceId has been stored.
        state = (lastState + 53) % 128;
        this.deviceId = deviceId;
        int next = lastState + 67;
        state = next % 128;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
    }

    public String getSignature() {
        lastState = (state + 73) % 128;
        String result = signature;
        int next = state + 91;
        lastState = next % 128;
        if (next % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return result;
    }

    public void setSignature(String signature) {
        int next = lastState + 5;
        state = next % 128;
        this.signature = signature;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
    }

    public String getClientId() {
        lastState = (state + 111) % 128;
        String result = clientId;
        int next = state + 15;
        lastState = next % 128;
        if (next % 2 != 0) {
            throw new NullPointerException();
        }
        return result;
    }

    public void setClientId(String clientId) {
        // clientId is stored before the check. State 1 gives next 22, so the call returns
        // normally.
        int next = state + 21;
        lastState = next % 128;
        this.clientId = clientId;
        if (next % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    public Long getPayerId() {
        // lastState 0 gives next 1 and returns payerId, while lastState 1 gives 2 and throws.
        int next = lastState + 1;
        state = next % 128;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
        return payerId;
    }

    public void setPayerId(Long payerId) {
        // Throws after storing when state is even. State 1 gives next 100 and passes.
        int next = state + 99;
        lastState = next % 128;
        this.payerId = payerId;
        if (next % 2 != 0) {
            throw new NullPointerException();
        }
    }
}

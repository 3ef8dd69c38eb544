/*
 * Carries the three values the OTP request needs, which Gson writes under trackingCode, amount and
 * pan. amount goes out as a JSON number because it is a long, and no field changes after
 * construction.
 */
package com.gallaren.mobileSdk.payment.model.otp;

import com.gallaren.mobileSdk.payment.model.general.CommandParamsModel;
import com.google.gson.annotations.SerializedName;

public class OtpRequestCommandParam extends CommandParamsModel {
    @SerializedName("trackingCode")
    private String trackingCode;
    @SerializedName("amount")
    private long amount;
    @SerializedName("pan")
    private String pan;

    public OtpRequestCommandParam(String trackingCode, long amount, String pan) {
        this.trackingCode = trackingCode;
        this.amount = amount;
        this.pan = pan;
    }
}

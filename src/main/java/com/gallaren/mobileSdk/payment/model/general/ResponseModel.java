/*
 * Gson fills the public fields from the server's JSON using the @SerializedName keys, and absent
 * keys leave a field null. SekehSdkExampleActivity reads message, trackingCode and
 * referenceNumber.
 */
package com.gallaren.mobileSdk.payment.model.general;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseModel implements Serializable {
    @SerializedName("message")
    public String message;
    @SerializedName("referenceNumber")
    public String referenceNumber;
    @SerializedName("dateTime")
    public String dateTime;
    @SerializedName("requestRRN")
    public String requestRRN;
    @SerializedName("trackingCode")
    public String trackingCode;
}

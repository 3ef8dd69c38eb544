/*
 * Gson populates the private fields directly and there are no setters, so values come only from
 * the parsed JSON. Any key missing from the answer leaves its field null, so cards can be null.
 */
package com.gallaren.mobileSdk.payment.model.inquiry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The merchant inquiry's answer: the app being paid, the payer's saved cards and the payment's tracking code.
 */
public class MerchantInquiryResponse implements Serializable {
    @SerializedName("appInfo")
    private AppInfo appInfo;
    @SerializedName("cards")
    private List<CardModel> cards;
    @SerializedName("trackingCode")
    private String trackingCode;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Returns the parsed list itself rather than a copy, so a caller's changes show here too.
     */
    public List<CardModel> getCards() {
        return cards;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    /**
     * The nested description of the app being paid. Gson fills it from the "appInfo" object, and
     * applicationLogo holds whatever string the server sent.
     */
    public static class AppInfo implements Serializable {
        @SerializedName("merchantTitle")
        private String merchantTitle;
        @SerializedName("applicationTitle")
        private String applicationTitle;
        @SerializedName("applicationLogo")
        private String applicationLogo;
        @SerializedName("infoMessage")
        private String infoMessage;

        public String getMerchantTitle() {
            return merchantTitle;
        }

        public String getApplicationTitle() {
            return applicationTitle;
        }

        public String getApplicationLogo() {
            return applicationLogo;
        }

        public String getInfoMessage() {
            return infoMessage;
        }
    }
}

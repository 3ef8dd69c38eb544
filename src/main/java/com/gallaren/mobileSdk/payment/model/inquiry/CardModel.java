/*
 * Gson fills pan and expDate by reflection, and there are no setters; CardsArrayAdapter masks and
 * filters the cards by their pan.
 */
package com.gallaren.mobileSdk.payment.model.inquiry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A card the payer saved.
 */
public class CardModel implements Serializable {
    @SerializedName("pan")
    private String pan;
    @SerializedName("expDate")
    private String expDate;

    public String getPan() {
        return pan;
    }

    public String getExpDate() {
        return expDate;
    }
}

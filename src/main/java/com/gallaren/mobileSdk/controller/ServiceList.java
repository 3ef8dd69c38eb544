/*
 * Maps each server command to its relative path, read through getValue; every path shares the
 * "mobileSdk/" prefix and none starts with a slash.
 */
package com.gallaren.mobileSdk.controller;

/**
 * The server's commands, as paths under the base URL.
 */
public enum ServiceList {
    SDK_MERCHANT_INQUIRY("mobileSdk/merchantInquiry"),
    SDK_REQUEST_OTP("mobileSdk/requestOtp"),
    SDK_PAYMENT("mobileSdk/payment"),
    SDK_CARD_DELETE("mobileSdk/cardDelete");

    private final String value;

    ServiceList(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

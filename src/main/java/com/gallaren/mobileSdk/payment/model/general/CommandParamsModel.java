/*
 * An empty Serializable base type that command parameter models such as OtpRequestCommandParam
 * extend; both constructors do nothing.
 */
package com.gallaren.mobileSdk.payment.model.general;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;

/**
 * A request's "commandParams": the base of every command's parameters (the merchant inquiry has none).
 */
public class CommandParamsModel implements Serializable {

    public CommandParamsModel() {
    }

    public CommandParamsModel(AppCompatActivity context) {
    }
}

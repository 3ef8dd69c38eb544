/*
 * Request whose commandParams is a plain CommandParamsModel built from the same activity, next to
 * the context block that RequestModel builds from the activity and device id.
 */
package com.gallaren.mobileSdk.payment.model.general;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.annotations.SerializedName;

public class GeneralRequestModel extends RequestModel{
    @SerializedName("commandParams")
    public CommandParamsModel commandParams;

    public GeneralRequestModel(AppCompatActivity context, String deviceId) {
        super(context, deviceId);
        this.commandParams = new CommandParamsModel(context);
    }
}

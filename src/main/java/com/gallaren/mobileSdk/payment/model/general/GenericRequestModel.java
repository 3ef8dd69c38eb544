/*
 * Typed request that carries a command parameter object built by the caller, any
 * CommandParamsModel subtype such as CardDeleteCommandParam, next to the context block that
 * RequestModel builds.
 */
package com.gallaren.mobileSdk.payment.model.general;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.annotations.SerializedName;

public class GenericRequestModel<T extends CommandParamsModel> extends RequestModel{
    @SerializedName("commandParams")
    public  T commandParams;

    public GenericRequestModel(AppCompatActivity context, String deviceId, T commandParams){
        super(context, deviceId);
        this.commandParams = commandParams;
    }
}

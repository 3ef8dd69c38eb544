/*
 * Shows the whole host-side flow in one onCreate: build a SekehSdkModel, give it a client id, pass
 * it with a listener to SekehSdk.Builder, and call execute. The listener's two methods only print
 * the fields of the ExceptionModel or ResponseModel they receive, which shows the fields a host
 * can read.
 */
package com.gallaren.mobileSdk.example;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gallaren.mobileSdk.SekehSdkModel;
import com.gallaren.mobileSdk.payment.model.general.ExceptionModel;
import com.gallaren.mobileSdk.payment.model.general.ResponseModel;
import com.gallaren.mobileSdk.ui.SekehSdk;

/**
 * An example host app's part: builds the payment's model, starts the SDK and prints what its
 * callback receives.
 */
public class SekehSdkExampleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The seven constructor values are positional, so their order must match SekehSdkModel's
        // constructor.
        SekehSdkModel model = new SekehSdkModel("host-public-key", 150000, "09120000000", "RRN-0001", "device-1", "host-signature", 7L);
        model.setClientId("host-client");
        new SekehSdk.Builder(this, model, new SekehSdk.SdkCallbackListener() {
            @Override
            public void onError(ExceptionModel error) {
                System.out.println("SekehSdk error: " + error.code + " " + error.type + ": " + error.message);
            }

            @Override
            public void onResult(ResponseModel result) {
                System.out.println("SekehSdk result: " + result.message + ", tracking code " + result.trackingCode
                        + ", reference " + result.referenceNumber);
            }
        }).execute();
    }
}

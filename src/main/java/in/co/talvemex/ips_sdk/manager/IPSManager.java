/*
 * Entry point that hands a host app's signed request to the SDK's Android components. Both public
 * methods pack the raw request JSON and its signature into a Bundle under the
 * GeneralRequestParameters keys. getPaymentModeList starts GetPaymentModeService behind a blocking
 * progress dialog. initiatePayment also parses the JSON with Gson and opens the PaymentRequest
 * screen.
 */
package in.co.talvemex.ips_sdk.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.google.gson.Gson;

import in.co.talvemex.ips_sdk.PaymentRequest;
import in.co.talvemex.ips_sdk.R;
import in.co.talvemex.ips_sdk.service.GetPaymentModeService;
import in.co.talvemex.ips_sdk.util.Config;
import in.co.talvemex.ips_sdk.util.RequestParameters.GeneralRequestParameters;

import unnamed.PaymentRequestModel;

/**
 * IPS SDK list of all the method with appropriate params
 * ----------------------------------------------------------------------------------------------------------------------------------------
 * <p>Using following methods we can open payment screen, as per requirement</p>
 * <p> ----- Library Version ------------- </p>
 * number|name|description
 * 1|getLibVersion|param => none; param type => none; return => String;
 * <p> ---- Payment screen launch ------------</p>
 * 1|initiatePayment|param => request_json , request_checksum; param type => String;activity => Activity; return => none (starts the PaymentRequest screen)
 */
public class IPSManager {
    private final String TAG = "IPSManager";

    /**
     * @return library version
     */
    public String getLibVersion() {
        // Since the version is held as the double 4.0, this returns the string "4.0".
        return String.valueOf(Config.LIBRARY_SDK_VERSION);
    }

    /**
     * Get Payment modes already set up..
     * @param activity App Activity
     * @param hash Checksum: Signed String
     * @param requestJSON: Request Json
     * @return ProgressDialog shown while the payment modes are requested
     */
    public ProgressDialog getPaymentModeList(Activity activity, String hash, String requestJSON) {
        Intent intent;
        Bundle bundle = new Bundle();
        ProgressDialog mProgressDialog = null;
        try {
            // The dialog cannot be cancelled, so the caller owns it and must dismiss it itself. If
            // construction throws, the method returns null.
            mProgressDialog = new ProgressDialog(activity);
            // show() comes before setContentView so the custom layout replaces the default content
            // a ProgressDialog builds when first shown. The transparent window background then
            // leaves only that layout visible.
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);

            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mProgressDialog.setContentView(R.layout.progress_dialog);

        } catch (Exception e) {
            // A dialog failure is only printed, and the service below is still started.
            e.printStackTrace();
        }
        bundle.putString(GeneralRequestParameters.HOST_REQUEST, requestJSON);
        bundle.putString(GeneralRequestParameters.HOST_REQUEST_SIGNED, hash);
        intent = new Intent(activity, GetPaymentModeService.class);
        intent.putExtras(bundle);
        activity.startService(intent);
        return mProgressDialog;
    }



    /**
     * Start payment here
     * @param activity activity
     * @param requestJSON: request json
     * @param hash: signed
     */
    public void initiatePayment(Activity activity, String requestJSON, String hash) {
        Intent intent;
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        // Malformed JSON makes Gson throw here, before any extras are set or the screen is
        // started.
        PaymentRequestModel paymentRequestModel = gson.fromJson(requestJSON, PaymentRequestModel.class);
        bundle.putString(GeneralRequestParameters.HOST_REQUEST_SIGNED, hash);
        bundle.putString(GeneralRequestParameters.HOST_REQUEST, requestJSON);
        // The screen receives the raw JSON, its signature and the parsed model under separate
        // keys.
        bundle.putSerializable(GeneralRequestParameters.CAPTURE_CHANNEL_REQUEST, paymentRequestModel);
        intent = new Intent(activity, PaymentRequest.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        String mobileNumber = paymentRequestModel.mobileNumber;

    }

}

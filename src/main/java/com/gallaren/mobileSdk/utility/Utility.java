/*
 * The instance methods read the host app through the activity given to getInstance, which builds a
 * new Utility on each call. The static checks need no instance.
 */
package com.gallaren.mobileSdk.utility;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the request context says about the host app, and small checks.
 */
public final class Utility {
    private final AppCompatActivity activity;

    private Utility(AppCompatActivity activity) {
        this.activity = activity;
    }

    public static Utility getInstance(AppCompatActivity activity) {
        return new Utility(activity);
    }

    public String getPlatform() {
        return "android";
    }

    /** The host app, as the server knows its client: its package name. */
    public String getClientSecret() {
        // Returns the package name and reads nothing else.
        return activity.getPackageName();
    }

    /** The host app's version name. */
    public String getVersion() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty string rather than null.
            return "";
        }
    }

    /**
     * Tries a JSON object first, then an array, and text that parses as either counts as valid;
     * e.g. "[1]" passes, while "1" and "" fail.
     */
    public static boolean isJSONValid(String text) {
        try {
            new JSONObject(text);
        } catch (JSONException e) {
            try {
                new JSONArray(text);
            } catch (JSONException e2) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {
        // Only ConnectionResult.SUCCESS counts; every other status, including one an update could
        // resolve, returns false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}

/*
 * A lazily created singleton. init must get the Application before values are read; until then
 * preferences is null and every getter returns its fallback.
 */
package ir.dorrora.sdk724.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings, kept in the shared preferences file "sdk724_settings": the payment server's
 * address ("server_url", by default a server on this machine), the app id of the payment session
 * ("app_id"), the merchant's configuration and the payer's account.
 */
public class SdkSettings {

    public static final String PREFERENCES = "sdk724_settings";
    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8724/";

    private static SdkSettings instance = null;
    private SharedPreferences preferences;

    public static synchronized SdkSettings getInstance() {
        if (instance == null)
            instance = new SdkSettings();
        return instance;
    }

    public void init(Application application) {
        preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void release() {
        // Drops only the singleton reference. The stored preferences stay on disk, and the next
        // getInstance returns an uninitialised object.
        instance = null;
    }

    /** The server's base URL, ending in "/". */
    public String getServerUrl() {
        return get("server_url", DEFAULT_SERVER_URL);
    }

    /** A setting's value, or "" when it is not set. */
    public String get(String key) {
        return get(key, "");
    }

    private String get(String key, String fallback) {
        // A missing key and an uninitialised store both give the fallback; since the fallback is
        // never null here, callers never get null.
        return preferences == null ? fallback : preferences.getString(key, fallback);
    }
}

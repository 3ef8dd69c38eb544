/*
 * A process-wide singleton; init must run before getAppId, or getAppId returns null.
 */
package ir.dorrora.sdk724.data;

import android.app.Activity;
import android.content.Context;

/**
 * The payment session the screen serves: its app id comes from the starting intent's "app_id"
 * extra, or else from the "app_id" setting.
 */
public class SdkSessionStore {

    private static SdkSessionStore instance = null;
    private String appId;

    public static synchronized SdkSessionStore getInstance() {
        if (instance == null)
            instance = new SdkSessionStore();
        return instance;
    }

    public void init(Context context) {
        // Only an Activity has an intent, so any other Context goes straight to the stored
        // setting, which is "" when unset.
        String extra = context instanceof Activity ? ((Activity) context).getIntent().getStringExtra("app_id") : null;
        appId = extra != null ? extra : SdkSettings.getInstance().get("app_id");
    }

    public void release() {
        instance = null;
    }

    public String getAppId() {
        return appId;
    }
}

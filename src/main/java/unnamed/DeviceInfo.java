/*
 * Gathers the device facts and payer settings that go into requests. Build fields are read on each
 * call, the Android ID is read once in init, and the account, phone and address come from
 * SdkSettings on every call, so a changed setting shows up at once.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import ir.dorrora.sdk724.data.SdkSettings;

/**
 * The device the payment is made on, and the payer's account (the "account" setting; the
 * "phone" and "address" settings go to the receipt details).
 */
public class DeviceInfo {

    /** The client type of this SDK on Android. */
    private static final int CLIENT_TYPE = 1;

    /**
     * Created lazily by the synchronized getInstance; release sets it back to null so the next
     * call builds a new one.
     */
    private static DeviceInfo instance = null;
    private String deviceId;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null)
            instance = new DeviceInfo();
        return instance;
    }

    /**
     * Must be called before getDeviceId, which returns null until then, including on an instance
     * created after release.
     */
    public void init(Context context) {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void release() {
        // Only drops the shared reference; a caller that still holds the old instance keeps its
        // Android ID.
        instance = null;
    }

    public String getVersion() {
        // The API level as text, for example "33", whereas getOsVersion gives the release name.
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceDescription() {
        // Maker and model joined by a space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public int getClientType() {
        return CLIENT_TYPE;
    }

    public String getFingerprint() {
        return Build.FINGERPRINT;
    }

    public String getAccount() {
        return SdkSettings.getInstance().get("account");
    }

    public String getPhone() {
        return SdkSettings.getInstance().get("phone");
    }

    public String getAddress() {
        return SdkSettings.getInstance().get("address");
    }
}

/*
 * Reads the merchant's settings from SdkSettings under fixed keys. Nothing is cached, so each
 * getter returns the current stored value.
 */
package unnamed;

import ir.dorrora.sdk724.data.SdkSettings;

/**
 * The merchant's configuration, read from the SDK settings: "merchant_id", "app_name",
 * "display_message" and "provider_info" (the merchant code, then for bills "|bill id|pay id").
 */
public class MerchantConfig {

    /**
     * Created eagerly; it holds no state of its own, so every caller shares it freely.
     */
    private static final MerchantConfig instance = new MerchantConfig();

    public static MerchantConfig getInstance() {
        return instance;
    }

    public String getMerchantId() {
        return SdkSettings.getInstance().get("merchant_id");
    }

    public String getAppName() {
        return SdkSettings.getInstance().get("app_name");
    }

    public String getDisplayMessage() {
        return SdkSettings.getInstance().get("display_message");
    }

    public String getProviderInfo() {
        // The merchant code, followed for bills by "|bill id|pay id".
        return SdkSettings.getInstance().get("provider_info");
    }
}

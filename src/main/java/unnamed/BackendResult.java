/*
 * Abstract value type pairing the calling platform with backend data; instances are obtained
 * through builder(), which returns an AutoBackendResult.AutoBuilder.
 */
package unnamed;

public abstract class BackendResult {

    public static Builder builder() {
        return new AutoBackendResult.AutoBuilder();
    }

    /**
     * The platform that made the call, if known.
     */
    public enum Platform {
        UNKNOWN(0),
        ANDROID_FIREBASE(23);

        /**
         * The numeric code is accepted but kept in no field, so no accessor returns it.
         */
        Platform(int value) {
        }
    }

    public abstract Platform getPlatform();

    public abstract BackendData getBackendData();

    public abstract static class Builder {

        public abstract Builder setPlatform(Platform platform);

        public abstract Builder setBackendData(BackendData backendData);

        public abstract BackendResult build();
    }
}

/*
 * Holds one native banner suggestion together with a timestamp, a visibility flag and a zone id,
 * each set by callers through plain setters.
 */
package ir.tapsell.sdk.models.holders;

import ir.tapsell.sdk.models.suggestions.NativeBannerSuggestion;

public class NativeAdHolder extends AdHolder<NativeBannerSuggestion> {

    /**
     * Starts at 0 and changes only through setTimestamp; the holder never reads a clock itself.
     */
    private long timestamp = 0;
    private boolean visible = false;
    private String zoneId;
    private NativeBannerSuggestion adSuggestion;

    @Override
    public NativeBannerSuggestion getAdSuggestion() {
        return adSuggestion;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void setAdSuggestion(NativeBannerSuggestion adSuggestion) {
        this.adSuggestion = adSuggestion;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * A null zone id and an empty one both fall back to the fixed string "NATIVE_ZONE_ID", so
     * callers never get null or an empty id.
     */
    public String getZoneId() {
        if (zoneId == null || zoneId.isEmpty()) {
            return "NATIVE_ZONE_ID";
        }
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }
}

/*
 * Native banner suggestion that always reports NATIVE_BANNER, whatever its creative holds, and
 * gets URL-based tracking from TrackingSuggestion.
 */
package ir.tapsell.sdk.models.suggestions;

import ir.tapsell.sdk.models.AdType;
import ir.tapsell.sdk.models.creatives.NativeBannerCreative;

public class NativeBannerSuggestion extends TrackingSuggestion<NativeBannerCreative> {
    @Override
    public AdType getAdType() {
        return AdType.NATIVE_BANNER;
    }

}

/*
 * Native video suggestion that always reports NATIVE_VIDEO, independent of what its creative
 * contains.
 */
package ir.tapsell.sdk.models.suggestions;

import ir.tapsell.sdk.models.AdType;
import ir.tapsell.sdk.models.creatives.NativeVideoCreative;

public class NativeVideoSuggestion extends TrackingSuggestion<NativeVideoCreative> {
    @Override
    public AdType getAdType() {
        return AdType.NATIVE_VIDEO;
    }
}

/*
 * Interstitial suggestion whose ad type is read from its creative, so getAdType throws when the
 * creative is null.
 */
package ir.tapsell.sdk.models.suggestions;

import ir.tapsell.sdk.models.AdType;
import ir.tapsell.sdk.models.creatives.InterstitialCreative;

public class InterstitialSuggestion extends PackageRuleSuggestion<InterstitialCreative> {
    @Override
    public AdType getAdType() {
        return getCreative().getAdType();
    }


}

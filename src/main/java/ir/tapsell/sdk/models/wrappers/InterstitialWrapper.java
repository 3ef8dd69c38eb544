/*
 * Binds SuggestionWrapper to interstitial suggestions and adds no members of its own.
 */
package ir.tapsell.sdk.models.wrappers;

import ir.tapsell.sdk.models.suggestions.InterstitialSuggestion;

public class InterstitialWrapper extends SuggestionWrapper<InterstitialSuggestion> {
}

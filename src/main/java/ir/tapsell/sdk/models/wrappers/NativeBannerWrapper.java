/*
 * Binds SuggestionWrapper to native banner suggestions and adds no members of its own.
 */
package ir.tapsell.sdk.models.wrappers;

import ir.tapsell.sdk.models.suggestions.NativeBannerSuggestion;

public class NativeBannerWrapper extends SuggestionWrapper<NativeBannerSuggestion> {
}

/*
 * Binds SuggestionWrapper to native video suggestions and adds no members of its own.
 */
package ir.tapsell.sdk.models.wrappers;

import ir.tapsell.sdk.models.suggestions.NativeVideoSuggestion;

public class NativeVideoWrapper extends SuggestionWrapper<NativeVideoSuggestion> {
}

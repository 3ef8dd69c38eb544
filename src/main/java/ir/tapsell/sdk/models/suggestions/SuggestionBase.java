/*
 * Serializable data holder for one ad suggestion, filled from JSON using the Gson field names. It
 * carries ids, text, a creative typed by the subclass, an optional validation rule, an expiry and
 * four reported flags. The flags are ordinary fields, so a serialized copy keeps which events were
 * already reported, and the track methods then skip them.
 */
package ir.tapsell.sdk.models.suggestions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.UUID;

import ir.tapsell.sdk.models.creativebase.CreativeBase;
import ir.tapsell.sdk.models.rules.validation.ValidationRule;

abstract public class SuggestionBase<T extends CreativeBase> implements Serializable {

    /**
     * Null when the JSON has no value; the report helpers skip MetrixReporter events in that case.
     */
    @SerializedName("suggestionId")
    private UUID suggestionId;

    @SerializedName("callToActionId")
    private UUID callToActionId;

    @SerializedName("title")

    private String title;
    @SerializedName("description")

    private String description;
    /**
     * May be null. TrackingSuggestion checks for null before using it, while
     * InterstitialSuggestion.getAdType does not.
     */
    @SerializedName("creative")
    private T creative;

    @SerializedName("suggestionValidationRule")
    private ValidationRule validationRule;

    @SerializedName("iconUrl")
    private String iconUrl;

    /**
     * Boxed, so a missing value stays null rather than becoming 0.
     */
    @SerializedName("expirationTimeInMillis")
    private Long expirationTimeInMillis;

    /**
     * Each reported flag defaults to false. The track methods set it to true before reporting,
     * which makes each event one-shot per instance.
     */
    @SerializedName("filledIsReported")
    private boolean filledIsReported = false;

    @SerializedName("doingIsReported")
    private boolean doingIsReported = false;

    @SerializedName("doneIsReported")
    private boolean doneIsReported = false;

    @SerializedName("clickIsReported")
    private boolean clickIsReported = false;

    public T getCreative() {
        return creative;
    }

    public void setClickIsReported(boolean clickIsReported) {
        this.clickIsReported = clickIsReported;
    }

    public String getDescription() {
        return description;
    }

    public void setDoingIsReported(boolean doingIsReported) {
        this.doingIsReported = doingIsReported;
    }

    public Long getExpirationTimeInMillis() {
        return expirationTimeInMillis;
    }

    public void setDoneIsReported(boolean doneIsReported) {
        this.doneIsReported = doneIsReported;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setFilledIsReported(boolean filledIsReported) {
        this.filledIsReported = filledIsReported;
    }

    public UUID getSuggestionId() {
        return suggestionId;
    }

    public ValidationRule getValidationRule() {
        return validationRule;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClickIsReported() {
        return clickIsReported;
    }

    public boolean isDoingIsReported() {
        return doingIsReported;
    }

    public boolean isDoneIsReported() {
        return doneIsReported;
    }

    public boolean isFilledIsReported() {
        return filledIsReported;
    }
}

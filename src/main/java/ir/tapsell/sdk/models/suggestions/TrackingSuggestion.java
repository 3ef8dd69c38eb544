/*
 * Sends doing, done and click tracking by pinging the creative's own URL lists through
 * MetrixReporter. Doing and done fall back to the parent's event reporting when those lists are
 * empty or the creative or id is missing. The reported flags are shared with the parent, so
 * whichever path runs first marks the event as sent.
 */
package ir.tapsell.sdk.models.suggestions;

import ir.tapsell.sdk.Analytics;
import ir.tapsell.sdk.reporting.events.MetrixReporter;
import ir.tapsell.sdk.models.creativebase.TrackableCreative;

abstract public class TrackingSuggestion<T extends TrackableCreative> extends PackageRuleSuggestion<T> {

    /**
     * Pings each URL in list order; callers have already checked that the list is non-null.
     */
    private void reportDoingEvent() {
        for (String url : getCreative().getDoingUrls()) {
            MetrixReporter.pingUrl(url);
        }
    }

    private void reportDoneEvent() {
        for (String url : getCreative().getDoneUrls()) {
            MetrixReporter.pingUrl(url);
        }
    }

    private void fireClickPixels() {
        for (String url : getCreative().getClickUrls()) {
            MetrixReporter.pingUrl(url);
        }
    }

    @Override
    public void trackDoing(String data) {
        // without creative tracking urls, fall back to the generic event report
        if (getCreative() == null || getSuggestionId() == null || getCreative().getDoingUrls() == null || getCreative().getDoingUrls().size() == 0) {
            super.trackDoing(data);
        } else {
            if (!isDoingIsReported()) {
                setDoingIsReported(true);
                reportDoingEvent();
                Analytics.logEvent("metrix_event_doing", data, getSuggestionId().toString());
            }
        }

    }

    @Override
    public void trackDone(String data) {
        // Same fallback rule as trackDoing, applied to the done URLs.
        if (getCreative() == null || getSuggestionId() == null || getCreative().getDoneUrls() == null || getCreative().getDoneUrls().size() == 0) {
            super.trackDone(data);
        } else {
            if (!isDoneIsReported()) {
                setDoneIsReported(true);
                reportDoneEvent();
                Analytics.logEvent("metrix_event_done", data, getSuggestionId().toString());
            }
        }
    }

    /**
     * Unlike trackClick, this also pings the click URLs, and an empty click list pings nothing.
     * The flag is set only after the analytics log.
     */
    public void handleClick(String data) {
        if (isClickIsReported()) {
            return;
        }

        Analytics.logEvent("metrix_event_click", data, String.valueOf(getSuggestionId()));

        setClickIsReported(true);
        if (getCreative() != null && getCreative().getClickUrls() != null) {
            fireClickPixels();
        }
    }

    public boolean hasMediaUrl() {
        return getCreative() != null && getCreative().getMediaUrl() != null;
    }

}

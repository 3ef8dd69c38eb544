/*
 * Decides from its package validation rule whether a suggestion may be shown on this device, and
 * reports fill, doing, done and click events once each. isEligible compares the packages from
 * InstalledAppsProvider with the rule's package name and minimum version. Each track method sets
 * its reported flag before reporting, so repeat calls do nothing. Subclasses supply the ad type
 * attached to MetrixReporter events.
 */
package ir.tapsell.sdk.models.suggestions;

import android.content.Context;

import ir.tapsell.sdk.Analytics;
import ir.tapsell.sdk.apps.InstalledAppsProvider;
import ir.tapsell.sdk.reporting.events.MetrixReporter;
import ir.tapsell.sdk.models.AdType;
import ir.tapsell.sdk.models.EventType;
import ir.tapsell.sdk.models.creativebase.CreativeBase;
import ir.tapsell.sdk.models.device.apps.InstalledPackage;

abstract public class PackageRuleSuggestion<T extends CreativeBase> extends SuggestionBase<T> {

    /**
     * True only when the rule's package is installed and either no minimum is set or its version
     * code reaches the minimum. For example, minimum 10 with version 9 gives false, and an absent
     * package gives false.
     */
    private boolean meetsMinVersion(Context context) {
        for (InstalledPackage installedPackage : InstalledAppsProvider.getInstance(context).getInstalledPackages()) {
            if (!getValidationRule().getPackageName().equals(installedPackage.getPackageName())) {
                continue;
            }
            if (getValidationRule().getMinVersion() == null) {
                return true;
            }
            if (installedPackage.getVersionCode() >= getValidationRule().getMinVersion()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * True when the rule's package is absent or is installed below the minimum. For example, with
     * minimum 10, version 9 gives true and version 10 gives false.
     */
    private boolean isMissingOrOutdated(Context context) {
        for (InstalledPackage installedPackage : InstalledAppsProvider.getInstance(context).getInstalledPackages()) {
            if (getValidationRule().getPackageName().equals(installedPackage.getPackageName())) {
                // -1 or no version: any installed version makes the rule fail
                if (getValidationRule().getMinVersion() == null || getValidationRule().getMinVersion() == -1) {
                    return false;
                } else {
                    return installedPackage.getVersionCode() < getValidationRule().getMinVersion();
                }
            }
        }
        return true;
    }

    /**
     * These three helpers are private, so the methods of the same names in TrackingSuggestion do
     * not replace them. Each one skips the event when the suggestion id is null.
     */
    private void reportDoingEvent() {
        if (getSuggestionId() != null) {
            MetrixReporter.reportEvent(getSuggestionId(), EventType.DOING, getAdType());
        }
    }

    private void reportDoneEvent() {
        if (getSuggestionId() != null) {
            MetrixReporter.reportEvent(getSuggestionId(), EventType.DONE_AND_GET_REWARD, getAdType());
        }
    }

    private void reportFilledEvent() {
        if (getSuggestionId() != null) {
            MetrixReporter.reportEvent(getSuggestionId(), EventType.FILLED, getAdType());
        }
    }

    /**
     * Only logs to Analytics and sends no MetrixReporter event. A null id is logged as the string
     * "null" by String.valueOf.
     */
    public void trackClick(String data) {
        if (!isClickIsReported()) {
            setClickIsReported(true);
            Analytics.logEvent("metrix_event_click", data, String.valueOf(getSuggestionId()));
        }
    }


    public abstract AdType getAdType();

    /**
     * A missing rule, rule type or package name means no restriction, and so does any rule type
     * other than the two package checks.
     */
    public boolean isEligible(Context context) {
        if (getValidationRule() == null) {
            return true;
        }
        if (getValidationRule().getType() == null) {
            return true;
        }
        if (getValidationRule().getPackageName() == null) {
            return true;
        }
        try {
            switch (getValidationRule().getType()) {
                case TYPE_PACKAGE_EXIST:
                    return meetsMinVersion(context);
                case TYPE_PACKAGE_NOT_EXIST:
                    return isMissingOrOutdated(context);
                default:
                    return true;

            }
        } catch (Exception e) {
            // Any exception while reading packages or comparing versions also counts as eligible.
            return true;
        }

    }


    public void trackDoing(String data) {
        if (!isDoingIsReported()) {
            setDoingIsReported(true);
            reportDoingEvent();
            Analytics.logEvent("metrix_event_doing", data, String.valueOf(getSuggestionId()));
        }
    }

    public void trackDone(String data) {
        if (!isDoneIsReported()) {
            setDoneIsReported(true);
            reportDoneEvent();
            Analytics.logEvent("metrix_event_done", data, String.valueOf(getSuggestionId()));
        }
    }

    public void trackFilled(String data) {
        if (!isFilledIsReported()) {
            setFilledIsReported(true);
            reportFilledEvent();
            Analytics.logEvent("metrix_event_fill", data, String.valueOf(getSuggestionId()));
        }
    }

}

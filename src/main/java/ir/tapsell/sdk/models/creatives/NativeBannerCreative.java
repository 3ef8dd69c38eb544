/*
 * Validates a native banner creative. isValid requires a call to action and a description, then
 * isValidNativeBanner also needs a title, an install type of CONTENT or INSTALL with a media URL,
 * and a primary or secondary media.
 */
package ir.tapsell.sdk.models.creatives;

import ir.tapsell.sdk.models.InstallType;
import ir.tapsell.sdk.models.creativebase.NativeBannerCreativeBase;

public class NativeBannerCreative extends NativeBannerCreativeBase {
    @Override
    public boolean isValid() {
        return getCallToAction() != null && getDescription() != null && isValidNativeBanner();
    }

    public boolean isValidNativeBanner() {
        return getTitle() != null && getDescription() != null && getCallToAction() != null && getInstallType() != null
                && (
                getInstallType() == InstallType.CONTENT ||
                        (getInstallType() == InstallType.INSTALL && getMediaUrl() != null)
        )
                && (getPrimaryMedia() != null || getSecondaryMedia() != null);
    }
}

/*
 * Validates a native video creative with the same text and install-type rules as the native
 * banner. Here a primary media is required, so a secondary media alone does not pass.
 */
package ir.tapsell.sdk.models.creatives;

import ir.tapsell.sdk.models.InstallType;
import ir.tapsell.sdk.models.creativebase.NativeVideoCreativeBase;

public class NativeVideoCreative extends NativeVideoCreativeBase {
    @Override
    public boolean isValid() {
        return getCallToAction() != null && getDescription() != null && isValidNativeVideo();

    }

    public boolean isValidNativeVideo() {
        return getTitle() != null && getDescription() != null && getCallToAction() != null && getInstallType() != null
                && (
                getInstallType() == InstallType.CONTENT ||
                        (getInstallType() == InstallType.INSTALL && getMediaUrl() != null)
        )
                && (getPrimaryMedia() != null);
    }


}

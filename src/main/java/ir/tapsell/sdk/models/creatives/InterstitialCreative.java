/*
 * Decides whether an interstitial creative is complete enough to show. isValid requires content
 * and an ad type, then hands over to isValidCreative, whose rules depend on the ad type.
 */
package ir.tapsell.sdk.models.creatives;

import ir.tapsell.sdk.models.AdType;
import ir.tapsell.sdk.models.creativebase.InterstitialCreativeBase;

public class InterstitialCreative extends InterstitialCreativeBase {
    @Override
    public boolean isValid() {
        return getContent() != null && getAdType() != null && isValidCreative();
    }

    public boolean isValidCreative() {
        if (getAdType() == null) return false;
        if (getAdType() == AdType.INTERSTITIAL_VIDEO || getAdType() == AdType.REWARDED_VIDEO) {
            // Video and rewarded types pass only with a video whose type is exactly 1 and whose
            // URL is set. The null check on the type comes before the comparison with 1, so a
            // missing type fails instead of unboxing null.
            if ((getVideo() == null || getContent() == null)
                    || getVideo().getType() == null
                    || !(getVideo().getType() == 1 && getVideo().getUrl() != null)
                    ) {
                return false;
            }
        } else if (getAdType() == AdType.INTERSTITIAL_BANNER) {
            if (getContent() == null) return false;
        } else {
            // Any other ad type is rejected.
            return false;
        }
        return true;
    }

}

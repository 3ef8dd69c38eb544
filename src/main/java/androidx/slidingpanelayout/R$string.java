/*
 * Exposes a single string resource ID with the same value as the other packages here.
 */
package androidx.slidingpanelayout;

public final class R$string
{
    private R$string() {
    }
    
    public static final int status_bar_notification_info_overflow = 2131821745;
}

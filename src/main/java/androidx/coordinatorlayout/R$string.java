/*
 * Holds one string resource ID constant, and the private constructor blocks instantiation.
 */
package androidx.coordinatorlayout;

public final class R$string
{
    private R$string() {
    }
    
    public static final int status_bar_notification_info_overflow = 2131821745;
}

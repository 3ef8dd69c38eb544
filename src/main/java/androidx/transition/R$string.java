/*
 * A static holder for one string resource ID that the class itself never instantiates.
 */
package androidx.transition;

public final class R$string
{
    private R$string() {
    }
    
    public static final int status_bar_notification_info_overflow = 2131821745;
}

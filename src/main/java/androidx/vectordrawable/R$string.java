/*
 * Maps the status bar overflow string name to its integer resource ID.
 */
package androidx.vectordrawable;

public final class R$string
{
    private R$string() {
    }
    
    public static final int status_bar_notification_info_overflow = 2131821745;
}

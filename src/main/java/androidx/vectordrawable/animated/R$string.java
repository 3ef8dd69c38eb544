/*
 * Provides the same string resource ID constant for the animated drawable package.
 */
package androidx.vectordrawable.animated;

public final class R$string
{
    private R$string() {
    }
    
    public static final int status_bar_notification_info_overflow = 2131821745;
}

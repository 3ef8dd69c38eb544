/*
 * Wraps a context to read its display metrics and returns its screen density as a ScreenSize.
 */
package unnamed;

import android.content.Context;

/**
 * Reads the display metrics of a context.
 */
public class DisplayInfoProvider {
    private final Context context;

    private DisplayInfoProvider(Context context) {
        this.context = context;
    }

    /**
     * Builds a new provider on every call; nothing is cached between contexts.
     */
    public static DisplayInfoProvider getInstance(Context context) {
        return new DisplayInfoProvider(context);
    }

    public ScreenSize getScreenSize() {
        return new ScreenSize(context.getResources().getDisplayMetrics().density);
    }
}

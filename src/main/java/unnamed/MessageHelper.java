/*
 * Shows a message in a Snackbar on the activity's content view for the given time.
 */
package unnamed;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows a message at the bottom of the screen for the given time.
 */
public class MessageHelper {

    public static void show(Activity activity, String message, long durationMillis) {
        // The duration is passed to Snackbar in milliseconds, narrowed to int.
        Snackbar.make(activity.findViewById(android.R.id.content), message, (int) durationMillis).show();
    }
}

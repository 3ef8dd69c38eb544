/*
 * A lazily created singleton; getVersion returns null until init runs, and stays null if the
 * package lookup fails.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The host app's version name.
 */
public class AppInfo {

    private static AppInfo instance = null;
    private String version;

    public static synchronized AppInfo getInstance() {
        if (instance == null)
            instance = new AppInfo();
        return instance;
    }

    public void init(Context context) {
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
    }

    public void release() {
        // Clears only the shared reference, so a later getInstance returns a fresh object that
        // needs init again.
        instance = null;
    }

    public String getVersion() {
        return version;
    }
}

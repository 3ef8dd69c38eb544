/*
 * A small builder that names the regular and bold font files and then installs them. install reads
 * both from the application's assets and hands them to FontManager.
 */
package unnamed;

import android.app.Application;
import android.graphics.Typeface;

/**
 * Loads the app's regular and bold fonts from its assets into FontManager.
 */
public class FontConfig {

    private String regularFont;
    private String boldFont;

    public static FontConfig builder() {
        return new FontConfig();
    }

    public FontConfig regularFont(String assetPath) {
        regularFont = assetPath;
        return this;
    }

    public FontConfig boldFont(String assetPath) {
        boldFont = assetPath;
        return this;
    }

    /**
     * Both paths need to be set first, since both assets are read here.
     */
    public void install(Application application) {
        FontManager.getInstance().setTypefaces(Typeface.createFromAsset(application.getAssets(), regularFont),
                Typeface.createFromAsset(application.getAssets(), boldFont));
    }
}

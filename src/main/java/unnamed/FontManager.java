/*
 * Holds the fonts that FontConfig installs in one eager instance: the regular font for text and
 * the bold one for hints.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * The typefaces FontConfig installed: the regular one for text, the bold one for hints.
 */
public class FontManager {

    private static final FontManager instance = new FontManager();
    /**
     * Null until FontConfig.install has run, so the getters can return null before then.
     */
    private Typeface textTypeface;
    private Typeface hintTypeface;

    public static FontManager getInstance() {
        return instance;
    }

    /**
     * Package-private, so only code in this package (FontConfig) sets the fonts.
     */
    void setTypefaces(Typeface textTypeface, Typeface hintTypeface) {
        this.textTypeface = textTypeface;
        this.hintTypeface = hintTypeface;
    }

    public Typeface getTextTypeface() {
        return textTypeface;
    }

    public Typeface getHintTypeface() {
        return hintTypeface;
    }
}

/*
 * An immutable wrapper for one float scale factor, fixed at construction.
 */
package unnamed;

/**
 * The display's density scale.
 */
public class ScreenSize {
    private final float scale;

    public ScreenSize(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }
}

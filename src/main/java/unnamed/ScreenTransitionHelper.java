/*
 * Two static no-op hooks: calling them in any order, or not at all, has no effect.
 */
package unnamed;

/**
 * Called around the screen's panel changes. The platform's fragment transitions need nothing
 * prepared or released here, so both are empty.
 */
public class ScreenTransitionHelper {

    public static void prepare() {
    }

    public static void release() {
    }
}

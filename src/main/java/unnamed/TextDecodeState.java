/*
 * Static index, current-character and rotation fields with a shared lock object; the class cannot
 * be instantiated.
 */
package unnamed;

/**
 * Shared state of InputFormatter's string decoder (a neutral holder).
 */
public final class TextDecodeState {
    public static final Object lock = new Object();
    public static int index;
    public static char current;
    public static int rotation;
    private TextDecodeState() { }
}

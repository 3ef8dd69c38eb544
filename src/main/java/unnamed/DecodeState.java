/*
 * Static fields shared by a string decoder, an index and a key, with a lock object callers take
 * turns with.
 */
package unnamed;

/**
 * Shared state of InputNumberBottomSheetDialog's string decoder (a neutral holder).
 */
public final class DecodeState {
    public static final Object lock = new Object();
    public static int index;
    public static int key;
    private DecodeState() { }
}

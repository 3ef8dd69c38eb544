/*
 * Static fields shared by every caller of a string decoder, with a lock object that callers use to
 * take turns with them.
 */
package unnamed;

/**
 * Shared state of CardDeleteCommandParam's string decoder (a neutral holder).
 */
public final class CardDecodeState {
    public static final Object lock = new Object();
    public static int index;
    private CardDecodeState() { }
}

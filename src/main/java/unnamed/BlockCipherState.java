/*
 * Static fields shared by every caller of a block decoder, with a lock object that callers use to
 * take turns with them.
 */
package unnamed;

/**
 * Shared state of Validator's block decoder (a neutral holder).
 */
public final class BlockCipherState {
    public static final Object lock = new Object();
    public static int index;
    private BlockCipherState() { }
}

/*
 * Static fields and helpers shared by a block decoder. The helpers change nothing: expandKeys
 * leaves its array as it is and mix returns its argument.
 */
package unnamed;

/**
 * Shared state of SekehPaymentActivity's block decoder (a neutral holder: no key schedule).
 */
public final class DecryptState {
    public static final Object lock = new Object();
    public static int index;
    public static int left;
    public static int right;

    /** Neutral: leaves the keys as they are. */
    public static void expandKeys(int[] keys) { }

    /** Neutral: returns its input. */
    public static int mix(int value) {
        return value;
    }

    private DecryptState() { }
}

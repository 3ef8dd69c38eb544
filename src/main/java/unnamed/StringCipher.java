/*
 * Static index, left and right fields plus a lock object. Because round is the identity, applying
 * it any number of times to a value, for example 42, still gives 42.
 */
package unnamed;

/**
 * Shared state of CardAuthenticateData's block decoder (a neutral holder: no key schedule).
 */
public final class StringCipher {
    public static final Object lock = new Object();
    public static int index;
    public static int left;
    public static int right;

    /** Neutral: leaves the keys as they are. */
    public static void permuteKeys(int[] keys) { }

    /** Neutral: returns its input. */
    public static int round(int value) {
        return value;
    }

    private StringCipher() { }
}

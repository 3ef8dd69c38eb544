/*
 * Static fields and helpers shared by the key-prefixed string decoders, with a lock object callers
 * take turns with.
 */
package unnamed;

/**
 * Shared state of the key-prefixed string decoders (a neutral holder: no key material).
 * prepare and expand return the input after 4 leading key characters, which the callers skip.
 */
public final class CryptoStringState {
    public static final Object lock = new Object();
    public static int index;
    public static int offset;
    public static int key;
    public static int shift;

    /**
     * Returns a new array four characters longer than the text, with the text copied in from index
     * 4 so the callers' four-character skip lands on its first character.
     */
    public static char[] prepare(long key, char[] text, int seed) {
        char[] padded = new char[text.length + 4];
        System.arraycopy(text, 0, padded, 4, text.length);
        return padded;
    }

    public static char[] expand(long key, char[] text, int seed) {
        return prepare(key, text, seed);
    }

    private CryptoStringState() { }
}

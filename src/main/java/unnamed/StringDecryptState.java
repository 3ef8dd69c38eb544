/*
 * A static index plus current and last character fields, shared through a lock object; the private
 * constructor blocks instances.
 */
package unnamed;

/**
 * Shared state of the seeded string decoders (a neutral holder).
 */
public final class StringDecryptState {
    public static final Object lock = new Object();
    public static int index;
    public static char current;
    public static char lastChar;
    private StringDecryptState() { }
}

/*
 * One static position counter and a lock object that callers synchronize on; the class cannot be
 * instantiated.
 */
package unnamed;

/**
 * Shared state of BuildConfig's string decoder (a neutral holder).
 */
public final class StringCipherState {
    public static final Object lock = new Object();
    public static int position;
    private StringCipherState() { }
}

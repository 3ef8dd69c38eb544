/*
 * Static index, current-character and shift fields guarded by a shared lock object; the class
 * cannot be instantiated.
 */
package unnamed;

/**
 * Shared state of SekehSdk's string unscrambler (a neutral holder).
 */
public final class ScrambleState {
    public static final Object lock = new Object();
    public static int index;
    public static char current;
    public static int shift;
    private ScrambleState() { }
}

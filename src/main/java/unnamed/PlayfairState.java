/*
 * Plain static fields plus a lock object that callers synchronize on, so concurrent decoders do
 * not overwrite each other's values.
 */
package unnamed;

/**
 * Shared state of Validator's pair decoder (a neutral holder).
 */
public final class PlayfairState {
    public static final Object lock = new Object();
    public static int index;
    public static int first;
    public static int second;
    public static int firstRow;
    public static int firstColumn;
    public static int secondRow;
    public static int secondColumn;
    private PlayfairState() { }
}

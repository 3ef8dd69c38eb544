/*
 * Static index and length fields plus a lock object for callers to synchronize on; the class
 * cannot be instantiated.
 */
package unnamed;

/**
 * Shared state of the table-indexing string decoders (a neutral holder).
 */
public final class RequestDecodeState {
    public static final Object lock = new Object();
    public static int index;
    public static int length;
    private RequestDecodeState() { }
}

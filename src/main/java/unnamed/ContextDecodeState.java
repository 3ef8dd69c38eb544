/*
 * Static fields shared by the table string decoders, with a lock object callers take turns with.
 */
package unnamed;

/**
 * Shared state of the table string decoders (a neutral holder).
 */
public final class ContextDecodeState {
    public static final Object lock = new Object();
    public static int index;
    private ContextDecodeState() { }
}

package unnamed;

/**
 * Marker for filters over items of type T.
 */
public interface ItemFilter<T> {
}

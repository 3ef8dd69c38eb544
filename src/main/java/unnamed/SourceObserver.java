package unnamed;

/**
 * Receives the items that a Source delivers.
 */
public interface SourceObserver<T> {
}

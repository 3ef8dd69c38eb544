/*
 * Adds to ItemFilter a single test, matches, answered for one item.
 */
package unnamed;

public interface ItemMatcher<T> extends ItemFilter<T> {

    boolean matches(T item);
}

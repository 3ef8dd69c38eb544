/*
 * Handles an action on a ParsedEntry, told whether multiple options exist.
 */
package unnamed;

public interface ClickCallback {

    boolean onAction(ParsedEntry parsedEntry, boolean hasMultipleOptions);

}

/*
 * Holds one boolean, fixed at construction and read directly.
 */
package unnamed;

public class BoolFlag {
    public final boolean enabled;

    public BoolFlag(boolean enabled) {
        this.enabled = enabled;
    }
}

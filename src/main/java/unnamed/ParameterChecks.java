/*
 * Provides one static null check that throws NullPointerException naming the offending parameter;
 * the private constructor blocks instances.
 */
package unnamed;

/**
 * Argument checks shared by the library code.
 */
public final class ParameterChecks {
    private ParameterChecks() { }

    public static void requireNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}

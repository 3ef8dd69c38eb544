/*
 * An eagerly created single instance with no fields, so every caller shares the same object.
 */
package unnamed;

/**
 * The metadata sent with a payment status request.
 */
public class RequestMetadata {

    private static final RequestMetadata instance = new RequestMetadata();

    public static RequestMetadata getInstance() {
        return instance;
    }
}

/*
 * Holds three number strings, exposed only through getters; each is null on a newly constructed
 * instance.
 */
package unnamed;

/**
 * The payer's stored numbers.
 */
public class UserPreferences {

    private String primaryNumber;
    private String secondaryNumber;
    private String altNumber;

    public String getPrimaryNumber() {
        return primaryNumber;
    }

    public String getSecondaryNumber() {
        return secondaryNumber;
    }

    public String getAltNumber() {
        return altNumber;
    }
}

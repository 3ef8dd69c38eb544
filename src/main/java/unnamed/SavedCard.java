/*
 * An immutable holder of one card number string, fixed in the constructor.
 */
package unnamed;

/**
 * One of the payer's saved cards, by its masked number.
 */
public class SavedCard {

    private final String pan;

    public SavedCard(String pan) {
        this.pan = pan;
    }

    public String getPan() {
        return pan;
    }
}

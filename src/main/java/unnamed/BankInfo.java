/*
 * An immutable pair that BankInfoRepository builds from the server's "logo" and "policy" fields;
 * neither value is checked for null here.
 */
package unnamed;

/**
 * A bank as the server knows it by a card's first six digits: its logo and the session's policy
 * for its cards.
 */
public class BankInfo {

    private final String logoUrl;
    private final CardPolicy cardPolicy;

    public BankInfo(String logoUrl, CardPolicy cardPolicy) {
        this.logoUrl = logoUrl;
        this.cardPolicy = cardPolicy;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public CardPolicy getCardPolicy() {
        return cardPolicy;
    }
}

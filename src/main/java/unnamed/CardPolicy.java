/*
 * A bank's card policy as the card form sees it; only REFUSED stops a payment.
 */
package unnamed;

/**
 * Whether the session accepts cards of a bank.
 */
public enum CardPolicy {
    ACCEPTED, REFUSED
}

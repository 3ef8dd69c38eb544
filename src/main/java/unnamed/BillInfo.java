/*
 * Holds a payment's two reference numbers. The merchant's is read back only through getCode, and
 * the payer's through both getUserReference and getMessage, so a status code and detail need no
 * fields of their own.
 */
package unnamed;

/**
 * A payment's reference numbers: the merchant's (the status code) and the payer's (the status
 * detail).
 */
public class BillInfo {

    private String merchantReference;
    private String userReference;

    public void setMerchantReference(String merchantReference) {
        this.merchantReference = merchantReference;
    }

    public String getUserReference() {
        return userReference;
    }

    public void setUserReference(String userReference) {
        this.userReference = userReference;
    }

    public String getCode() {
        return merchantReference;
    }

    public String getMessage() {
        return userReference;
    }
}

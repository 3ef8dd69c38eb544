/*
 * A mutable bean for one payment session, filled through setters and read through getters and the
 * is* flags. A fresh instance holds false in every flag, 0 as the amount and null in each string.
 * The prefix list is the only field created up front, so getPrefixEntries never returns null.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A payment session as the server describes it: merchant, amount, texts, reference number and the
 * flags that shape the screen (dp: wallet panel, fm: CVV2 and expiry fields, sm: dynamic PIN,
 * tm: ten-minute timer, ldc: the payer's saved cards). The merchant name is the session's name.
 */
public class PaymentDetails {

    private String title;
    private String payload;
    private String version;
    private String merchantName;
    private String textA;
    private String textB;
    /**
     * Stored by reference, so later changes the caller makes to the list also show here.
     */
    private ArrayList<String> billList;
    private String referenceNumber;
    /**
     * A whole number held as a long, with no fractional part; it is 0 until setAmount runs.
     */
    private long amount;
    private String ttl;
    private boolean savedCardsEnabled;
    private String wb;
    private boolean depositPayment;
    private boolean fullMode;
    private boolean smsMode;
    private boolean timeMode;
    private String email;
    private String token;
    private String city;
    /**
     * Created once and never reassigned; the getter hands out this same list, so callers add
     * entries to it directly rather than through a setter.
     */
    private final ArrayList<PrefixEntry> prefixEntries = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Reads merchantName, so setMerchantName is the only way to change what this returns.
     */
    public String getName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getTextA() {
        return textA;
    }

    public void setTextA(String textA) {
        this.textA = textA;
    }

    public void setTextB(String textB) {
        this.textB = textB;
    }

    public void setBillList(ArrayList<String> billList) {
        this.billList = billList;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    /**
     * Stays false unless setSavedCardsEnabled(true) is called.
     */
    public boolean isSavedCardsEnabled() {
        return savedCardsEnabled;
    }

    public void setSavedCardsEnabled(boolean savedCardsEnabled) {
        this.savedCardsEnabled = savedCardsEnabled;
    }

    public void setWb(String wb) {
        this.wb = wb;
    }

    /**
     * Like the other mode flags, this reads false on a fresh instance and changes only through its
     * own setter.
     */
    public boolean isDepositPayment() {
        return depositPayment;
    }

    public void setDepositPayment(boolean depositPayment) {
        this.depositPayment = depositPayment;
    }

    public boolean isFullMode() {
        return fullMode;
    }

    public void setFullMode(boolean fullMode) {
        this.fullMode = fullMode;
    }

    public boolean isSmsMode() {
        return smsMode;
    }

    public void setSmsMode(boolean smsMode) {
        this.smsMode = smsMode;
    }

    public boolean isTimeMode() {
        return timeMode;
    }

    public void setTimeMode(boolean timeMode) {
        this.timeMode = timeMode;
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }

    public String getCity() {
        return city;
    }

    public ArrayList<PrefixEntry> getPrefixEntries() {
        return prefixEntries;
    }
}

/*
 * A lazily created singleton filled by chained setters, each of which returns this. Its getters
 * then expose the stored values under request field names when the request is assembled. A getter
 * returns null for any field not yet set.
 */
package unnamed;

/**
 * The payment request being built. Each getter returns what its setter stored: the card payload
 * goes out as "pan", the merchant code as the transaction type, the app name as the terminal
 * number, the channel as the terminal type and the session token as the access address.
 */
public class TransactionRequest {

    private static TransactionRequest instance = null;
    private String appName;
    private String amount;
    private String merchantCode;
    private String channel;
    private String token;
    private String payload;

    /**
     * Synchronized so that concurrent first calls share one instance. Because all builder state
     * lives in that one object, values from an earlier request remain until setters replace them.
     */
    public static synchronized TransactionRequest getInstance() {
        if (instance == null)
            instance = new TransactionRequest();
        return instance;
    }

    /**
     * Returns this so calls can chain; for example,
     * getInstance().setAppName(a).setAmount("150000") writes two fields on the same object.
     */
    public TransactionRequest setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public TransactionRequest setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public TransactionRequest setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
        return this;
    }

    public TransactionRequest setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public TransactionRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public TransactionRequest setPayload(String payload) {
        this.payload = payload;
        return this;
    }

    /**
     * Returns the value given to setPayload; no separate pan field exists.
     */
    public String getPan() {
        return payload;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransactionType() {
        return merchantCode;
    }

    public String getTerminalNumber() {
        return appName;
    }

    public String getTerminalType() {
        return channel;
    }

    public String getAccessAddress() {
        return token;
    }
}

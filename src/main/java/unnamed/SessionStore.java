/*
 * A lazily created shared store filled through setters; of its fields, only timestamp and token
 * have getters in this class.
 */
package unnamed;

/**
 * The payer's details kept for the receipt, and the session token sent with a payment.
 */
public class SessionStore {

    private static SessionStore instance = null;
    /**
     * Holds 0 until setTimestamp runs; its unit is whatever the caller stores.
     */
    private long timestamp;
    private String account;
    private String phone;
    private String address;
    private String name;
    private String email;
    /**
     * Null until setToken runs; getToken returns it unchanged.
     */
    private String token;
    private String city;

    /**
     * Synchronized lazy creation: concurrent first callers get one instance, and every later call
     * returns that same instance.
     */
    public static synchronized SessionStore getInstance() {
        if (instance == null)
            instance = new SessionStore();
        return instance;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCity(String city) {
        this.city = city;
    }
}

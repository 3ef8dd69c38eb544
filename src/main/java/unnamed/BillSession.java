/*
 * Keeps the header fields of the payment server's answer and its BillInfo in one process-wide
 * object. Callers fill it with setters as they parse the answer, then read the code, description,
 * level and status info back from the same instance.
 */
package unnamed;

/**
 * The payment answer's header fields and its reference numbers (the BillInfo, which is also the
 * status info ResultStore's status code and detail are read from).
 */
public class BillSession {

    /**
     * Created lazily by the first getInstance call and kept for the rest of the process.
     */
    private static BillSession instance = null;
    private int responseCode;
    private String description;
    private int subMode;
    private int level;
    private String message;
    private String status;
    private BillInfo billInfo;

    /**
     * Synchronized so two threads asking at once cannot each create their own instance and lose
     * the other's fields.
     */
    public static synchronized BillSession getInstance() {
        if (instance == null)
            instance = new BillSession();
        return instance;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSubMode(int subMode) {
        this.subMode = subMode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBillInfo(BillInfo billInfo) {
        this.billInfo = billInfo;
    }

    /**
     * Returns the BillInfo last given to setBillInfo, or null if none has been set yet.
     */
    public BillInfo getStatusInfo() {
        return billInfo;
    }
}

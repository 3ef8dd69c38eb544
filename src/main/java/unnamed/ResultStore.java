/*
 * A lazily created singleton that the payment flow fills through setters; ReceiptFragment reads
 * back the reference id, amount and message. Nothing here resets the fields, so values persist
 * until they are overwritten.
 */
package unnamed;

/**
 * The outcome of the payment screen, kept for the host app after the screen closes.
 */
public class ResultStore {

    private static ResultStore instance = null;
    /**
     * The long that ReceiptFragment passes to the amount text resource.
     */
    private long amount;
    private String description;
    private String merchantId;
    private String requestId;
    private String referenceId;
    /**
     * False until setSuccess(true) runs, so a fresh store reads as unsuccessful, with result code
     * 0 and a null message.
     */
    private boolean success;
    private int resultCode;
    private String message;
    private int clientType;
    private String statusCode;
    private String statusDetail;
    private String status;

    /**
     * Synchronized so that two threads calling first at the same moment cannot create two
     * instances; later calls return the stored one.
     */
    public static synchronized ResultStore getInstance() {
        if (instance == null)
            instance = new ResultStore();
        return instance;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Null until setReferenceId runs; the receipt formats whatever it holds, null included.
     */
    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Shown as-is in the receipt's status view.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusDetail(String statusDetail) {
        this.statusDetail = statusDetail;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

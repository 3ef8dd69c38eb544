/*
 * A serializable payment request whose public fields Gson maps to JSON keys of the same names.
 * Each field is marked @Expose, so it is kept when Gson excludes unannotated fields. Values are
 * strings except amount and the nested parameters object.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentRequestModel implements Serializable {

    @SerializedName("service") @Expose
    public String service;

    @SerializedName("orderId") @Expose
    public String orderId;

    @SerializedName("requestTime") @Expose
    public String requestTime;

    /**
     * A primitive double, so a missing or null key leaves 0.0 rather than null.
     */
    @SerializedName("amount") @Expose
    public double amount;

    @SerializedName("callBackUrl") @Expose
    public String callBackUrl;

    @SerializedName("boltonType") @Expose
    public String boltonType;

    @SerializedName("languageId") @Expose
    public String languageId;

    @SerializedName("mobileNumber") @Expose
    public String mobileNumber;

    @SerializedName("emailId") @Expose
    public String emailId;

    @SerializedName("productCode") @Expose
    public String productCode;

    @SerializedName("referenceId") @Expose
    public String referenceId;

    @SerializedName("productCategory") @Expose
    public String productCategory;

    @SerializedName("paymentModeId") @Expose
    public String paymentModeId;

    @SerializedName("channel") @Expose
    public String channel;

    /**
     * A nested RequestParameters object, written as a JSON object under "parameters".
     */
    @SerializedName("parameters") @Expose
    public RequestParameters parameters;

    @SerializedName("requestType") @Expose
    public String requestType;

    @SerializedName("offerCode") @Expose
    public String offerCode;

    @SerializedName("mid") @Expose
    public String mid;

    @SerializedName("orderDetails") @Expose
    public String orderDetails;
}

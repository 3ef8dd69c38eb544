/*
 * Static helpers that move payment data between app-wide singleton stores and JSON. The build
 * methods assemble request bodies from MerchantConfig, DeviceInfo, TerminalInfo, AppState and
 * TransactionRequest. The two parse methods copy a server reply into AppState or BillSession. The
 * remaining methods write a final outcome into ResultStore, either from BillSession or with fixed
 * codes: -1 error, -2 cancelled, -3 expired, -4 system error. Most methods catch every exception,
 * so a failure returns null or stops midway with earlier setters already applied.
 */
package unnamed;

import android.text.TextUtils;

import ir.dorrora.sdk724.data.SdkSessionStore;

import org.json.JSONObject;

public class PaymentJsonHelper {

    /**
     * Builds the device envelope with fixed m=100 and pc=100003. The ar field joins the app name
     * and OS version with ';', and pn and cs both carry the device account. Any exception from a
     * store or from JSONObject.put makes the method return null.
     */
    public static JSONObject buildDeviceInfoJson() {
        try {
            MerchantConfig config = MerchantConfig.getInstance();
            return new JSONObject()
                    .put("ai", SdkSessionStore.getInstance().getAppId())
                    .put("mi", MerchantConfig.getInstance().getMerchantId())
                    .put("vi", DeviceInfo.getInstance().getVersion())
                    .put("ti", TerminalInfo.getInstance().getTerminalId())
                    .put("ar", config.getAppName() + ";" + DeviceInfo.getInstance().getOsVersion())
                    .put("di", DeviceInfo.getInstance().getDeviceId())
                    .put("dd", DeviceInfo.getInstance().getDeviceDescription())
                    .put("m", 100)
                    .put("ct", DeviceInfo.getInstance().getClientType())
                    .put("pc", 100003)
                    .put("fp", DeviceInfo.getInstance().getFingerprint())
                    .put("pn", DeviceInfo.getInstance().getAccount())
                    .put("cs", DeviceInfo.getInstance().getAccount())
                    .put("ad", new JSONObject().put("r", config.getDisplayMessage()))
                    .put("ap", new JSONObject()
                            .put("r", config.getProviderInfo())
                            .put("v", AppInfo.getInstance().getVersion()));
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Works in two steps on the TransactionRequest singleton. It first stores the app name, the
     * settings amount as text, the merchant code, the channel "MobileApp", the token and the
     * payload. It then reads the body back from that same singleton, so pan, terminal data, access
     * address and transaction type reflect whatever it already held.
     */
    public static JSONObject buildPaymentRequestJson(String payload) {
        try {
            // Provider info is a '|'-separated string whose first field is the merchant code; for
            // "40|B1|P1" the code is "40". A null settings object makes the whole call return
            // null.
            TransactionRequest.getInstance()
                    .setAppName(MerchantConfig.getInstance().getAppName())
                    .setAmount(String.valueOf(AppState.getInstance().getSettings().getAmount()))
                    .setMerchantCode(MerchantConfig.getInstance().getProviderInfo().split("\\|")[0])
                    .setChannel("MobileApp")
                    .setToken(SessionStore.getInstance().getToken())
                    .setPayload(payload);
            // BillID and PayID stay empty unless the merchant code is "40". In that case fields 1
            // and 2 are used, so "40|B1|P1" gives billId "B1" and payId "P1". A "40" string with
            // fewer than three fields throws, and the method returns null.
            String billId = "";
            String payId = "";
            if(MerchantConfig.getInstance().getProviderInfo().split("\\|")[0].equals("40")){
                billId = MerchantConfig.getInstance().getProviderInfo().split("\\|")[1];
                payId = MerchantConfig.getInstance().getProviderInfo().split("\\|")[2];
            }
            // The stored transaction type is sent as a name via TransactionTypeMapper, so "71"
            // becomes "Bill" and an unknown code becomes "Purchase".
            return new JSONObject()
                    .put("pan", TransactionRequest.getInstance().getPan())
                    .put("amount", TransactionRequest.getInstance().getAmount())
                    .put("transactionType", TransactionTypeMapper.getTransactionType(TransactionRequest.getInstance().getTransactionType()))
                    .put("terminalNumber", TransactionRequest.getInstance().getTerminalNumber())
                    .put("terminalType", TransactionRequest.getInstance().getTerminalType())
                    .put("accessAddress", TransactionRequest.getInstance().getAccessAddress())
                    .put("PayID", payId)
                    .put("BillID", billId);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Records the session in ResultStore: the settings amount and name, the app name as merchant
     * id, and the given request and reference ids. A failing setter leaves the fields before it
     * written.
     */
    public static void saveTerminalSession(String requestId, String referenceId) {
        try {
            ResultStore.getInstance().setAmount(AppState.getInstance().getSettings().getAmount());
            ResultStore.getInstance().setDescription(AppState.getInstance().getSettings().getName());
            ResultStore.getInstance().setMerchantId(MerchantConfig.getInstance().getAppName());
            ResultStore.getInstance().setRequestId(requestId);
            ResultStore.getInstance().setReferenceId(referenceId);
        } catch (Exception ignored) {
        }
    }

    /**
     * Keys rc, ds, sm, ti, m and st are all required at the top level. A missing or mistyped key
     * throws, the exception is swallowed, and the fields stored before it remain in AppState.
     */
    public static void parsePaymentResponse(JSONObject response) {
        try {
            AppState.getInstance().setResponseCode(response.getInt("rc"));
            AppState.getInstance().setDescription(response.getString("ds"));
            AppState.getInstance().setSubMode(response.getInt("sm"));
            AppState.getInstance().setLevel(response.getInt("ti"));
            AppState.getInstance().setMessage(response.getString("m"));
            AppState.getInstance().setStatus(response.getString("st"));

            // getResponseCode holds the "rc" value just stored, and 0 means success.
            if (AppState.getInstance().getResponseCode() == 0) {
                // On success rd and its keys t, pl, vu, mn, ta, tb, bl and rn are required. The ta
                // and tb values are passed through cleanText.
                JSONObject body = response.getJSONObject("rd");

                PaymentDetails settings = new PaymentDetails();
                settings.setTitle(body.getString("t"));
                settings.setPayload(PayloadCodec.decodePayload(body.getString("pl")));
                settings.setVersion(body.getString("vu"));
                settings.setMerchantName(body.getString("mn"));
                settings.setTextA(cleanText(body.getString("ta")));
                settings.setTextB(cleanText(body.getString("tb")));
                settings.setBillList(PayloadCodec.decodeBillList(body.getString("bl")));
                settings.setReferenceNumber(body.getString("rn"));

                // Keys amn, ttl, ldc and wb are optional; when one is absent, PaymentDetails keeps
                // its constructor value.
                if (body.has("amn")) {
                    settings.setAmount(body.getLong("amn"));
                }

                if (body.has("ttl")) {
                    settings.setTtl(body.getString("ttl"));
                }

                if (body.has("ldc")) {
                    settings.setSavedCardsEnabled(body.getBoolean("ldc"));
                }

                if (body.has("wb")) {
                    settings.setWb(body.getString("wb"));
                }
                // The ard object is read from the top level of the response, not from rd, and only
                // its r value is kept as the avatar URL.
                if (response.has("ard")) {
                    AppState.getInstance().setAvatarUrl(response.getJSONObject("ard").getString("r"));
                }
                // Since rd was already fetched above, these checks always pass, so dp, fm, sm and
                // tm are required. This sm is a boolean inside rd, separate from the top-level
                // integer sm.
                if (response.has("rd")) {
                    settings.setDepositPayment(response.getJSONObject("rd").getBoolean("dp"));
                }
                if (response.has("rd")) {
                    settings.setFullMode(response.getJSONObject("rd").getBoolean("fm"));
                }
                if (response.has("rd")) {
                    settings.setSmsMode(response.getJSONObject("rd").getBoolean("sm"));
                }

                if (response.has("rd")) {
                    settings.setTimeMode(response.getJSONObject("rd").getBoolean("tm"));
                }

                // Settings are replaced only after every field parsed, so a failure above leaves
                // the previous PaymentDetails in place rather than a partly filled one.
                AppState.getInstance().setSettings(settings);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the same layout as buildDeviceInfoJson, with these differences: m=200 and pc=200000, ai
     * is the avatar URL stored by parsePaymentResponse, ad.r is fixed to "NA", and ap.r is
     * RequestMetadata's string form. Returns null on any exception.
     */
    public static JSONObject buildPaymentStatusJson() {
        try {
            return new JSONObject()
                    .put("ai", AppState.getInstance().getAvatarUrl())
                    .put("mi", MerchantConfig.getInstance().getMerchantId())
                    .put("vi", DeviceInfo.getInstance().getVersion())
                    .put("ti", TerminalInfo.getInstance().getTerminalId())
                    .put("ar", MerchantConfig.getInstance().getAppName() + ";" + DeviceInfo.getInstance().getOsVersion())
                    .put("di", DeviceInfo.getInstance().getDeviceId())
                    .put("dd", DeviceInfo.getInstance().getDeviceDescription())
                    .put("m", 200)
                    .put("ct", DeviceInfo.getInstance().getClientType())
                    .put("pc", 200000)
                    .put("fp", DeviceInfo.getInstance().getFingerprint())
                    .put("pn", DeviceInfo.getInstance().getAccount())
                    .put("cs", DeviceInfo.getInstance().getAccount())
                    .put("ad", new JSONObject().put("r", "NA"))
                    .put("ap", new JSONObject()
                            .put("r", RequestMetadata.getInstance().toString())
                            .put("v", AppInfo.getInstance().getVersion()));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Generic failure with code -1. Client type comes from DeviceInfo rather than AppState, and
     * all three status fields are "NA".
     */
    public static void setErrorResult(String message) {
        try {
            ResultStore.getInstance().setSuccess(false);
            ResultStore.getInstance().setResultCode(-1);
            ResultStore.getInstance().setMessage(message);
            ResultStore.getInstance().setClientType(DeviceInfo.getInstance().getClientType());
            ResultStore.getInstance().setStatusCode("NA");
            ResultStore.getInstance().setStatusDetail("NA");
            ResultStore.getInstance().setStatus("NA");
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores the same six top-level fields as parsePaymentResponse, but into BillSession, then
     * builds a BillInfo holding the merchant and user reference numbers.
     */
    public static void parseBillResponse(JSONObject response) {
        try {
            BillSession.getInstance().setResponseCode(response.getInt("rc"));
            BillSession.getInstance().setDescription(response.getString("ds"));
            BillSession.getInstance().setSubMode(response.getInt("sm"));
            BillSession.getInstance().setLevel(response.getInt("ti"));
            BillSession.getInstance().setMessage(response.getString("m"));
            BillSession.getInstance().setStatus(response.getString("st"));

            BillInfo info = new BillInfo();

            // On success rd.mrn and rd.urn are required; if either is missing the method throws
            // and BillInfo is not stored.
            if (BillSession.getInstance().getResponseCode() == 0) {
                info.setMerchantReference(response.getJSONObject("rd").getString("mrn"));
                info.setUserReference(response.getJSONObject("rd").getString("urn"));
            } else {
                // On failure, each reference falls back to the current settings' reference number
                // when rd or the key is absent.
                info.setMerchantReference(response.has("rd") && response.getJSONObject("rd").has("mrn")
                        ? response.getJSONObject("rd").getString("mrn")
                        : AppState.getInstance().getSettings().getReferenceNumber());

                if (response.has("rd") && response.getJSONObject("rd").has("urn")) {
                    info.setUserReference(response.getJSONObject("rd").getString("urn"));
                    // A urn of "NA" in any letter case also falls back to the settings reference
                    // number.
                    if(info.getUserReference().toUpperCase().equals("NA")){
                        info.setUserReference(AppState.getInstance().getSettings().getReferenceNumber());
                    }
                } else {
                    info.setUserReference(AppState.getInstance().getSettings().getReferenceNumber());
                }
            }

            BillSession.getInstance().setBillInfo(info);
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies receipt details into SessionStore: the settings amount goes to the timestamp slot,
     * contact data comes from DeviceInfo, and the rest from settings. There is no try/catch here,
     * so a null settings object throws to the caller.
     */
    public static void saveReceiptInfo() {
        SessionStore.getInstance().setTimestamp(AppState.getInstance().getSettings().getAmount());
        SessionStore.getInstance().setAccount(DeviceInfo.getInstance().getAccount());
        SessionStore.getInstance().setPhone(DeviceInfo.getInstance().getPhone());
        SessionStore.getInstance().setAddress(DeviceInfo.getInstance().getAddress());
        // A null or empty name is stored as "--".
        SessionStore.getInstance().setName(!TextUtils.isEmpty(AppState.getInstance().getSettings().getName())
                ? AppState.getInstance().getSettings().getName() : "--");
        SessionStore.getInstance().setEmail(AppState.getInstance().getSettings().getEmail());
        SessionStore.getInstance().setToken(AppState.getInstance().getSettings().getToken());
        SessionStore.getInstance().setCity(AppState.getInstance().getSettings().getCity());
    }

    /**
     * System error with code -4. The status code holds the settings reference number and the
     * detail holds the session id, both as text; the client type is AppState's level.
     */
    public static void setSystemErrorResult(String message) {
        try {
            ResultStore.getInstance().setSuccess(false);
            ResultStore.getInstance().setResultCode(-4);
            ResultStore.getInstance().setMessage(message);
            ResultStore.getInstance().setClientType(AppState.getInstance().getLevel());
            ResultStore.getInstance().setStatusCode(String.valueOf(AppState.getInstance().getSettings().getReferenceNumber()));
            ResultStore.getInstance().setStatusDetail(String.valueOf(AppState.getInstance().getSessionId()));
            ResultStore.getInstance().setStatus("NA");
        } catch (Exception ignored) {
        }
    }

    /**
     * Removes carriage returns, line feeds and tabs, then trims; null or empty input comes back as
     * is. For example, a space, "a", CR, LF, "b", tab and a space become "ab".
     */
    private static String cleanText(String text) {
        if (!TextUtils.isEmpty(text)) {

            text = text.replaceAll("\r", "");
            text = text.replaceAll("\n", "");
            text = text.replaceAll("\\r\\n", "");
            text = text.replaceAll("\r\n", "");
            text = text.replaceAll("\t", "");

            return text.trim();
        }
        return text;
    }

    /**
     * Copies BillSession's outcome into ResultStore: success means response code 0, the client
     * type is BillSession's level, and the status code and detail come from its status info.
     */
    public static void applyPaymentStatus() {
        try {
            ResultStore.getInstance().setResultCode(BillSession.getInstance().getResponseCode());
            ResultStore.getInstance().setClientType(BillSession.getInstance().getLevel());
            ResultStore.getInstance().setSuccess(BillSession.getInstance().getResponseCode() == 0);
            ResultStore.getInstance().setStatusCode(BillSession.getInstance().getStatusInfo().getCode());
            ResultStore.getInstance().setStatusDetail(BillSession.getInstance().getStatusInfo().getMessage());

            if (ResultStore.getInstance().isSuccess()) {
                ResultStore.getInstance().setMessage(BillSession.getInstance().getDescription());
                ResultStore.getInstance().setStatus(MerchantConfig.getInstance().getDisplayMessage());
            } else {
                // On failure the message is the bill description, a newline, a fixed text and the
                // code. For code 51 the message ends in " : 51".
                ResultStore.getInstance().setMessage(
                        BillSession.getInstance().getDescription()
                                + "\n" + "\u06a9\u062f \u062e\u0637\u0627 : " + BillSession.getInstance().getResponseCode());
                ResultStore.getInstance().setStatus("NA");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reports a failed request using the rc and m values held in AppState, with the same
     * newline-and-code suffix as applyPaymentStatus. Both status fields hold the session id.
     */
    public static void setRequestErrorResult() {
        try {
            ResultStore.getInstance().setSuccess(false);
            ResultStore.getInstance().setResultCode(AppState.getInstance().getResponseCode());
            ResultStore.getInstance().setMessage(
                    AppState.getInstance().getMessage()
                            + "\n" + "\u06a9\u062f \u062e\u0637\u0627 : " + AppState.getInstance().getResponseCode());
            ResultStore.getInstance().setClientType(AppState.getInstance().getLevel());
            ResultStore.getInstance().setStatusCode(String.valueOf(AppState.getInstance().getSessionId()));
            ResultStore.getInstance().setStatusDetail(String.valueOf(AppState.getInstance().getSessionId()));
            ResultStore.getInstance().setStatus("NA");
        } catch (Exception ignored) {
        }
    }

    /**
     * Cancellation result with code -2 and a fixed message. Client type and status fields are
     * filled the same way as in setExpiredResult.
     */
    public static void setCancelledResult() {
        try {
            ResultStore.getInstance().setSuccess(false);
            ResultStore.getInstance().setResultCode(-2);
            ResultStore.getInstance().setMessage("user cancelled the payment");
            ResultStore.getInstance().setClientType(AppState.getInstance().getLevel());
            ResultStore.getInstance().setStatusCode(String.valueOf(AppState.getInstance().getSettings().getReferenceNumber()));
            ResultStore.getInstance().setStatusDetail(String.valueOf(AppState.getInstance().getSessionId()));
            ResultStore.getInstance().setStatus("NA");
        } catch (Exception ignored) {
        }
    }

    /**
     * Expiry result with code -3. A null settings object throws inside the try, leaving success,
     * code, message and client type already set.
     */
    public static void setExpiredResult() {
        try {
            ResultStore.getInstance().setSuccess(false);
            ResultStore.getInstance().setResultCode(-3);
            ResultStore.getInstance().setMessage("payment time window has expired");
            ResultStore.getInstance().setClientType(AppState.getInstance().getLevel());
            ResultStore.getInstance().setStatusCode(String.valueOf(AppState.getInstance().getSettings().getReferenceNumber()));
            ResultStore.getInstance().setStatusDetail(String.valueOf(AppState.getInstance().getSessionId()));
            ResultStore.getInstance().setStatus("NA");
        } catch (Exception ignored) {
        }
    }
}

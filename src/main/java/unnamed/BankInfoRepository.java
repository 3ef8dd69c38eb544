/*
 * Wraps the BIN in a one-field JSON body and posts it as the "bank" action. Every kind of failure
 * is folded into onFailure, so callers see either a BankInfo or a failure.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the payment server for the bank of a card's first six digits.
 */
public class BankInfoRepository {

    /**
     * Created eagerly when the class loads and has no release method.
     */
    private static final BankInfoRepository instance = new BankInfoRepository();

    public static BankInfoRepository getInstance() {
        return instance;
    }

    public void fetchBankInfo(String bin, final BankInfoCallback callback) {
        JSONObject body;
        try {
            body = new JSONObject().put("bin", bin);
        } catch (JSONException e) {
            callback.onFailure();
            return;
        }
        ApiServiceHolder.getInstance().post("bank", body, new ApiServiceHolder.ApiCallback() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing "rc" reads as -1, so only an explicit 0 counts as success.
                if (response.optInt("rc", -1) != 0) {
                    callback.onFailure();
                    return;
                }
                // A missing "logo" gives ""; a missing "policy" becomes ACCEPTED, and any value
                // present must name a CardPolicy constant exactly, since valueOf is
                // case-sensitive.
                callback.onSuccess(new BankInfo(response.optString("logo"),
                        CardPolicy.valueOf(response.optString("policy", "ACCEPTED"))));
            }

            @Override
            public void onHttpError(int code) {
                callback.onFailure();
            }

            @Override
            public void onNetworkError() {
                callback.onFailure();
            }
        });
    }

    public interface BankInfoCallback {
        void onSuccess(BankInfo bankInfo);

        void onFailure();
    }
}

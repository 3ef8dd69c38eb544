/*
 * Shows the session's merchant name and amount, read from AppState's settings when the view is
 * created.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.dorrora.sdk724.R;

/**
 * The session's merchant and amount.
 */
public class MerchantSummaryFragment extends BaseFragment {

    public static MerchantSummaryFragment newInstance() {
        return new MerchantSummaryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in the inherited rootView field as well as returned.
        rootView = inflater.inflate(R.layout.zz_sdk_merchant_summary, container, false);
        // Expects the session's settings to be loaded already; with null settings the next line
        // throws NullPointerException.
        PaymentDetails settings = AppState.getInstance().getSettings();
        ((TextView) rootView.findViewById(R.id.zz_sdk_summary_tv_merchant)).setText(settings.getName());
        ((TextView) rootView.findViewById(R.id.zz_sdk_summary_tv_amount))
                .setText(getString(R.string.zz_sdk_amount_text, settings.getAmount()));
        return rootView;
    }
}

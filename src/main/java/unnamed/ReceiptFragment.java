/*
 * Inflates the receipt layout and fills its three text views from the shared ResultStore at the
 * moment the view is created.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.dorrora.sdk724.R;

/**
 * The payment's receipt: reference number, amount and status.
 */
public class ReceiptFragment extends BaseFragment {

    public static ReceiptFragment newInstance() {
        return new ReceiptFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in rootView, a field inherited from BaseFragment, before the lookups below use
        // it.
        rootView = inflater.inflate(R.layout.zz_sdk_receipt, container, false);
        // Read once here, so values set on the store afterwards show only when the view is created
        // again.
        ResultStore result = ResultStore.getInstance();
        ((TextView) rootView.findViewById(R.id.zz_sdk_receipt_tv_reference))
                .setText(getString(R.string.zz_sdk_receipt_reference, result.getReferenceId()));
        ((TextView) rootView.findViewById(R.id.zz_sdk_receipt_tv_amount))
                .setText(getString(R.string.zz_sdk_amount_text, result.getAmount()));
        ((TextView) rootView.findViewById(R.id.zz_sdk_receipt_tv_status)).setText(result.getMessage());
        return rootView;
    }
}

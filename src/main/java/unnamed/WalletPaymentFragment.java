/*
 * A fragment that inflates the wallet layout and shows it as is, with no views filled in from
 * code.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.dorrora.sdk724.R;

/**
 * The wallet panel, shown where the session enables it: its title.
 */
public class WalletPaymentFragment extends BaseFragment {

    public static WalletPaymentFragment newInstance() {
        return new WalletPaymentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the inherited rootView and returns it in one expression; passing false leaves
        // attaching the view to the fragment machinery.
        return rootView = inflater.inflate(R.layout.zz_sdk_wallet_payment, container, false);
    }
}

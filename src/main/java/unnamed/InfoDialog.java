/*
 * A dialog that shows the session's title and text, taken from AppState's settings when the dialog
 * is built.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import ir.dorrora.sdk724.R;

/**
 * The session's title and text.
 */
public class InfoDialog extends DialogFragment {

    public static InfoDialog newInstance() {
        return new InfoDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PaymentDetails settings = AppState.getInstance().getSettings();
        // The OK button has no listener, so it only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(settings.getTitle())
                .setMessage(settings.getTextA())
                .setPositiveButton(R.string.zz_sdk_ok, null)
                .create();
    }
}

/*
 * Builds a yes/no alert dialog fragment: the positive button calls the listener given to
 * newInstance, and the negative button only dismisses.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import ir.dorrora.sdk724.R;

/**
 * Asks whether to leave the payment; leaving runs the listener.
 */
public class PromptDialog extends DialogFragment {

    private Listener listener;

    /**
     * The listener is kept in a plain field rather than in the arguments bundle. When the platform
     * recreates the fragment with its no-argument constructor, the field is null, which is why the
     * click handler checks it.
     */
    public static PromptDialog newInstance(Listener listener) {
        PromptDialog dialog = new PromptDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.zz_sdk_exit_prompt)
                .setPositiveButton(R.string.zz_sdk_exit_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onAction();
                    }
                })
                .setNegativeButton(R.string.zz_sdk_exit_no, null)
                .create();
    }

    public interface Listener {
        void onAction();
    }
}

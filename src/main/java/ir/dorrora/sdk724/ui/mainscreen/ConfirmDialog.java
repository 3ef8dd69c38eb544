/*
 * Reads the amount and merchant name from the shared AppState's PaymentDetails when the dialog is
 * created. It reports the payer's choice to the Listener that was passed to newInstance.
 */
package ir.dorrora.sdk724.ui.mainscreen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import ir.dorrora.sdk724.R;

import unnamed.AppState;
import unnamed.PaymentDetails;

/**
 * Asks the payer to confirm paying the session's amount to its merchant.
 */
public class ConfirmDialog extends DialogFragment {

  private Listener listener;

  /**
   * The listener lives only in a field, not in the fragment's arguments, so this factory must set
   * it before the dialog is shown.
   */
  public static ConfirmDialog newInstance(Listener listener) {
    ConfirmDialog dialog = new ConfirmDialog();
    dialog.listener = listener;
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // setSettings must have run first; a null PaymentDetails makes the next line throw.
    PaymentDetails settings = AppState.getInstance().getSettings();
    return new AlertDialog.Builder(getActivity())
        .setMessage(getString(R.string.zz_sdk_confirm_message, settings.getAmount(), settings.getName()))
        .setPositiveButton(R.string.zz_sdk_confirm_pay, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            listener.onConfirm();
          }
        })
        .setNegativeButton(R.string.zz_sdk_exit_no, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            listener.onCancel();
          }
        })
        .create();
  }

  public interface Listener {
    void onConfirm();

    void onCancel();
  }
}

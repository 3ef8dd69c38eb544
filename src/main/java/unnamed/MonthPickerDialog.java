/*
 * Asks for a card's expiry with two NumberPickers side by side, a two-digit year and a month. The
 * dialog opens on the values given to newInstance and reports the pair to the listener when OK is
 * pressed.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import ir.dorrora.sdk724.R;

/**
 * Picks a card's expiry: a two-digit year and a month, opening on the given ones.
 */
public class MonthPickerDialog extends DialogFragment {

    /**
     * Two-digit year, 0 to 99, such as the 3 that CardBindPresenter starts with.
     */
    private int year;
    private int month;
    /**
     * May be null; OK then just closes the dialog and reports nothing.
     */
    private OnDateSetListener listener;

    /**
     * Keeps the year, month and listener in fields, so they are set before the dialog is shown.
     */
    public static MonthPickerDialog newInstance(int year, int month, OnDateSetListener listener) {
        MonthPickerDialog dialog = new MonthPickerDialog();
        dialog.year = year;
        dialog.month = month;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Years run from 0 to 99, matching the two-digit years the card form uses.
        final NumberPicker yearPicker = picker(0, 99, year);
        final NumberPicker monthPicker = picker(1, 12, month);
        LinearLayout layout = new LinearLayout(getActivity());
        // A width of 0 with weight 1 on each picker splits the row evenly between year and month.
        layout.addView(yearPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(monthPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.zz_sdk_card_hint_exp)
                .setView(layout)
                .setPositiveButton(R.string.zz_sdk_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads both pickers only on OK, so turning them and then cancelling
                        // changes nothing.
                        if (listener != null) listener.onDateSet(yearPicker.getValue(), monthPicker.getValue());
                    }
                })
                .create();
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getActivity());
        // The range is set before the value so that the value falls within it; for example, month
        // 1 in the range 1 to 12.
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }

    /**
     * Receives the chosen year first, then the month, as CardBindPresenter.onExpirySelected
     * expects.
     */
    public interface OnDateSetListener {
        void onDateSet(int year, int month);
    }
}

/*
 * Shows two NumberPickers, year 00–99 and month 01–12, both zero-padded. On OK, the listener, if
 * one is set, gets year then month joined into one string, and then the sheet closes. The close
 * icon dismisses the sheet without calling the listener.
 */
package com.gallaren.mobileSdk.ui;

import android.app.Dialog;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.gallaren.mobileSdk.R;
import com.gallaren.mobileSdk.databinding.DialogDatePickerBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Locale;

/**
 * Picks a card's expiry date (two-digit year and month) and hands it over as "YYMM".
 */
public final class DatePickerBottomSheetDialog extends BottomSheetDialogFragment {
    private OnOkListener listener;

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        DialogDatePickerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.dialog_date_picker, null, false);
        dialog.setContentView(binding.getRoot());
        binding.pickerYear.setMinValue(0);
        binding.pickerYear.setMaxValue(99);
        // The padding only affects what is displayed; getValue still returns the plain int, so the
        // padding is applied again when the result is built.
        binding.pickerYear.setFormatter(value -> String.format(Locale.US, "%02d", value));
        binding.pickerMonth.setMinValue(1);
        binding.pickerMonth.setMaxValue(12);
        binding.pickerMonth.setFormatter(value -> String.format(Locale.US, "%02d", value));
        binding.imgClose.setOnClickListener(view -> dismiss());
        binding.textOk.setOnClickListener(view -> {
            if (listener != null) {
                // Locale.US keeps ASCII digits whatever the device locale is; e.g. year 7 and
                // month 3 give "0703".
                listener.onOk(String.format(Locale.US, "%02d%02d", binding.pickerYear.getValue(), binding.pickerMonth.getValue()));
            }
            dismiss();
        });
    }

    public interface OnOkListener {
        void onOk(String date);
    }
}

/*
 * Used like a builder: success, error, warning or information stores the message and a colour
 * resource id, then returns the same dialog for the caller to show. setupDialog reads those fields
 * when the dialog is built, so the kind must be chosen before showing.
 */
package com.gallaren.mobileSdk.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.gallaren.mobileSdk.R;
import com.gallaren.mobileSdk.databinding.DialogAlertBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A message in a bottom sheet; its kind (success, error, warning, information) sets the icon's colour.
 */
public final class AlertBottomSheetDialog extends BottomSheetDialogFragment {
    private String message;
    /**
     * Holds a colour resource id, not a colour value; setupDialog resolves it through
     * ContextCompat.
     */
    private int color;

    public AlertBottomSheetDialog success(String message) {
        return kind(message, R.color.sdk_success);
    }

    public AlertBottomSheetDialog error(String message) {
        return kind(message, R.color.sdk_error);
    }

    public AlertBottomSheetDialog warning(String message) {
        return kind(message, R.color.sdk_warning);
    }

    public AlertBottomSheetDialog information(String message) {
        return kind(message, R.color.sdk_information);
    }

    private AlertBottomSheetDialog kind(String message, int color) {
        this.message = message;
        this.color = color;
        return this;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflated with a null parent because the view becomes the dialog's content directly.
        DialogAlertBinding binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.dialog_alert, null, false);
        dialog.setContentView(binding.getRoot());
        binding.textDesc.setText(message);
        binding.actionIcon.setCardBackgroundColor(ContextCompat.getColor(requireContext(), color));
        // The single button only closes the sheet; nothing is reported back to the caller.
        binding.actionButton.setOnClickListener(view -> dismiss());
    }
}

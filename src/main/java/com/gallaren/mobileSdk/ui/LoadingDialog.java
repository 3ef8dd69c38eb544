package com.gallaren.mobileSdk.ui;

import android.app.Dialog;
import android.content.Context;

import com.gallaren.mobileSdk.R;

import java.util.Objects;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(1);
        Objects.requireNonNull(getWindow());
        getWindow().setBackgroundDrawableResource(17170445);
        setContentView(R.layout.dialog_loading);
    }
}

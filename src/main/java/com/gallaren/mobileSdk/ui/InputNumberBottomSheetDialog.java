/*
 * Shows a bottom-sheet numeric keypad and passes each press on to a caller-supplied
 * InputNumberListener. Each time setupNumbers runs, the ten digits 0 to 9 appear in a new shuffled
 * order. setupDialog inflates the layout and marks the window secure, then calls setupNumbers.
 * setupNumbers gives the shuffled list to NumbersAdapter in a three-column grid and wires every
 * button to a private handler. OK and close only dismiss the sheet, while digit, paste, remove and
 * done go to the listener, so setOnClickListener must be called before paste, remove or done is
 * pressed.
 */
package com.gallaren.mobileSdk.ui;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.gallaren.mobileSdk.R;
import com.gallaren.mobileSdk.databinding.DialogInputNumberBinding;
import com.gallaren.mobileSdk.listener.RecyclerItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.DecodeState;

public final class InputNumberBottomSheetDialog extends BottomSheetDialogFragment {

    // Shared counters that drive the parity checks in every method below.
    private static int callCounter = 1;
    private static int callParity;
    /**
     * Mask that decryptString XORs into every character along with the key given for that call.
     */
    private static long decodeKey = -7793850295823497491L;
    /**
     * Created in setupDialog; setupNumbers and the button wiring read its views, so they only work
     * after that inflate.
     */
    private DialogInputNumberBinding binding;
    /**
     * Stays null until setOnClickListener is called, and only onNumberClick checks it for null
     * before use.
     */
    private InputNumberListener listener;

    public final InputNumberBottomSheetDialog setOnClickListener(InputNumberListener listener) {
        int i = callParity + 95;
        callCounter = i % 128;
        this.listener = listener;
        if (i % 2 != 0) {
            return this;
        }
        throw null;
    }

    private void setupNumbers() {
        // Digits 0 to 9 are added in order and then shuffled, so each digit appears exactly once
        // while the layout changes between showings.
        List<Integer> numbers = new ArrayList<>();
        int i2 = callParity + 79;
        callCounter = i2 % 128;
        for (int i = 0; i < 10; i++) {
            int i3 = callCounter + 19;
            callParity = i3 % 128;
            numbers.add(i);
        }
        Collections.shuffle(numbers);
        // Each grid button reports its digit as a string through this callback, which relays it to
        // onNumberClick and from there to the listener.
        NumbersAdapter numbersAdapter = new NumbersAdapter(numbers, new RecyclerItemClickListener<String>() {
            public final void OnClick(String digit) {
                InputNumberBottomSheetDialog.this.onNumberClick(digit);
            }
        });
        // Three columns give three full rows of three digits and a single key on a fourth row.
        binding.recyclerNumber.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        binding.recyclerNumber.setAdapter(numbersAdapter);
        // OK and close only dismiss the sheet, while paste, remove and done each forward to the
        // listener.
        binding.textOk.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                InputNumberBottomSheetDialog.this.onOkClick(view);
            }
        });
        binding.imgClose.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                InputNumberBottomSheetDialog.this.onCloseClick(view);
            }
        });
        binding.btnPaste.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                InputNumberBottomSheetDialog.this.onPasteClick(view);
            }
        });
        binding.btnRemove.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                InputNumberBottomSheetDialog.this.onRemoveClick(view);
            }
        });
        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                InputNumberBottomSheetDialog.this.onDoneClick(view);
            }
        });
    }

    /**
     * Returns the text of the first clipboard item, or an empty result when there is no primary
     * clip or its description lacks the checked MIME type.
     */
    private static String getClipboardText(Context context) {
        ClipboardManager clipboardManager;
        int i = callParity + 49;
        callCounter = i % 128;
        // The service name and MIME type are decoded at runtime.
        if (i % 2 == 0) {
            clipboardManager = (ClipboardManager) context.getSystemService(decryptString("",
                    52200 / TextUtils.indexOf("", 'p', 0)).intern());
            if (!clipboardManager.hasPrimaryClip()) {
                return "";
            }
        } else {
            clipboardManager = (ClipboardManager) context.getSystemService(decryptString("",
                    52200 - TextUtils.indexOf("", '0', 0)).intern());
            if (!clipboardManager.hasPrimaryClip()) {
                return "";
            }
        }
        int i1 = callParity + 117;
        callCounter = i1 % 128;
        // The MIME check runs before getItemAt(0), so only clips of the checked type are read;
        // only item 0 is returned and any later items are ignored.
        if (clipboardManager.getPrimaryClipDescription().hasMimeType(decryptString("",
                (android.os.Process.myTid() >> 22) + 64433).intern())) {
            String text = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
            int i3 = callCounter + 17;
            callParity = i3 % 128;
            return text;
        }
        return "";
    }

    @Override
    public final void setupDialog(Dialog dialog, int i) {
        int i1 = callParity + 97;
        callCounter = i1 % 128;
        super.setupDialog(dialog, i);
        // FLAG_SECURE is passed as both value and mask, so only that flag changes; it keeps the
        // keypad out of screenshots and screen recordings.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Inflated with no parent because the dialog itself hosts the root through setContentView
        // on the next line.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.dialog_input_number, null, false);
        dialog.setContentView(this.binding.getRoot());
        ((View) this.binding.getRoot().getParent()).setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent));
        // Must come after the inflate, since it reads the binding's views.
        setupNumbers();
        int i3 = callParity + 89;
        callCounter = i3 % 128;
        if (i3 % 2 != 0) {
            return;
        }
        throw null;
    }

    /**
     * Each output char is the input char XOR (key times index) XOR decodeKey, cut to 16 bits by
     * the char cast; at index 0 the key term is 0, so only decodeKey is applied.
     */
    private static String decryptString(String str, int key) {
        char[] chars = str != null ? str.toCharArray() : null;
        // The loop keeps its key and index in the shared DecodeState fields, so the lock stops
        // concurrent callers from overwriting each other's progress.
        synchronized (DecodeState.lock) {
            DecodeState.key = key;
            char[] result = new char[chars.length];
            DecodeState.index = 0;
            while (DecodeState.index < chars.length) {
                int index = DecodeState.index;
                result[index] = (char) (chars[index] ^ DecodeState.key * index ^ decodeKey);
                DecodeState.index++;
            }
            return new String(result);
        }
    }

    private void onOkClick(View view) {
        int i = callCounter + 31;
        callParity = i % 128;
        boolean odd = i % 2 != 0;
        // Closes the sheet without telling the listener, unlike done, which notifies it but leaves
        // the sheet open.
        dismiss();
        if (!odd) {
            int i2 = callParity + 5;
            callCounter = i2 % 128;
            if (i2 % 2 != 0) {
                return;
            }
            throw null;
        }
        throw null;
    }

    private void onCloseClick(View view) {
        int i = callParity + 119;
        callCounter = i % 128;
        dismiss();
        int i2 = callCounter + 85;
        callParity = i2 % 128;
        if (i2 % 2 != 0) {
            // Throws ArithmeticException on this branch.
            int trap = 87 / 0;
        }
    }

    private void onNumberClick(String digit) {
        int i = callParity + 99;
        callCounter = i % 128;
        // Digit presses are the only path that tolerates an unset listener.
        if (this.listener != null) {
            this.listener.onClick(digit);
        }
        int i2 = callCounter + 7;
        callParity = i2 % 128;
    }

    private void onPasteClick(View view) {
        int i = callCounter + 73;
        callParity = i % 128;
        // Passes the clipboard text straight on, so the listener gets an empty result when there
        // is no matching clip.
        this.listener.onPaste(getClipboardText(requireContext()));
        int i2 = callCounter + 9;
        callParity = i2 % 128;
    }

    private void onRemoveClick(View view) {
        int i = callCounter + 61;
        callParity = i % 128;
        // The dialog keeps none of the entered digits, so deleting the last one is left to the
        // listener.
        this.listener.onRemove();
        int i2 = callParity + 99;
        callCounter = i2 % 128;
        if (i2 % 2 == 0) {
            // Throws ArithmeticException on this branch.
            int trap = 23 / 0;
        }
    }

    private void onDoneClick(View view) {
        int i = callCounter + 73;
        callParity = i % 128;
        // Does not dismiss the sheet; closing after completion is up to the listener.
        this.listener.onDone();
        int i2 = callCounter + 1;
        callParity = i2 % 128;
    }

    /**
     * Callbacks the host implements; digits arrive as the one-character strings "0" to "9".
     */
    public interface InputNumberListener {
        void onClick(String digit);

        void onDone();

        void onPaste(String text);

        void onRemove();
    }
}

/*
 * Custom numeric keypad view that writes digits into whatever InputConnection the host passes to
 * setInputConnection. initView inflates the layout, fills a three-column grid with the digits 0–9
 * in shuffled order, and wires the clear, icon, paste, delete and hide buttons to handler methods.
 * Digit taps go to commitText, paste commits text read by getClipboardText, and delete removes
 * either the selection or the character before the cursor. Most methods also update two static
 * counters, flowCounter and flowState, which all instances share and which stay in 0–127, and
 * getDecoded builds the service-name and MIME-type arguments used for clipboard access.
 */
package com.gallaren.mobileSdk.custom;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputConnection;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallaren.mobileSdk.R;
import com.gallaren.mobileSdk.ui.NumbersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CipherState;

public class SdkNumericKeyboard extends LinearLayout {
  
    /**
     * Set only by setInputConnection; commitText, pasteFromClipboard and deleteLastChar read it
     * and write nothing while it is null.
     */
    private InputConnection inputConnection;

    private RecyclerView numbersRecycler;

    private TextView clearButton;

    private ImageView iconView;

    private ImageButton pasteButton;

    private ImageButton deleteButton;

    private ImageButton hideButton;
    // Counters driven by the obfuscated control flow.
    private static int flowCounter = 1;

    /**
     * Every constructor calls initView, so a keypad made in code and one inflated from XML get the
     * same views and listeners.
     */
    public SdkNumericKeyboard(Context context) {
        super(context);
        initView(context);
    }

    public SdkNumericKeyboard(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    public SdkNumericKeyboard(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView(context);
    }
    // Substitution table and its row width used by getDecoded.
    private static char[] charArray = {};
    /**
     * Used as the grid width in getDecoded, where a char value c sits at row c / 4 and column c %
     * 4; for example, 9 sits at row 2, column 1.
     */
    private static char charSecret = 4;
    private static int flowState;
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.sdk_numeric_keyboard, this, true);
        numbersRecycler = findViewById(R.id.recycler_number);
        clearButton = findViewById(R.id.text_clear);
        iconView = findViewById(R.id.img_icon);
        pasteButton = findViewById(R.id.btn_paste);
        deleteButton = findViewById(R.id.btn_delete);
        hideButton = findViewById(R.id.btn_hide);
        // The loop adds 0..9 and then, at n == 10, shuffles the list and does the wiring, so each
        // keypad instance gets its own random digit order.
        List<Integer> numbers = new ArrayList<>();
        int next = flowCounter + 13;
        flowState = next % 128;
        int parity = next % 2;
        for (int n = 0; true; n++) {
            if (n < 10) {
                numbers.add(n);
            } else {
                Collections.shuffle(numbers);
                // The adapter hands the tapped digit to this callback, which forwards it to
                // commitText.
                NumbersAdapter numbersAdapter = new NumbersAdapter(numbers, number -> {
                    commitText(number);
                });
                // Three columns mean the ten shuffled digits fill rows of 3, 3, 3 and 1.
                numbersRecycler.setLayoutManager(new GridLayoutManager(context, 3));
                numbersRecycler.setAdapter(numbersAdapter);

                clearButton.setOnClickListener(view -> {
                    onClearClicked(view);
                });
                iconView.setOnClickListener(view -> {
                    onIconClicked(view);
                });
                pasteButton.setOnClickListener(view -> {
                    // The lambda captures the constructor's context, which getClipboardText needs
                    // to look up the clipboard service.
                    onPasteClicked(context, view);
                });
                deleteButton.setOnClickListener(view -> {
                    onDeleteClicked(view);
                });
                hideButton.setOnClickListener(view -> {
                    onHideClicked(view);
                });
                final int k = flowCounter + 61;
                flowState = k % 128;
                if (k % 2 != 0) {
                    throw null;
                }
                return;
            }
        }
    }

    private void onClearClicked(View view) {
        int next = flowCounter + 7;
        flowState = next % 128;
        if (next % 2 == 0) {
            return;
        }
        throw null;
    }

    private void onIconClicked(View view) {
        int next = flowCounter + 75;
        flowState = next % 128;
        int parity = next % 2;
    }

    private void onPasteClicked(Context context, View view) {
        int next = flowCounter + 87;
        flowState = next % 128;
        int odd = next % 2 != 0 ? 1 : 0;
        // The paste runs before the parity check, so the clipboard text is committed whichever way
        // the check goes.
        pasteFromClipboard(context);
        if (odd == 0) {
            return;
        }
        throw null;
    }

    private void pasteFromClipboard(Context context) {
        InputConnection connection = inputConnection;
        int zero = 0;
        if ((connection != null ? 95 : 0) != 0) {
            int next = flowCounter + 113;
            flowState = next % 128;
            // A newCursorPosition of 1 leaves the cursor after the pasted text; when the clipboard
            // holds nothing usable, getClipboardText returns an empty string.
            connection.commitText(getClipboardText(context), 1);
        }
        int next = flowState + 67;
        flowCounter = next % 128;
        if ((next % 2 != 0 ? 1 : zero) != 0) {
            return;
        }
        throw null;
    }

    private static String getClipboardText(Context context) {
        int next = flowCounter + 51;
        flowState = next % 128;
        int parity = next % 2;
        // The ClipboardManager is fetched with a service name built by getDecoded; its length and
        // shift arguments are computed from platform calls instead of literals.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(getDecoded(9
                - KeyEvent.keyCodeFromString(""), (byte) ((ViewConfiguration.getTapTimeout() >> 16) + 88),
                "").intern());
        // The MIME check and the read happen only when a primary clip exists; otherwise execution
        // falls through to the empty-string return.
        if ((clipboard.hasPrimaryClip() ? 0 : 1) != 1) {
            int afterCheck = flowState + 107;
            flowCounter = afterCheck % 128;
            // Parity decides which of the two getDecoded calls supplies the MIME type that the
            // clip description is tested against.
            if (afterCheck % 2 == 0
                    ? clipboard.getPrimaryClipDescription()
                    .hasMimeType(getDecoded(TextUtils.indexOf("", "", 1, 1) + 36, (byte) (114 / View.resolveSize(1, 0)),
                    "").intern())
                    : clipboard.getPrimaryClipDescription()
                    .hasMimeType(getDecoded(10 - TextUtils.indexOf("", "", 0, 0), (byte) (View.resolveSize(0, 0) + 72),
                    "").intern())) {
                int afterMatch = flowState + 115;
                flowCounter = afterMatch % 128;
                if (afterMatch % 2 == 0) {}
                // Only the first item of the clip is read, and its text is converted to a String.
                return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            }
        }
        return "";
    }

    private void onDeleteClicked(View view) {
        int next = flowCounter + 117;
        flowState = next % 128;
        int parity = next % 2;
        deleteLastChar();
        int after = flowCounter + 121;
        flowState = after % 128;
        if ((after % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        throw null;
    }

    private void onHideClicked(View view) {
        int next = flowCounter + 43;
        flowState = next % 128;
        int parity = next % 2;
    }

    private void commitText(String value) {
        final int next = flowState + 117;
        flowCounter = next % 128;
        if ((next % 2 == 0 ? 36 : 87) == 87) {
            InputConnection connection = inputConnection;
            if ((connection != null ? 14 : 26) == 14) {
                // A newCursorPosition of 1 puts the cursor after the digit; with no connection
                // set, the digit is dropped.
                connection.commitText(value, 1);
                int after = flowState + 75;
                flowCounter = after % 128;
                int status = after % 2;
            }
            return;
        } else {
            throw null;
        }
    }

    private void deleteLastChar() {
        final int next = flowState + 17;
        flowCounter = next % 128;
        int parity = next % 2;
        int one = 1;
        // This early return means a keypad that has no connection yet ignores delete taps.
        if (inputConnection == null) {
            return;
        }
        // The selection flag passed depends on parity, but the branch uses only whether the
        // selected text is empty.
        if ((parity == 0 ? 1 : 0) != 0 ? TextUtils.isEmpty(inputConnection.getSelectedText(1))
                : TextUtils.isEmpty(inputConnection.getSelectedText(0))) {
            int afterDelete = flowState + 107;
            flowCounter = afterDelete % 128;
            int status = afterDelete % 2;
            // With no selection, this removes one character before the cursor and none after it;
            // for example, "123|" becomes "12|".
            inputConnection.deleteSurroundingText(1, 0);
            return;
        }
        // With a selection, committing empty text replaces it, so "1[23]4" becomes "1|4".
        inputConnection.commitText("", 0);
        int afterCommit = flowState + 79;
        flowCounter = afterCommit % 128;
        if ((afterCommit % 2 != 0 ? 0 : one) == 0) {
            return;
        }
        throw null;
    }

    public void setInputConnection(InputConnection connection) {
        int num3 = flowState + 77;
        flowCounter = num3 % 128;
        int os = num3 % 2 == 0 ? 88 : 56;
        // This connection is the one that commitText, pasteFromClipboard and deleteLastChar use
        // for all later edits.
        inputConnection = connection;
        if (os == 88) {
            int abc = 25 / 0;
        }
    }

    // Decodes character pairs through the charArray grid, then applies an XOR mask.
    private static String getDecoded(int length, byte shift, String str) {
        // A null str is passed through as null instead of being converted to a char array.
        char[] input = (char[]) (str != null ? str.toCharArray() : str);
        String result;
        // The loop keeps its index and current pair in static CipherState fields, so the lock
        // stops concurrent calls from overwriting each other's progress.
        synchronized (CipherState.lock) {
            char[] table = SdkNumericKeyboard.charArray;
            char width = charSecret;
            char[] output = new char[length];
            int pairedLength;
            // An odd length leaves the last char unpaired; it is decoded by subtracting shift
            // alone. For length 5, the pairs are at 0–1 and 2–3, and char 4 becomes input[4] -
            // shift.
            if (length % 2 != 0) {
                pairedLength = length - 1;
                output[pairedLength] = (char) (input[pairedLength] - shift);
            } else {
                pairedLength = length;
            }
            int position = 0;
            if (pairedLength > 1) {
                CipherState.index = 0;
                while (true) {
                    int index = CipherState.index;
                    if (index >= pairedLength) {
                        break;
                    }
                    CipherState.first = input[index];
                    CipherState.second = input[CipherState.index + 1];
                    // Two identical chars skip the table lookup and each just have shift
                    // subtracted.
                    if (CipherState.first == CipherState.second) {
                        output[CipherState.index] = (char) (CipherState.first - shift);
                        output[CipherState.index + 1] = (char) (CipherState.second - shift);
                    } else {
                        CipherState.firstRow = CipherState.first / width;
                        CipherState.firstColumn = CipherState.first % width;
                        CipherState.secondRow = CipherState.second / width;
                        CipherState.secondColumn = CipherState.second % width;
                        // When both chars share a column, each row moves up one with wraparound,
                        // so row 0 becomes row width - 1, which is 3.
                        if (CipherState.firstColumn == CipherState.secondColumn) {
                            CipherState.firstRow = (CipherState.firstRow + width - 1) % width;
                            CipherState.secondRow = (CipherState.secondRow + width - 1) % width;
                            int firstCell = CipherState.firstRow * width + CipherState.firstColumn;
                            int secondCell = CipherState.secondRow * width + CipherState.secondColumn;
                            int at = CipherState.index;
                            output[at] = table[firstCell];
                            output[at + 1] = table[secondCell];
                        } else if (CipherState.firstRow == CipherState.secondRow) {
                            CipherState.firstColumn = (CipherState.firstColumn + width - 1) % width;
                            CipherState.secondColumn = (CipherState.secondColumn + width - 1) % width;
                            int firstCell = CipherState.firstRow * width + CipherState.firstColumn;
                            int secondCell = CipherState.secondRow * width + CipherState.secondColumn;
                            int at = CipherState.index;
                            output[at] = table[firstCell];
                            output[at + 1] = table[secondCell];
                        } else {
                            int firstCell = CipherState.firstRow * width + CipherState.secondColumn;
                            int secondCell = CipherState.secondRow * width + CipherState.firstColumn;
                            int at = CipherState.index;
                            output[at] = table[firstCell];
                            output[at + 1] = table[secondCell];
                        }
                    }
                    CipherState.index += 2;
                }
            }
            // position starts at 0, so the XOR mask is applied to every char, including the
            // unpaired last one.
            for (; position < length; position++) {
                output[position] ^= 0x359a;
            }
            result = new String(output);
        }
        return result;
    }
}

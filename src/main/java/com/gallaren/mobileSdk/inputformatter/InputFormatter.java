/*
 * Reformats an editable text field after each edit by handing the text to a Formatter and writing
 * the resulting spans back. When a TextView was supplied, it also sets that view's text direction
 * from the formatted text. decode rebuilds a string character by character using charOffset, which
 * the static initializer sets before it first calls decode.
 */
package com.gallaren.mobileSdk.inputformatter;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import unnamed.TextDecodeState;

public class InputFormatter implements TextWatcher {
   private static int charOffset;

   private Formatter formatter;
   private TextView view;

    static {
        // Must run before decode, which subtracts charOffset from every character.
        initDecoder();
        int shift = Color.rgb(0, 0, 0) + 16785645;
        int length = 1 - (ViewConfiguration.getEdgeSlop() >> 16);
        // The sign of the thread CPU time becomes the rotation argument (-1, 0 or 1), and only 1
        // triggers decode's rotation step.
        long threadTime = SystemClock.currentThreadTimeMillis();
        // the decoded string is not used
        decode("", true, shift, length, threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1).intern();
    }

    // Shifts, rotates and optionally reverses the characters of an obfuscated string.
    private static String decode(String encoded, boolean reverse, int shift, int length, int rotation) {
        char[] source = null;
        if (encoded != null) {
            source = encoded.toCharArray();
        }
        // The loop counter and temporary values live in shared static fields of TextDecodeState,
        // so the lock stops concurrent decodes from corrupting each other. Reading source[index]
        // needs encoded to be non-null and at least length characters long.
        synchronized (TextDecodeState.lock) {
            char[] result = new char[length];
            TextDecodeState.index = 0;
            while (TextDecodeState.index < length) {
                TextDecodeState.current = source[TextDecodeState.index];
                result[TextDecodeState.index] = (char) (TextDecodeState.current + shift);
                result[TextDecodeState.index] -= charOffset;
                TextDecodeState.index++;
            }
            // Rotates left by rotation places. For example, with length 5 and rotation 2, "abcde"
            // becomes "cdeab": copy[0..1] moves to the end and copy[2..4] moves to the front.
            if (rotation > 0) {
                TextDecodeState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                System.arraycopy(copy, 0, result, length - TextDecodeState.rotation, TextDecodeState.rotation);
                System.arraycopy(copy, TextDecodeState.rotation, result, 0, length - TextDecodeState.rotation);
            }
            // Applied after rotation, so the "cdeab" example above comes back as "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                TextDecodeState.index = 0;
                while (TextDecodeState.index < length) {
                    reversed[TextDecodeState.index] = result[length - TextDecodeState.index - 1];
                    TextDecodeState.index++;
                }
                result = reversed;
            }
            return new String(result);
        }
    }

    static void initDecoder() {
        charOffset = 194;
    }

    /**
     * With no view, afterTextChanged skips the direction update.
     */
    public InputFormatter(Formatter formatter) {
        this.formatter = formatter;
    }

    public InputFormatter(Formatter formatter, TextView view) {
        this.view = view;
        this.formatter = formatter;
    }

    /**
     * Only afterTextChanged does work; TextWatcher requires this callback and the next, and both
     * are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The formatter mutates the wrapper rather than s itself, and addSpans then copies the
        // result onto the live Editable.
        FormattableText text = new FormattableText(s);
        formatter.format(text);
        text.addSpans(s);
        if (null != view) {
            view.setTextDirection(text.isRtl() ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
        }
    }

}

/*
 * Takes a snapshot of an Editable's text and collects insert requests by index; addSpans later
 * turns them into ReplacementSpans on a live Editable. Each span covers one real character and
 * draws the inserted string followed by that character. A separator therefore appears on screen
 * while the Editable's content and length stay unchanged. isRtl lets the caller choose a direction
 * from the same snapshot.
 */
package com.gallaren.mobileSdk.inputformatter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * A field's text that a Formatter may insert strings into; the inserts are shown as spans drawn
 * before their character, so the field's own text keeps only what was typed.
 */
public class FormattableText {
    private final String text;
    private final List<Insert> inserts = new ArrayList<>();

    public FormattableText(Editable editable) {
        // The text is copied here, so later edits to the Editable are not seen by length, toString
        // or isRtl.
        this.text = editable.toString();
    }

    public void insert(int index, String value) {
        // No bounds check happens here; an index past the end is dropped later in addSpans.
        inserts.add(new Insert(index, value));
    }

    public int length() {
        return text.length();
    }

    @Override
    public String toString() {
        return text;
    }

    /** Replaces the editable's earlier insert spans with this text's inserts. */
    public void addSpans(Editable editable) {
        // Removing every earlier Insert first stops old separators from stacking up when inserts
        // are applied again after another edit.
        for (Insert old : editable.getSpans(0, editable.length(), Insert.class)) {
            editable.removeSpan(old);
        }
        for (Insert insert : inserts) {
            // An insert needs a character to attach to, so an index at or beyond the current
            // length is skipped; e.g. with text "1234", an insert at 4 is not shown.
            if (insert.index < editable.length()) {
                editable.setSpan(insert, insert.index, insert.index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** Whether the first strongly directional character reads right to left. */
    public boolean isRtl() {
        for (int i = 0; i < text.length(); i++) {
            byte direction = Character.getDirectionality(text.charAt(i));
            if (direction == Character.DIRECTIONALITY_LEFT_TO_RIGHT) {
                return false;
            }
            if (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                return true;
            }
        }
        return false;
    }

    private static final class Insert extends ReplacementSpan {
        final int index;
        final String value;

        Insert(int index, String value) {
            this.index = index;
            this.value = value;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width is measured on the inserted string and the covered character together, so
            // the line is laid out as if both were real text.
            return Math.round(paint.measureText(value + text.subSequence(start, end)));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            canvas.drawText(value + text.subSequence(start, end), x, y, paint);
        }
    }
}

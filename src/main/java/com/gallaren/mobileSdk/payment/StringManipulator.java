/*
 * Holds only a Context, which it needs for the currency string resource. getInstance returns a new
 * object on each call, so instances share no state.
 */
package com.gallaren.mobileSdk.payment;

import android.content.Context;

import com.gallaren.mobileSdk.R;

import java.text.DecimalFormat;

/**
 * Formats the amounts, card numbers and dates the payment screen shows.
 */
public final class StringManipulator {
    private final Context context;

    private StringManipulator(Context context) {
        this.context = context;
    }

    public static StringManipulator getInstance(Context context) {
        return new StringManipulator(context);
    }

    /** "0312" -> "03/12". */
    public String putSlash(String date) {
        // Null and inputs shorter than three characters pass through unchanged; e.g. "031" becomes
        // "03/1".
        if (date == null || date.length() < 3) {
            return date;
        }
        return date.substring(0, 2) + "/" + date.substring(2);
    }

    /** "1500000" -> "1,500,000 Rial". */
    public String getRial(String amount) {
        // Long.parseLong throws NumberFormatException for empty or non-numeric text, so callers
        // must pass digits only; the pattern groups by thousands.
        return context.getString(R.string.sdk_rial, new DecimalFormat("#,###").format(Long.parseLong(amount)));
    }

    /** Keeps the first 6 and last 4 digits: "603799******1234". */
    public String maskPan(String pan) {
        if (pan == null || pan.length() < 10) {
            return pan;
        }
        StringBuilder masked = new StringBuilder(pan.substring(0, 6));
        // The loop starts at 10 because keeping 6 leading and 4 trailing digits leaves length - 10
        // stars; e.g. a 16-digit PAN gets 6 stars.
        for (int i = 10; i < pan.length(); i++) {
            masked.append('*');
        }
        return masked.append(pan.substring(pan.length() - 4)).toString();
    }
}

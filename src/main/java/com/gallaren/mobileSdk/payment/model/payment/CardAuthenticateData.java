/*
 * Holds a card's CVV2, expiry and PIN as Gson-serialized public fields, with getters that also
 * split the expiry into a two-character year and a trailing month part. Each getter first advances
 * two static counters that all instances share without synchronization, keeping them in 0..127.
 * Their parity decides whether the value is returned, an empty string is returned, or an exception
 * is thrown. getExpDate and getMonth remove a short string produced by decode() from the expiry
 * before counting its characters.
 */
package com.gallaren.mobileSdk.payment.model.payment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AppCompatActivity;

import com.gallaren.mobileSdk.payment.StringManipulator;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.StringCipher;

public class CardAuthenticateData implements Serializable {
    // Rolling counters whose parity picks the guard branches below
    private static int        stepCounter  = 1;
    private static int        mixCounter   = 0;
    // Round and whitening keys used by decode()
    private static int[]      cipherKey    = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    public CardAuthenticateData() {
    }

    @SerializedName("cvv2")
    public String cvv2 = "";
    @SerializedName("expDate")
    public String expDate = "";

    /**
     * Starting from mixCounter 0, next is 27, which is odd, so cvv2 is returned and stepCounter
     * ends at 27.
     */
    public String getCvv2() {
        int base = mixCounter;
        stepCounter = (base + 93) % 128;
        String ret = cvv2;
        int next = base + 27;
        stepCounter = next % 128;
        if (next % 2 == 0) {
            int trap = 35 / 0;
        }
        return ret;
    }

    public String getExpDate() {
        stepCounter = (mixCounter + 37) % 128;
        // The decoded string has length (touchSlop >> 8) + 1, which is 1 for any slop below 256.
        // expDate must have exactly four characters once every occurrence of that string is
        // removed, so "2512" passes. A null expDate throws NullPointerException here because
        // nothing catches it.
        if (expDate.replace(decode(new int[]{939168496, -1381742038}, (ViewConfiguration.getWindowTouchSlop() >> 8) + 1).intern(), "").length() != 4) {
            int next = mixCounter + 19;
            stepCounter = next % 128;
            if (next % 2 != 0)
                return "";
            throw (NullPointerException)(Object) null;
        }
        return expDate;
    }

    /**
     * Returns what follows the first two characters once the decoded string is removed, so "2512"
     * with no occurrence of it gives "12". A null expDate, or one shorter than the minimum for the
     * chosen branch, yields "".
     */
    public String getMonth() {
        int seed = stepCounter + 29;
        mixCounter = seed % 128;
        String ret;
        try {
            if (seed % 2 == 0) {
                // combineMeasuredStates(0, 0) is 0 here, so this branch decodes a single
                // character.
                ret = expDate.replace(decode(new int[]{939168496, -1381742038}, 1 - View.combineMeasuredStates(0, 0)).intern(), "");
                if (ret.length() < 2)
                    return "";
            } else {
                ret = expDate.replace(decode(new int[]{939168496, -1381742038}, 0 - View.combineMeasuredStates(0, 0)).intern(), "");
                if (ret.length() < 5)
                    return "";
            }
        } catch (NullPointerException e) {
            return "";
        }
        stepCounter = (mixCounter + 21) % 128;
        try {
            // ret has at least two characters at this point, so substring(2) cannot go out of
            // range.
            if (!TextUtils.isEmpty(ret))
                return ret.substring(2);
        } catch (NullPointerException e) {
            // falls through to the empty result
        }
        return "";
    }

    /**
     * Starting from stepCounter 1, base is 38 and next is 77, which is odd, so pin is returned. An
     * even next throws instead.
     */
    public String getPin() {
        int base = (stepCounter + 37) % 128;
        mixCounter = base;
        String ret = pin;
        int next = base + 39;
        stepCounter = next % 128;
        if (next % 2 != 0)
            return ret;
        throw (NullPointerException)(Object) null;
    }

    @SerializedName("pin")
    public String pin = "";

    /**
     * Stores the arguments with no null or format checks, so the length-based getters may later
     * return "" for badly formatted input.
     */
    public CardAuthenticateData(String cvv2, String expDate, String pin) {
        this.cvv2 = cvv2;
        this.expDate = expDate;
        this.pin = pin;
    }

    /**
     * Returns the first two characters of expDate, with a minimum length of 4 or 2 depending on
     * seed parity. "2512" gives "25" either way, while "251" gives "" when seed is even.
     */
    public String getYear() {
        int seed = mixCounter + 1;
        stepCounter = seed % 128;
        try {
            if (seed % 2 == 0) {
                if (expDate.length() < 4)
                    return "";
            } else {
                if (expDate.length() < 2)
                    return "";
            }
        } catch (NullPointerException e) {
            return "";
        }
        mixCounter = (stepCounter + 69) % 128;
        try {
            if (!TextUtils.isEmpty(expDate))
                return expDate.substring(0, 2);
        } catch (NullPointerException e) {
            // falls through to the empty result
        }
        return "";
    }

    /**
     * A null or empty expDate skips the length check and goes straight to putSlash. Otherwise the
     * length must be 4 or 3 depending on counter parity, and a mismatch returns "" or throws.
     */
    public String getSeparatedExprDate(AppCompatActivity activity) {
        mixCounter = (stepCounter + 103) % 128;
        if (!TextUtils.isEmpty(expDate)) {
            int next = mixCounter + 25;
            stepCounter = next % 128;
            int length = expDate.length();
            if (next % 2 != 0 ? length != 4 : length != 3) {
                int guard = stepCounter + 53;
                mixCounter = guard % 128;
                if (guard % 2 == 0)
                    return "";
                throw (NullPointerException)(Object) null;
            }
        }
        return StringManipulator.getInstance(activity).putSlash(expDate);
    }

    // Decrypts an encoded string with a 16-round Feistel cipher and keeps the first length chars
    private static String decode(int[] input, int length) {
        // StringCipher keeps index, left and right in static fields, so the lock stops concurrent
        // decodes from mixing their state.
        synchronized (StringCipher.lock) {
            char[] buffer3 = new char[4];
            // Each pair of ints yields four chars, so length must not exceed twice input.length.
            // input needs an even count, or input[idx + 1] goes out of bounds.
            char[] bytes = new char[input.length << 1];
            // Working on a clone means whatever permuteKeys does to its argument never reaches
            // cipherKey for later calls.
            int[] keys = cipherKey.clone();
            StringCipher.index = 0;
            while (StringCipher.index < input.length) {
                int idx = StringCipher.index;
                buffer3[0] = (char)(input[idx] >> 16);
                buffer3[1] = (char)input[idx];
                buffer3[2] = (char)(input[idx + 1] >> 16);
                buffer3[3] = (char)input[idx + 1];
                // Rebuilds the left and right block words from their high and low 16-bit halves.
                StringCipher.left = (buffer3[0] << 16) + buffer3[1];
                StringCipher.right = (buffer3[2] << 16) + buffer3[3];
                StringCipher.permuteKeys(keys);
                int i = 0;
                while (i < 16) {
                    StringCipher.right = StringCipher.round(StringCipher.left ^= keys[i]) ^ StringCipher.right;
                    int temp = StringCipher.left;
                    StringCipher.left = StringCipher.right;
                    StringCipher.right = temp;
                    i++;
                }
                // Undoes the swap from the last round before the final two keys are XORed in.
                int temp2 = StringCipher.left;
                StringCipher.left = StringCipher.right;
                StringCipher.right = temp2;
                StringCipher.right ^= keys[16];
                StringCipher.left ^= keys[17];
                int third = StringCipher.left;
                int fourth = StringCipher.right;
                // Unsigned shifts split each result word back into two chars, in the same order as
                // the input.
                buffer3[0] = (char)(third >>> 16);
                buffer3[1] = (char)third;
                buffer3[2] = (char)(fourth >>> 16);
                buffer3[3] = (char)fourth;
                StringCipher.permuteKeys(keys);
                int pos = StringCipher.index;
                bytes[pos << 1] = buffer3[0];
                bytes[(pos << 1) + 1] = buffer3[1];
                bytes[(pos << 1) + 2] = buffer3[2];
                bytes[(pos << 1) + 3] = buffer3[3];
                StringCipher.index = pos + 2;
            }
            return new String(bytes, 0, length);
        }
    }
}

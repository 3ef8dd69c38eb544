/*
 * Carries a card number as the command parameter of a card-deletion request, which Gson writes
 * under the key "pan" next to whatever CommandParamsModel adds. toString prefixes the card number
 * with a label decoded from a static character table and ends with a quote and a brace.
 */
package com.gallaren.mobileSdk.payment.model.delete;

import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.gallaren.mobileSdk.payment.model.general.CommandParamsModel;
import com.google.gson.annotations.SerializedName;

import unnamed.CardDecodeState;

public class CardDeleteCommandParam extends CommandParamsModel {
    private static long decodeKey = -8793499282067665454L;
    private static char[] encodedChars = {};
    @SerializedName("pan")
    private String pan;

    // Decodes an encoded string constant from encodedChars.
    private static String decode(int offset, int length, char key) {
        // The loop counter lives in the shared static CardDecodeState.index, so the whole decode
        // runs under CardDecodeState.lock; without it, two threads decoding at once would move
        // each other's position.
        synchronized (CardDecodeState.lock) {
            char[] chars = new char[length];
            CardDecodeState.index = 0;
            while (CardDecodeState.index < length) {
                int index = CardDecodeState.index;
                // Each output char is the table char at offset plus index, XORed with index times
                // decodeKey and with key; the long result is cut back to its low 16 bits by the
                // casts.
                chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
                CardDecodeState.index = index + 1;
            }
            return new String(chars);
        }
    }

    public CardDeleteCommandParam(AppCompatActivity context, String pan){
        super(context);
        this.pan = pan;
    }

    @Override
    public String toString() {
        // The arguments are computed at run time: a thread priority in Android's -20..19 range
        // gives 0..39 after adding 20, which shifts down to offset 0, and the length is 28 as long
        // as getMaxKeyCode stays below 65536.
        return decode(android.os.Process.getThreadPriority(0) + 20 >> 6,
                28 - (KeyEvent.getMaxKeyCode() >> 16),
                (char) (KeyEvent.getDeadChar(0, 0) + 48097)).intern() +
                pan + '\'' +
                '}';
    }
}

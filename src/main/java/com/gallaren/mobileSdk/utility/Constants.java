package com.gallaren.mobileSdk.utility;

import android.util.TypedValue;
import android.view.ViewConfiguration;

import unnamed.StringDecryptState;

/**
 * Builds one string constant when the class loads, using a key-stream routine over character
 * arrays. The nested class's static initializer first sets three key fields, then passes a
 * character key, an offset and three strings to the private routine and interns the result. That
 * routine updates the index and last-character fields of a shared state object while holding its
 * lock, so calls from different threads run one at a time. The initializer ends by stepping an
 * integer state value.
 */
public final class Constants {

    public static final class ErrorType {
        private static char xorKey;

        private static long keyLong;

        private static int keyOffset;

        private static int stateA = 1;

        public static final String CANCELED_BY_USER_EXCEPTION;

        private static int stateB;

        static {
            // Must run before decrypt, because decrypt XORs keyLong, keyOffset and xorKey into
            // every output character.
            initKeys();
            float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
            // complexToFraction(0, 0, 0) yields 0, so the sign term is 0 and the key is 1923; the
            // offset is 0 for any delay below 65536, since the shift drops the low 16 bits.
            CANCELED_BY_USER_EXCEPTION = decrypt((char) (1923
                    - (complexToFraction > 0.0f ? 1 : (complexToFraction == 0.0f ? 0 : -1))),
                    ViewConfiguration.getScrollDefaultDelay() >> 16, "",
                    "",
                    "").intern();
            // With stateA at 1 this gives 102; 102 % 128 is 102 and it is even, so the throw below
            // is skipped.
            int next = stateA + 101;
            stateB = next % 128;
            if ((next % 2 == 0 ? 1 : 0) == 0) {
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }

        // Decodes an obfuscated string constant using a seeded character stream.
        private static String decrypt(char key, int offset, String seedText, String dataText, String stateText) {
            char[] stateChars = stateText != null ? stateText.toCharArray() : null;
            char[] dataChars = dataText != null ? dataText.toCharArray() : null;
            char[] seedChars = seedText != null ? seedText.toCharArray() : null;
            // The loop index and last character live in shared static fields, so the whole decode
            // holds this lock.
            synchronized (StringDecryptState.lock) {
                char[] seed = seedChars.clone();
                char[] state = stateChars.clone();
                // The key only changes the first seed character, and the offset only changes state
                // slot 2.
                seed[0] = (char) (key ^ seed[0]);
                state[2] += (char) offset;
                int length = dataChars.length;
                char[] decypted = new char[length];
                StringDecryptState.index = 0;
                while (true) {
                    int index = StringDecryptState.index;
                    if (index >= length) {
                        return new String(decypted);
                    }
                    // Four-slot rolling generator: at index 0 it reads seed[0] and state[2], then
                    // writes slot 3 of both arrays.
                    int nextSlot = (index + 2) % 4;
                    int prevSlot = (index + 3) % 4;
                    // Multiplies one seed slot by 32718, adds a state slot and keeps the remainder
                    // mod 65535; the quotient below becomes the carry into state.
                    char mixed = StringDecryptState.lastChar = (char) ((seed[index % 4] * 32718 + state[nextSlot]) % 65535);
                    state[prevSlot] = (char) ((seed[prevSlot] * 32718 + state[nextSlot]) / 65535);
                    seed[prevSlot] = mixed;
                    int current = StringDecryptState.index;
                    // XORs each input character with the new seed value and the three key fields;
                    // the char cast keeps only the low 16 bits of keyLong.
                    decypted[current] = (char) (int) (dataChars[current] ^ seed[prevSlot] ^ keyLong ^ keyOffset ^ xorKey);
                    StringDecryptState.index = current + 1;
                }
            }
        }

        static void initKeys() {
            keyLong = 7478196772895659530L;
            keyOffset = 0;
            xorKey = '\0';
        }
    }
}

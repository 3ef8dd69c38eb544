/*
 * Validates account numbers, card numbers and prefixes, card expiry dates, e-mail addresses and
 * phone numbers. Most checks use full-match regular expressions whose text is rebuilt at run time
 * by two private string decoders. The static block first loads the decoder table and keys through
 * initCipherKeys, then decodes the public string constants, while most check methods decode their
 * own patterns on each call. Both decoders keep their working state in shared static holders and
 * lock on them, so concurrent decodes run one at a time. Account numbers use a separate weighted
 * mod-97 check.
 */
package com.gallaren.mobileSdk.utility;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;
import java.util.regex.Pattern;

import unnamed.BlockCipherState;
import unnamed.PlayfairState;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class Validator {

    public static final String ALPHABET;
    public static final String EXPR_DATE;
    public static final String PAN;
    public static final String MASKED_PAN;
    public static final String PHONE_PREFIX;
    public static final String PHONE;

    static {
        // Must run before any decode call, since both decoders read the table and keys it sets.
        initCipherKeys();
        // Each length argument mixes a fixed offset with a platform call, so the decoded length is
        // settled only at run time; intern() makes equal strings share one instance.
        ALPHABET = decryptBlockCipher("",
                14 - MotionEvent.axisFromString("")).intern();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // The sign of the scroll friction (1, 0 or -1) is added to 25, so a positive friction
        // gives a length of 26.
        EXPR_DATE = decryptBlockCipher("",
                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 25).intern();
        PAN = decryptBlockCipher("",
                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 9).intern();
        // Color.red(0) takes the red byte of 0, which is 0, so this length is 22.
        MASKED_PAN = decryptBlockCipher("",
                22 - Color.red(0)).intern();
        // Addition binds tighter than the shift, so the offset is 30 minus ((priority + 20) >> 6),
        // which stays 30 while priority + 20 lies between 0 and 63.
        PHONE_PREFIX = decryptPlayfair((byte) (30 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
                "",
                22 - View.MeasureSpec.getMode(0)).intern();
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        long uptimeMillis = SystemClock.uptimeMillis();
        // The offset is 52 minus the sign of the packed position, and the length is 25 plus the
        // sign of the uptime, so a positive uptime gives 26.
        PHONE = decryptPlayfair((byte) (52 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)),
                "",
                (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 25).intern();
    }

    public static boolean isValidAccountNo(long accountNo) {
        String accountNoString = String.valueOf(accountNo);
        if (accountNoString.length() < 3)
            return false;
        // The last two digits are the check value, so 12345 gives a key of 45 and a body of 123.
        int key97 = Integer.parseInt(accountNoString.substring(accountNoString.length() - 2));
        String transactionIdString = accountNoString.substring(0, accountNoString.length() - 2);
        try {
            // Any exception thrown while computing the checksum makes the number invalid instead
            // of propagating.
            return key97 == checksumMod97(transactionIdString);
        } catch (Exception exp) {
            return false;
        }
    }

    // Reads weight[j] for each digit, with j counting from the rightmost digit, so a digit
    // position past the array length throws. Then adds 101 and reduces mod 97, so a non-negative
    // sum yields 0..96, and a sum of 0 yields 4.
    private static int checksumMod97(String str) {

        int sum = 0;
        String queue = String.valueOf(str);
        int[] weight = {};
        // digits are weighted from the rightmost one
        for (int j = 0, k = queue.length(); k > 0; k--, j++) {
            sum = sum + weight[j] * Integer.parseInt(queue.substring(k - 1, k));
        }
        return ((sum + 101) % 97);
    }

    // Returns true only when the text has at least three characters and does no digit arithmetic;
    // a null value lands in the catch and yields false.
    public static boolean checkDigit(String value) {

        boolean result = false;
        try {
            if (value.length() >= 3)
                result = true;
        } catch (Exception exp) {
            // null input is not valid
        }
        return result;
    }

    public static boolean matchPattern(String value, String pattern) {
        // matches() requires the whole value to fit the pattern, not just a substring, and the
        // pattern is recompiled on every call.
        return Pattern.compile(pattern).matcher(value).matches();
    }

    public static boolean matchPattern(String value, String... patterns) {
        boolean result = false;
        // The non-short-circuit | compiles and tests every pattern even after a hit, and an empty
        // pattern list leaves the result false. A call with exactly one pattern string binds to
        // the two-argument overload instead.
        for (int i = 0; i < patterns.length; i++) result = result | Pattern.compile(patterns[i]).matcher(value).matches();
        return result;
    }

    /**
     * Checks whether the first six digits of the card number start with the given bank prefix
     */
    public static boolean matchPanToSource(String pan, String bankName) {
        String panText;
        // Removes every match of the decoded regex from the number, then keeps the first six
        // characters; fewer than six remaining characters makes substring throw. An empty bankName
        // matches any number.
        panText = pan.replaceAll(decryptPlayfair((byte) (78 - TextUtils.lastIndexOf("", '0', 0)), "",
                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1).intern(), "").substring(0, 6);

        return panText.startsWith(bankName);
    }


    /**
     * Checks whether the first six digits of the card number start with one of the given bank prefixes
     */
    public static boolean matchPanToSources(String pan, List<String> banks) {
        String panText;
        panText = pan.replaceAll(decryptBlockCipher("", 1 - KeyEvent.getDeadChar(0, 0)).intern(), "").substring(0, 6);

        // The first matching prefix ends the search, and an empty list gives false.
        for (String bankName : banks) {
            if (panText.startsWith(bankName)) {
                return true;
            }
        }

        return false;
    }

    // Sets the digraph table, its row width and the four block-cipher keys; the decoders read
    // these fields without checking them.
    static void initCipherKeys() {
        playfairTable = new char[]{};
        playfairSize = 6;
        cipherKey1 = 0x7395;
        cipherKey2 = 0x76a9;
        cipherKey3 = 0x78da;
        cipherKey4 = 0x885c;
    }

    /**
     * Decodes an obfuscated string with a digraph table, then XORs every character.
     */
    private static String decryptPlayfair(byte offset, String text, int length) {
        //<editor-fold defaultstate="collapsed" desc="Playfair Decode">
        char[] encoded = (text != null)?text.toCharArray():null,
                decoded;
        String tempString;
        // All loop state lives in static PlayfairState fields, so the lock stops concurrent
        // decodes from overwriting each other's cursor and coordinates.
        synchronized (PlayfairState.lock) {
            char[] s = playfairTable;
            char ch = playfairSize;
            decoded = new char[length];

            // If the length is odd, the last letter is only shifted back by the offset.
            int len = length,
                    mod = length % 2;
            if (mod != 0) {
                len--;
                decoded[len] = (char)(encoded[len] - offset);
            }

            if (len > 1) {
                for (PlayfairState.index = 0; PlayfairState.index < len; PlayfairState.index += 2) {
                    PlayfairState.first = encoded[PlayfairState.index];
                    PlayfairState.second = encoded[PlayfairState.index + 1];

                    // Equal characters bypass the table and are only shifted back by the offset.
                    if (PlayfairState.first == PlayfairState.second) {
                        decoded[PlayfairState.index] = (char)(PlayfairState.first - offset);
                        decoded[PlayfairState.index + 1] = (char)(PlayfairState.second - offset);
                    } else {
                        // Each character value is split into a row and a column of a table ch
                        // entries wide; with width 6, the value 14 sits at row 2, column 2.
                        PlayfairState.firstRow = PlayfairState.first / ch; // row of first
                        PlayfairState.firstColumn = PlayfairState.first % ch; // col of first
                        PlayfairState.secondRow = PlayfairState.second / ch; // row of second
                        PlayfairState.secondColumn = PlayfairState.second % ch; // col of second

                        if (PlayfairState.firstColumn == PlayfairState.secondColumn) // If letters fall in same column, shift each letter up one
                        {
                            // Adding ch - 1 before the modulo moves up one row with wrap-around.
                            // For example, values 7 and 13 (rows 1 and 2, column 1) become rows 0
                            // and 1, giving s[1] and s[7].
                            PlayfairState.firstRow = (PlayfairState.firstRow + ch - 1) % ch;
                            PlayfairState.secondRow = (PlayfairState.secondRow + ch - 1) % ch;

                            mod = PlayfairState.firstRow * (int)ch + PlayfairState.firstColumn;
                            int temp = PlayfairState.secondRow * (int)ch + PlayfairState.secondColumn;
                            decoded[PlayfairState.index] = s[mod];
                            decoded[PlayfairState.index + 1] = s[temp];
                        } else if (PlayfairState.firstRow == PlayfairState.secondRow) // If letters fall in same row, shift each letter left one
                        {
                            PlayfairState.firstColumn = (PlayfairState.firstColumn + ch - 1) % ch;
                            PlayfairState.secondColumn = (PlayfairState.secondColumn + ch - 1) % ch;

                            mod = PlayfairState.firstRow * (int)ch + PlayfairState.firstColumn;
                            int temp = PlayfairState.secondRow * (int)ch + PlayfairState.secondColumn;
                            decoded[PlayfairState.index] = s[mod];
                            decoded[PlayfairState.index + 1] = s[temp];
                        } else { // Otherwise find first letter by the col (and vice versa) of the 2nd letter
                            mod = PlayfairState.firstRow * (int)ch + PlayfairState.secondColumn;
                            int temp = PlayfairState.secondRow * (int)ch + PlayfairState.firstColumn;
                            decoded[PlayfairState.index] = s[mod];
                            decoded[PlayfairState.index + 1] = s[temp];
                        }
                    }
                }
            }

            // Every output character, including those only shifted by the offset, is finally XORed
            // with the same 16-bit mask.
            for (int c = 0; c < length; c++)
                decoded[c] ^= 0x359a;

            tempString = new String(decoded);
        }
        return tempString;
        //</editor-fold>
    }

    /**
     * Decodes an obfuscated string pair by pair with a 16-round block cipher.
     */
    private static final String decryptBlockCipher(String text, int length) {
        //<editor-fold defaultstate="collapsed" desc="Block Cipher Mode">
        char[] input = (text != null)?text.toCharArray():null,
                output;
        // The shared cursor is reset under the lock, so one decode cannot move another's position.
        synchronized (BlockCipherState.lock) {
            output = new char[input.length];

            // Initialize cursor
            BlockCipherState.index = 0;

            char[] inputPair = new char[2];

            // Decrypt each pair
            while (BlockCipherState.index < input.length) {
                inputPair[0] = input[BlockCipherState.index];
                // Input is consumed two characters at a time, so an odd-length input reads past
                // its end.
                inputPair[1] = input[BlockCipherState.index + 1];

                int cipher_delta_sum = 0xe370;
                // Sixteen rounds restore the second half from the first, then the first half from
                // the second. The round sum starts at 0xe370 and drops by 0x9e37 per round, and
                // compound assignment narrows each result to a char, so arithmetic wraps modulo
                // 65536.
                for (int m = 0; m < 16; m++) {
                    inputPair[1] -= (inputPair[0] + cipher_delta_sum) ^ ((inputPair[0] << 4) + cipherKey2) ^ ((inputPair[0] >>> 5) + cipherKey4);
                    inputPair[0] -= (inputPair[1] + cipher_delta_sum) ^ ((inputPair[1] << 4) + cipherKey1) ^ ((inputPair[1] >>> 5) + cipherKey3);
                    cipher_delta_sum -= 0x9e37;
                }

                output[BlockCipherState.index] = inputPair[0];
                output[BlockCipherState.index + 1] = inputPair[1];

                BlockCipherState.index += 2;
            }

            // Only the first length characters are returned, which drops padding in the last pair;
            // a length above the input size makes the String constructor throw.
            return new String(output, 0, length);
        }
        //</editor-fold>
    }

    public static boolean isPlaque(String input) {
        return true;
    }

    // These declarations carry no initializers, so the values initCipherKeys assigns during the
    // earlier static block survive. An initializer here would run after that block and overwrite
    // them.
    private static char[] playfairTable;
    private static char playfairSize;

    private static char cipherKey1, cipherKey2, cipherKey3, cipherKey4;

    public static boolean matchEmail(String input) {
        // The pattern is decoded on every call rather than cached, and it must match the whole
        // input.
        String emailPattern = decryptPlayfair((byte) (4 - KeyEvent.normalizeMetaState(0)),
                "",
                TextUtils.lastIndexOf("", '0') + 84);
        return Pattern.compile(emailPattern.intern()).matcher(input).matches();
    }

    public static boolean isMobileNumber(String number) {
        final String phonePattern = decryptPlayfair((byte) (29 - TextUtils.lastIndexOf("", '0')),
                "",
                View.resolveSize(0, 0) + 22);
        return Pattern.compile(phonePattern.intern()).matcher(number).matches();
    }

    public static boolean isPhoneNumber(String text) {
        // String.matches compiles the pattern and requires a full match, the same test the
        // Pattern-based checks perform.
        String phonePattern = decryptPlayfair((byte) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 79)
                , ""
                , 11 - TextUtils.indexOf("", '0', 0));
        return text.matches(phonePattern.intern());
    }

    public static boolean isMobilePerfix(String prefix) {
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        // The offset and length come from packed-position helpers, so both are settled only at run
        // time.
        final String phonePattern = decryptPlayfair((byte) (114 - ExpandableListView.getPackedPositionGroup(0L)),
                "",
                16 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
        return Pattern.compile(phonePattern.intern()).matcher(prefix).matches();
    }

    public static boolean isPan(String input) {
        // Decodes its own pattern on each call and requires the whole input to match it.
        return Pattern.compile(decryptBlockCipher("",
                9 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern()).matcher(input).matches();
    }

    public static boolean isValidExprDate(String exprdate) {
        // An empty or null date is rejected before the pattern is decoded.
        return (!TextUtils.isEmpty(exprdate)) &&
                exprdate.matches(decryptBlockCipher("",
                        ExpandableListView.getPackedPositionChild(0L) + 27).intern());
    }
}

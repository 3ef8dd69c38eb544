/*
 * Formats card-number input by adding a separator at positions 12, 8 and 4, provided the text
 * matches a pattern after a second pattern has been stripped from it. decodeText produces both
 * patterns, using static table state that initStatics sets in the static initializer. Each
 * constructor passes a lambda from createFormatter up to InputFormatter, so insertSeparators runs
 * after every edit. getInstance lazily creates a shared instance that uses a space as the
 * separator.
 */
package com.gallaren.mobileSdk.inputformatter;

import android.view.ViewConfiguration;

import unnamed.RequestDecodeState;

public class PanInputFormatter extends InputFormatter {
    /**
     * Together with the next three fields, this decides which branch decodeText takes and which
     * table and offset it uses.
     */
    private static boolean reverseEnabled;
    private static char[] table;
    private static int tableOffset;
    private static boolean bytesMode;
    private static PanInputFormatter instance = null;

    public PanInputFormatter(char separator) {
        super(createFormatter(separator));
    }

    public PanInputFormatter() {
        this(' ');
    }

    // Looks up the characters of an obfuscated string in the table, in reverse order.
    private static String decodeText(String viewKey, int[] encodedKey, int position, String dataKey) {
        // Any Throwable, including the checked encoding exception, is rethrown unchecked through
        // sneakyThrow.
        try {
            byte[] data = null;
            if (dataKey != null) {
                // ISO-8859-1 gives one byte per character, and Java bytes are signed, so a
                // character above 127 becomes a negative index offset.
                data = dataKey.getBytes("ISO-8859-1");
            }
            char[] cipherChars = null;
            if (viewKey != null) {
                cipherChars = viewKey.toCharArray();
            }
            String result;
            // RequestDecodeState's shared length and index fields are only touched while this lock
            // is held.
            synchronized(RequestDecodeState.lock) {
                char[] alphabet = table;
                int shift = tableOffset;
                char[] decoded;
                if (bytesMode) {
                    decoded = new char[RequestDecodeState.length = data.length];

                    // Walks the input from last to first; for length 3, index 0 reads element 2.
                    // Each value picks a table entry, from which shift is subtracted.
                    for(RequestDecodeState.index = 0; RequestDecodeState.index < RequestDecodeState.length; ++RequestDecodeState.index) {
                        decoded[RequestDecodeState.index] = (char)(alphabet[position + data[RequestDecodeState.length - 1 - RequestDecodeState.index]] - shift);
                    }

                    String decodedStr = new String(decoded);
                    return decodedStr;
                }

                // The two remaining branches subtract position from the input value instead of
                // adding it.
                if (reverseEnabled) {
                    decoded = new char[RequestDecodeState.length = cipherChars.length];

                    for(RequestDecodeState.index = 0; RequestDecodeState.index < RequestDecodeState.length; ++RequestDecodeState.index) {
                        decoded[RequestDecodeState.index] = (char)(alphabet[cipherChars[RequestDecodeState.length - 1 - RequestDecodeState.index] - position] - shift);
                    }

                    result = new String(decoded);
                    return result;
                }

                decoded = new char[RequestDecodeState.length = encodedKey.length];

                for(RequestDecodeState.index = 0; RequestDecodeState.index < RequestDecodeState.length; ++RequestDecodeState.index) {
                    decoded[RequestDecodeState.index] = (char)(alphabet[encodedKey[RequestDecodeState.length - 1 - RequestDecodeState.index] - position] - shift);
                }

                result = new String(decoded);
                return result;
            }

        }
        catch (Throwable ex) {

            throw sneakyThrow(ex);
        }
    }

    /**
     * The lambda captures separator, so each instance keeps its own separator character.
     */
    private static Formatter createFormatter(final char separator) {
        return (text) -> {
            insertSeparators(separator, text);
        };
    }

    public static PanInputFormatter getInstance() {
        if (instance == null) {
            instance = new PanInputFormatter();
        }

        return instance;
    }

    /**
     * Sets bytesMode to true, which makes decodeText take its byte branch before reverseEnabled is
     * ever checked.
     */
    static void initStatics() {
 tableOffset = 111;  table = new char[] {}; bytesMode = true; reverseEnabled = true;
    }
    static {
        initStatics();
               instance = null;
    }

    private static void insertSeparators(char separator, FormattableText text) {
        // The length is read before any insertion, so all three checks compare against the
        // original length.
        int length = text.length();
        // Separators are added only when the stripped text matches; otherwise the text is left
        // unchanged.
        if (text.toString().replaceAll(decodeText(null, null, 127 - (android.os.Process.myTid() >> 22), "").intern(), "").matches(decodeText(null, null, 127 - (ViewConfiguration.getScrollDefaultDelay() >> 16), "").intern())) {
            // Positions are handled from highest to lowest, so each insert falls after the next
            // position and leaves it in place.
            if (length > 12) {
                text.insert(12, String.valueOf(separator));
            }

            if (length > 8) {
                text.insert(8, String.valueOf(separator));
       
            }

            if (length > 4) {
                text.insert(4, String.valueOf(separator));
            }

        }
    }

    /**
     * The unchecked cast to T is erased, so a checked throwable escapes without being declared.
     * The return type lets callers write throw sneakyThrow(ex).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }


}

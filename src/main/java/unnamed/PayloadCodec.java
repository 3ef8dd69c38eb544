/*
 * Turns Base64 text into a UTF-8 string, and splits such a string on commas into a new mutable
 * list.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Decodes the Base64 fields of the session answer: the payload, and the bill list (bill ids
 * separated by ',').
 */
public class PayloadCodec {

    public static String decodePayload(String encoded) {
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static ArrayList<String> decodeBillList(String encoded) {
        String list = decodePayload(encoded);
        // An empty decode yields an empty list, because splitting "" would give one empty element;
        // "a,b" gives [a, b], and trailing empty items are dropped.
        return list.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(list.split(",")));
    }
}

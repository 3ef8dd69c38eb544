/*
 * Base of GeneralRequestModel and GenericRequestModel: it builds the ContextModel from the
 * activity and device id and exposes it under the Gson key "context". toString puts a label
 * decoded from a static character table before the context's own text and closes with a brace. The
 * decoder picks one of three index sources using two static flags, and rethrow lets any failure
 * leave it unchanged.
 */
package com.gallaren.mobileSdk.payment.model.general;

import android.graphics.Color;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.RequestDecodeState;

public class RequestModel implements Serializable {
    private static int charBase = 186;
    private static char[] encodedChars = {};
    private static boolean decodeFromBytes = true;
    private static boolean decodeFromChars = true;
    @SerializedName("context")
    public ContextModel context;

    // Decodes an encoded string constant by indexing into encodedChars in reverse order.
    private static String decode(String chars, int[] indices, int offset, String bytes) {
        try {
            byte[] byteIndices = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
            char[] charIndices = chars != null ? chars.toCharArray() : null;
            String decoded;
            // Length and index are kept in the shared RequestDecodeState, so the whole decode runs
            // under its lock.
            synchronized (RequestDecodeState.lock) {
                char[] table = encodedChars;
                int base = charBase;
                // When decodeFromBytes is set, the ISO-8859-1 bytes of the bytes argument are the
                // index source and chars and indices are ignored; Java bytes are signed, so a byte
                // above 127 gives a negative index.
                if (decodeFromBytes) {
                    char[] result = new char[RequestDecodeState.length = byteIndices.length];
                    RequestDecodeState.index = 0;
                    while (RequestDecodeState.index < RequestDecodeState.length) {
                        int index = RequestDecodeState.index;
                        int last = RequestDecodeState.length - 1;
                        // The output is filled from the back: result[0] uses the last index. Each
                        // index plus offset picks a table char, and charBase is subtracted from
                        // it; e.g. index 3 with offset 2 picks table[5], and a value of 200 there
                        // gives 200 - 186 = 14.
                        result[index] = (char) (table[byteIndices[last - index] + offset] - base);
                        RequestDecodeState.index = index + 1;
                    }
                    return new String(result);
                }
                // The char path and the int-array path subtract offset from each index instead of
                // adding it, and otherwise work like the byte path.
                if (decodeFromChars) {
                    char[] result = new char[RequestDecodeState.length = charIndices.length];
                    RequestDecodeState.index = 0;
                    while (RequestDecodeState.index < RequestDecodeState.length) {
                        int index = RequestDecodeState.index;
                        int last = RequestDecodeState.length - 1;
                        result[index] = (char) (table[charIndices[last - index] - offset] - base);
                        RequestDecodeState.index = index + 1;
                    }
                    return new String(result);
                }
                char[] result = new char[RequestDecodeState.length = indices.length];
                RequestDecodeState.index = 0;
                while (RequestDecodeState.index < RequestDecodeState.length) {
                    int index = RequestDecodeState.index;
                    int last = RequestDecodeState.length - 1;
                    result[index] = (char) (table[indices[last - index] - offset] - base);
                    RequestDecodeState.index = index + 1;
                }
                decoded = new String(result);
            }
            return decoded;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Each request makes its own ContextModel, so the Utility values are read when the request is
     * built, not when it is sent.
     */
    public RequestModel(AppCompatActivity context, String deviceId){
        this.context = new ContextModel(context, deviceId);
    }


    @Override
    public String toString() {
        // Color.argb(0, 0, 0, 0) is 0, so the offset passed is 127. Passing null for chars and
        // indices works only because the byte path is the one taken.
        return decode(null, null, 127 - Color.argb(0, 0, 0, 0), "").intern() +
                context +
                '}';
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

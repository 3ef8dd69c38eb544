/*
 * Holds the client identity sent with a request (client secret, device id, platform and version),
 * filled from the Utility singleton plus a device id from the caller and serialized by Gson under
 * the listed keys. toString joins these values with labels made by a multi-stage decoder that
 * reads slices of a static character table. The decoder and rethrow work together so that any
 * exception thrown during decoding, checked or not, leaves decode unchanged.
 */
package com.gallaren.mobileSdk.payment.model.general;

import androidx.appcompat.app.AppCompatActivity;

import com.gallaren.mobileSdk.utility.Utility;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.ContextDecodeState;

public class ContextModel implements Serializable {
    private static char[] encodedChars = {};
    @SerializedName("clientSecret")
    public String clientSecret;
    @SerializedName("deviceId")
    public String deviceId;
    @SerializedName("platform")
    public String platform;
    @SerializedName("version")
    public String version;

    // Decodes an encoded string constant from encodedChars.
    private static String decode(int[] params, String flags, boolean reverse) {
        try {
            // A non-null flags string turns on the unpacking stage below; its bytes give one flag
            // per output char, so it needs at least length bytes.
            byte[] flagBytes = flags != null ? flags.getBytes("") : null;
            String decoded;
            synchronized (ContextDecodeState.lock) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] result = new char[length];
                // params is read as start, length, shift and rotation, and the slice from start of
                // that length is copied out so encodedChars itself is never changed.
                System.arraycopy(encodedChars, start, result, 0, length);
                if (flagBytes != null) {
                    char[] unpacked = new char[length];
                    ContextDecodeState.index = 0;
                    char previous = '\0';
                    while (ContextDecodeState.index < length) {
                        int index = ContextDecodeState.index;
                        if (flagBytes[index] == 1) {
                            // Unpacking doubles the stored char, adds 1 when its flag byte is 1,
                            // and subtracts the char produced just before, so positions must be
                            // done in order; e.g. stored 50, flag 1, previous 40 gives 100 + 1 -
                            // 40 = 61.
                            unpacked[index] = (char) ((result[index] << 1) + 1 - previous);
                        } else {
                            unpacked[index] = (char) ((result[index] << 1) - previous);
                        }
                        previous = unpacked[index];
                        ContextDecodeState.index = index + 1;
                    }
                    result = unpacked;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(result, 0, copy, 0, length);
                    // Rotates left by rotation places: with length 5 and rotation 2, chars 2..4
                    // move to 0..2 and chars 0..1 move to 3..4.
                    int tail = length - rotation;
                    System.arraycopy(copy, 0, result, tail, rotation);
                    System.arraycopy(copy, rotation, result, 0, tail);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    ContextDecodeState.index = 0;
                    while (ContextDecodeState.index < length) {
                        int index = ContextDecodeState.index;
                        reversed[index] = result[length - index - 1];
                        ContextDecodeState.index = index + 1;
                    }
                    result = reversed;
                }
                // The last stage lowers every char by shift, after unpacking, rotation and
                // reversal have set the order.
                if (shift > 0) {
                    ContextDecodeState.index = 0;
                    while (ContextDecodeState.index < length) {
                        int index = ContextDecodeState.index;
                        result[index] -= shift;
                        ContextDecodeState.index = index + 1;
                    }
                }
                decoded = new String(result);
            }
            return decoded;
        } catch (Throwable thrown) {
            // Hands any failure to rethrow, whose throw statement makes the compiler accept this
            // line even though rethrow never returns.
            throw rethrow(thrown);
        }
    }

    public ContextModel(AppCompatActivity context, String deviceId){
        // Every value except deviceId is read once from the Utility instance for this activity, at
        // construction time.
        Utility utility       = Utility.getInstance(context);
        this.platform         = utility.getPlatform();
        this.clientSecret     = utility.getClientSecret();
        this.version          = utility.getVersion();
        this.deviceId         = deviceId;
    }

    @Override
    public String toString() {
        // Each label is decoded again on every call, and intern makes repeated calls share the
        // same label String instances.
        return decode(new int[]{}, "", true).intern() +
                clientSecret + '\'' +
                decode(new int[]{}, "", true).intern() + deviceId + '\'' +
                decode(new int[]{}, "", true).intern() + platform + '\'' +
                decode(new int[]{}, "", true).intern() + version + '\'' +
                '}';
    }

    /**
     * The unchecked cast to T lets a checked exception be thrown without a throws clause; the
     * RuntimeException return type exists only so callers can write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

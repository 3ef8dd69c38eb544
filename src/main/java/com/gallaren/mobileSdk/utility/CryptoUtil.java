package com.gallaren.mobileSdk.utility;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import unnamed.CryptoStringState;

/**
 * Encrypts and decrypts bytes with a secret key built from a string, and encrypts a string with a
 * public key read from X.509 encoded bytes. Cipher, key factory and key algorithm names all come
 * from the private decrypt routine. Each public method steps the static counter and branchState
 * values mod 128 and tests the parity of a sum to decide whether to return its result. Failures
 * inside the cipher steps are wrapped in Exception and passed up through rethrow without being
 * declared.
 */
public class CryptoUtil {
    /**
     * counter and branchState feed each other across calls; each method adds a constant to one,
     * reduces it mod 128 and stores it into the other.
     */
    private static int counter = 1;
    private static int branchState;
    /**
     * Used both by CryptoStringState.prepare and as a multiplier in the decode loop.
     */
    private static long decryptKey = -4986051885136023610L;

    // Decodes an obfuscated string constant; the first four characters are a header.
    private static String decrypt(String str, int offset) {
        char[] chars = str != null ? str.toCharArray() : null;
        // The loop index and key are shared static fields, so decoding holds this lock.
        synchronized (CryptoStringState.lock) {
            char[] result = CryptoStringState.prepare(decryptKey, chars, offset);
            // Positions 0 to 3 are a header; only characters from position 4 on are decoded and
            // returned.
            CryptoStringState.index = 4;
            while (true) {
                int index = CryptoStringState.index;
                if (index >= result.length) {
                    return new String(result, 4, result.length - 4);
                }
                index -= 4;
                CryptoStringState.key = index;
                int current = CryptoStringState.index;
                // At index 5 the character is XORed with header character result[1] and with 1 *
                // decryptKey, truncated to 16 bits.
                result[current] = (char) (int) (result[current] ^ result[current % 4] ^ CryptoStringState.key * decryptKey);
                CryptoStringState.index++;
            }
        }
    }

    public static byte[] decryptWithAES(String str, byte[] bArr) {
        try {
            // With counter at 1 this is 24, so branchState becomes 24.
            int step = counter + 23;
            branchState = step % 128;
            int parity = step % 2;
            int zero;
            byte[] decrypted;
            try {
                SecretKeySpec generateAESKey = generateAESKey(str);
                zero = 0;
                Cipher instance = Cipher.getInstance(decrypt("",
                        TextUtils.getCapsMode("", 0, 0)).intern());
                instance.init(Cipher.DECRYPT_MODE, generateAESKey);
                decrypted = instance.doFinal(bArr);
            } catch (Exception e) {
                // Any failure from key creation, cipher lookup, init or doFinal becomes an
                // Exception, which the outer catch hands to rethrow.
                throw new Exception(e);
            }
            // With counter at 1 the sum is 110, which is even, so the test below yields zero and
            // the decrypted bytes are returned.
            int nextStep = counter + 109;
            branchState = nextStep % 128;
            if ((nextStep % 2 != 0 ? 1 : zero) == 0) {
                return decrypted;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static byte[] encryptWithAES(String str, String str2) {
        try {
            int step = branchState + 101;
            counter = step % 128;
            int parity = step % 2;
            byte[] encrypted;
            try {
                SecretKeySpec generateAESKey = generateAESKey(str);
                // getBytes uses the platform default charset, so the same text can give different
                // bytes on differently configured devices.
                byte[] bytes = str2.getBytes();
                Cipher instance = Cipher.getInstance(decrypt("",
                        Color.green(0)).intern());
                instance.init(Cipher.ENCRYPT_MODE, generateAESKey);
                encrypted = instance.doFinal(bytes);
            } catch (Exception e) {
                throw new Exception(e);
            }
            // With branchState at 0 the counter becomes 101, this sum is 148, which is even, so 97
            // is chosen and the encrypted bytes are returned.
            int nextStep = counter + 47;
            branchState = nextStep % 128;
            if ((nextStep % 2 != 0 ? 51 : 97) == 97) {
                return encrypted;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static byte[] encryptWithPublicKey(byte[] bArr, String str) {
        try {
            // bArr must hold an X.509 encoded public key, or generatePublic fails and the error
            // goes through rethrow.
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(bArr);
            // The length of (0, 0) is 0, so the offset passed to decrypt is 0.
            float length = PointF.length(0.0f, 0.0f);
            PublicKey generatePublic = KeyFactory.getInstance(decrypt("",
                    length > 0.0f ? 1 : (length == 0.0f ? 0 : -1)).intern()).generatePublic(x509EncodedKeySpec);
            // A positive timeout gives sign 1, so the offset is 1 - 1 = 0.
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            Cipher instance = Cipher.getInstance(decrypt("",
                    (globalActionKeyTimeout < 0L ? -1 : (globalActionKeyTimeout == 0L ? 0 : 1)) - 1).intern());
            instance.init(Cipher.ENCRYPT_MODE, generatePublic);
            byte[] doFinal = instance.doFinal(str.getBytes());
            int step = branchState + 101;
            counter = step % 128;
            // The result is returned only when the step is odd.
            if ((step % 2 != 0 ? 0 : 1) == 0) {
                return doFinal;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static SecretKeySpec generateAESKey(String str) {
        int step = counter + 83;
        branchState = step % 128;
        int parity = step % 2;
        int copyLength = 16;
        byte[] bArr;
        byte[] bytes;
        int nextStep;
        if (parity != 0) {
            bArr = new byte[2];
            Arrays.fill(bArr, (byte) 1);
            bytes = str.getBytes();
            if (bytes.length < 99) {
                copyLength = bytes.length;
            } else {
                nextStep = branchState + 99;
                counter = nextStep % 128;
                int nextParity = nextStep % 2;
            }
        } else {
            // Builds a 16-byte zero-filled key: "abc" fills the first 3 bytes and leaves 13 zeros,
            // and text longer than 16 bytes keeps only its first 16.
            bArr = new byte[16];
            Arrays.fill(bArr, (byte) 0);
            bytes = str.getBytes();
            if ((bytes.length < 16 ? 23 : 51) == 23) {
                copyLength = bytes.length;
            } else {
                nextStep = branchState + 99;
                counter = nextStep % 128;
                int nextParity = nextStep % 2;
            }
        }
        System.arraycopy(bytes, 0, bArr, 0, copyLength);
        // Color.alpha(0) is 0, so the algorithm name is decoded with offset 0.
        return new SecretKeySpec(bArr, decrypt("", Color.alpha(0)).intern());
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased, so the original throwable propagates unchanged; the return
        // type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}

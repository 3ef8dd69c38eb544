/*
 * Encrypts and decrypts strings with a symmetric cipher and generates random 128-bit keys for it,
 * returning ciphertext as Base64 text. The key algorithm, cipher transformation, encryption IV and
 * text charset all come from methods inherited from JniLoader. Decrypt therefore reverses encrypt
 * only when it is given the same key and the IV bytes that valueOne() supplied to encrypt.
 */
package ir.dorrora.sdk724.data;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AesHelper extends JniLoader {

  // Random bytes whose leading bytes are replaced by the current second and millisecond digits
  private byte[] generateIv() {
    Random rn = new SecureRandom();
    byte[] ivBytes = new byte[16];
    rn.nextBytes(ivBytes);
    Calendar calendar = Calendar.getInstance();
    String emptyDigit = "%2d";
    String being = String.format(Locale.US, emptyDigit, calendar.get(Calendar.MILLISECOND));
    String normalDigit = "%3d";
    String end = String.format(Locale.US, normalDigit, calendar.get(Calendar.SECOND));
    String iv = being + end;
    // Example: at second 7 and millisecond 45, end is "  7" and being is "45", so "  7" + "45" + "
    // 7" gives 8 bytes that overwrite ivBytes[0..7]. A millisecond of 100 or more makes being
    // three characters long, and then 9 bytes are overwritten.
    byte[] ivBytes2 = (end + iv).getBytes();
    System.arraycopy(ivBytes2, 0, ivBytes, 0, ivBytes2.length);
    return ivBytes;
  }

  String encrypt(byte[] KEY, String value) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
      InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
      NoSuchPaddingException {

    SecretKeySpec secretKeySpec = new SecretKeySpec(KEY, seedFive());
    Cipher cipher = Cipher.getInstance(seedSix());
    cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(valueOne()));
    byte[] encryptedValue = cipher.doFinal(value.getBytes(valueTwo()));
    // Base64.DEFAULT output can contain line breaks, and decrypt's Base64.DEFAULT decoding accepts
    // them.
    return Base64.encodeToString(encryptedValue, Base64.DEFAULT);
  }

  String decrypt(byte[] KEY, String value, byte[] ivBytes) throws UnsupportedEncodingException,
      InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
      BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    byte[] buff = Base64.decode(value, Base64.DEFAULT);
    SecretKeySpec secretKeySpec = new SecretKeySpec(KEY, seedFive());
    Cipher cipher = Cipher.getInstance(seedSix());
    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(ivBytes));
    byte[] result = cipher.doFinal(buff);
    return new String(result, valueTwo());
  }

  /**
   * Returns the raw encoded bytes of a fresh 128-bit key, that is 16 bytes, in the form that
   * encrypt and decrypt take as KEY.
   */
  byte[] generateKey() throws NoSuchAlgorithmException {
    KeyGenerator kgen = KeyGenerator.getInstance(seedFive());
    kgen.init(128, new SecureRandom());
    SecretKey skey = kgen.generateKey();
    return skey.getEncoded();
  }
}

/*
 * Encrypts a byte array with a public key read from a certificate in a keystore bundled as an app
 * asset, and returns the result as Base64 text. Every call reopens and reloads the keystore and
 * then builds a new cipher. The key, the cipher and the raw output are kept in fields between
 * calls.
 */
package ir.dorrora.sdk724.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;
import java.util.Enumeration;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

final class RsaEncryptor extends JniLoader {

  private byte[] lastEncrypted;
  private Cipher cipher;
  private RSAPublicKey publicKey;

  String encrypt(Context context, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException,
      BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

    AssetManager am = context.getResources().getAssets();
    final InputStream inputKeyStore;
    KeyStore ks;
    try {
      inputKeyStore = am.open(seedOne());
      ks = KeyStore.getInstance(seedTwo());
      ks.load(inputKeyStore, seedThree().toCharArray());
      Enumeration enumeration = ks.aliases();

      // With several aliases, the loop keeps the public key of the last certificate enumerated.
      while (enumeration.hasMoreElements()) {
        String alias = (String) enumeration.nextElement();
        Certificate cert = ks.getCertificate(alias);
        publicKey = (RSAPublicKey) cert.getPublicKey();
      }
    } catch (IOException | KeyStoreException | CertificateException e) {
      e.printStackTrace();
    }

    cipher = Cipher.getInstance(seedFour());
    cipher.init(Cipher.ENCRYPT_MODE, publicKey);
    lastEncrypted = cipher.doFinal(data);
    return Base64.encodeToString(lastEncrypted, Base64.DEFAULT);
  }
}

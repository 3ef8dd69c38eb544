package com.gallaren.mobileSdk.controller.certificate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Process;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import unnamed.StringDecryptState;

public final class RawCertificatePinner implements OkHttpCertificatePinner {

    private final Context appContext;
    private final int certResId;
    private final String keyStorePassword;

    public RawCertificatePinner(Context context, int rawCertResId, String password) {
        // usa sempre l'application context
        this.appContext          = context.getApplicationContext();
        this.certResId     = rawCertResId;
        this.keyStorePassword    = password;
    }

    /**
     * Carica il KeyStore dal file raw in res/raw.
     */
    private KeyStore loadKeyStore() {
        KeyStore keyStore = null;
        InputStream in    = null;
        try {
            keyStore = KeyStore.getInstance(getKey((char) (53769 - View.combineMeasuredStates(0, 0)),
                    "", Color.green(0) - 42823836, "", "").intern());
            in       = appContext.getResources().openRawResource(certResId);
            keyStore.load(in, keyStorePassword.toCharArray());
        } catch ( KeyStoreException |
                  IOException           |
                  NoSuchAlgorithmException |
                  CertificateException e) {
            e.printStackTrace();
            // Se getInstance o il caricamento falliscono si lancia l'errore: mai un KeyStore nullo o non caricato
            throw new IllegalStateException(e);
        } finally {
            if (in != null) {
                try { in.close(); } catch (IOException ignored) { ignored.printStackTrace();}
            }
        }
        return keyStore;
    }

    /**
     * Crea e inizializza un TrustManagerFactory basato sul KeyStore caricato.
     */
    private static TrustManagerFactory createTrustManagerFactory(KeyStore keyStore) {
        TrustManagerFactory tmf = null;
        try {
            tmf = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }
        return tmf;
    }

    /**
     * Crea un SSLContext con i TrustManager create.
     */
    private static SSLContext createSslContext(TrustManagerFactory tmf) {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance(getKey((char) (ViewConfiguration.getTapTimeout() >> 16),
                    "", (ViewConfiguration.getScrollDefaultDelay() >> 16) - 1125332844,
                    "", "").intern());
            sslContext.init(null, tmf.getTrustManagers(), null);
        } catch ( NoSuchAlgorithmException |
                  KeyManagementException e) {
            e.printStackTrace();
        }
        return sslContext;
    }

    /**
     * Estrae il primo X509TrustManager dalla factory.
     */
    private static X509TrustManager extractTrustManager(TrustManagerFactory tmf) {
        TrustManager[] trustManagers = tmf.getTrustManagers();
        if (trustManagers == null || trustManagers.length != 1
                || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException(
                    getKey((char) (-1 - Process.getGidForName("")), "",
                            188465018 - (ViewConfiguration.getLongPressTimeout() >> 16),
                            "", "").intern() + Arrays.toString(trustManagers));
        }
        return (X509TrustManager) trustManagers[0];
    }

    @Override
    public final OkHttpClient.Builder pinCertificate(OkHttpClient.Builder builder) {
        KeyStore ks = loadKeyStore();
        TrustManagerFactory tmf = createTrustManagerFactory(ks);
        SSLContext sslContext = createSslContext(tmf);
        X509TrustManager trustManager = extractTrustManager(tmf);
        builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        return builder;
    }



    // ========== CIFRATURA/DECIFRATURA XOR OFFUSCATION DELLE CHIAVI ==========

    static void initConstants() {
        cipherKey = 1177658315111025255L;
        secondaryKey = 0;
        xorChar = 0;
    }

    private static long cipherKey;
    private static int secondaryKey;
    private static char xorChar;

    static {
        initConstants();
        float l = PointF.length(0, 0);
        char k = l > 0 ? '\u0001' : l == 0 ? '\u0000' : 65535;
        getKey(k, "", -1125332844 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                "", "").intern();
        getKey((char) (53769 - (ViewConfiguration.getJumpTapTimeout() >> 16)), "",
                -42823837 - ExpandableListView.getPackedPositionChild(0), "", "").intern();
    }

    /**
     * Decifra una stringa offuscata.
     */
    private static String getKey(char seed, String keys, int offset, String input, String magicKeys) {
        char[] magicKey = (magicKeys != null ? magicKeys.toCharArray() : null);
        char[] cipherText = (input != null ? input.toCharArray() : null);
        char[] keys_string = (keys != null ? keys.toCharArray() : null);
        char[] plaintext;
        synchronized (StringDecryptState.lock) {
            char[] cipherCode = magicKey.clone();
            char[] key = keys_string.clone();

            cipherCode[0] = (char) (seed ^ cipherCode[0]);

            key[2] += offset;

            plaintext = new char[cipherText.length];
            StringDecryptState.index = 0;

            while (StringDecryptState.index < plaintext.length) {
                int nextIndex = (StringDecryptState.index + 2) % 4;
                StringDecryptState.lastChar = (char) ((cipherCode[StringDecryptState.index % 4] * 32718 + key[nextIndex]) % 65535);

                key[(StringDecryptState.index + 3) % 4] = (char) ((cipherCode[(StringDecryptState.index + 3) % 4] * 32718 + key[nextIndex]) / 65535);
                cipherCode[(StringDecryptState.index + 3) % 4] = StringDecryptState.lastChar;

                plaintext[StringDecryptState.index] = (char) (cipherText[StringDecryptState.index] ^ cipherCode[(StringDecryptState.index + 3) % 4] ^ cipherKey ^ secondaryKey ^ xorChar);
                StringDecryptState.index++;
            }
        }

        return new String(plaintext);
    }
}

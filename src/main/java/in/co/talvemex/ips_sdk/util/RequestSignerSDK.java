/*
 * Signs outgoing request strings and checks signatures on responses, using key material and
 * algorithm names resolved at run time from StringTable.parts through jn.b. createSign builds a
 * private key from a Base64 PKCS#8 encoding and returns a Base64 signature. verifyResponse builds
 * a public key from a Base64 X.509 encoding and reports whether a Base64 signature matches a
 * message. Both ignore their Context argument, and the two resource readers turn a raw resource
 * into a String.
 */
package in.co.talvemex.ips_sdk.util;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import unnamed.da;
import unnamed.jn;
import unnamed.StringTable;

public class RequestSignerSDK {



    private static final String PRIVATE;
    private static final String PUBLIC;

    static {
        // Both constants are resolved once, when the class is first loaded.
        String[] parts = StringTable.parts;
        PRIVATE = jn.b(-8851186604523L, parts);
        PUBLIC = jn.b(-15830508460523L, parts);
    }



    private String getPrivateKeyFromAssets(final Context ctx, final int resId) {
        String privateKeyS = null;
        InputStream pri = null;
        try {
            try {
                pri = ctx.getResources().openRawResource(resId);
                // The stream is passed to da.d and the resulting bytes are turned into text with
                // the default charset. An IOException is printed and leaves null as the result.
                privateKeyS = new String(da.d(pri));
            } catch (IOException ioex) {
                ioex.printStackTrace();
            }
        } finally {
            if (pri != null) {
                try {
                    pri.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return privateKeyS;
    }

    /**
     * Unlike the private-key reader, this one lets read failures reach the caller. Both readers
     * close the stream in finally and ignore errors on close.
     */
    private String getPublicKeyFromAssets(final Context ctx, final int resId) throws IOException {
        String publicKeyS = null;
        InputStream pub = null;
        try {
            pub = ctx.getResources().openRawResource(resId);
            publicKeyS = new String(da.d(pub));
        } finally {
            if (pub != null) {
                try {
                    pub.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return publicKeyS;
    }

    /**
     * <p>Signs a message with the embedded private key.</p>
     *
     * @param message the message to be signed
     * @param context Android context (not used)
     * @return signed message
     * @throws Exception if the key cannot be loaded or signing fails
     */
    public String createSign(String message, final Context context) throws Exception {
        byte[] signedBytes = null;
        String signStr = null;
        String[] parts = StringTable.parts;

        byte[] encodedKey = Base64.decode(jn.b(-3553974763L, parts), 0);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(encodedKey);
        KeyFactory keyfact = KeyFactory.getInstance(jn.b(-6982875830763L, parts));

        Signature sig = Signature.getInstance(jn.b(-7000055699947L, parts));

        try {
            sig.initSign(keyfact.generatePrivate(keySpec));
            // The message is encoded with a charset named in the table, and a signature only
            // verifies against exactly the same bytes.
            sig.update(message.getBytes(jn.b(-7060185242091L, parts)));
            signedBytes = sig.sign();
            // Android's Base64 flag 0 is DEFAULT, which breaks lines every 76 characters and ends
            // with a newline, so the returned string can contain line breaks.
            signStr = new String(Base64.encode(signedBytes, 0));
        } catch (Exception e) {
            throw e;
        }

        return signStr;
    }

    /**
     * Method that verifies the data
     *
     * @param context   Android context
     * @param message   the message
     * @param signedStr the Base64 signature of the message
     * @return whether the signature matches the message
     */

    public boolean verifyResponse(final Context context, String message, String signedStr) {
        // Any failure, such as a null or malformed signature or a bad key, is caught and leaves
        // the result false. Callers therefore cannot tell a mismatch from an error.
        boolean verify = false;
        try {

            String[] parts = StringTable.parts;
            byte[] encodedKey = Base64.decode(jn.b(-7085955045867L, parts).getBytes(), Base64.DEFAULT);

            X509EncodedKeySpec bobPubKeySpec = new X509EncodedKeySpec(encodedKey);

            KeyFactory keyFact = KeyFactory.getInstance(jn.b(-8773877193195L, parts));
            PublicKey pubKey = keyFact.generatePublic(bobPubKeySpec);

           /*Decoding signature from Base 64*/
            byte[] signatureBytes = Base64.decode(signedStr.getBytes(), 0);

            Signature sig = Signature.getInstance(jn.b(-8791057062379L, parts));

            sig.initVerify(pubKey);
            // getBytes() without an argument uses the platform default charset.
            sig.update(message.getBytes());
            verify = sig.verify(signatureBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verify;
    }

}

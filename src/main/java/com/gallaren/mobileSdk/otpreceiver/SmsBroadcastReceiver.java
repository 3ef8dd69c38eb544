/*
 * Receives the SMS User Consent broadcast, checks its action, reads a Status from its extras and
 * reports to the listener. A SUCCESS status passes the consent Intent to onSuccess, TIMEOUT calls
 * onFailure, and any other status or action produces no callback. The public listener field must
 * be set before the receiver is registered, because onReceive calls it without a null check.
 */
package com.gallaren.mobileSdk.otpreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import unnamed.StringDecryptState;

public class SmsBroadcastReceiver extends BroadcastReceiver 
{
    /**
     * Assigned by the owning activity right after construction; each receiver instance reports to
     * exactly one listener.
     */
    public SmsBroadcastReceiverListener smsBroadcastReceiverListener;
    /**
     * These static fields are XORed into every character decodeString returns, so changing them
     * changes every decoded key and action.
     */
    private static long decodeKey = 0;
    private static int nextIndex = 0;
    private static int lastIndex = 1;
    private static int stateIndex = 0;
    private static char decodeMask = '\uad99';

    // Decodes an obfuscated string constant.
    private static String decodeString(int mask, String varName, String methodName, String encoded, char prefix) {
        char[] seedAndroidSDK = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        char[] seed2 = (char[]) (methodName != null ? methodName.toCharArray() : methodName);
        char[] seed = (char[]) (varName != null ? varName.toCharArray() : varName);

        // Uses the same four-slot generator as OtpReceiverActivity and locks on the same
        // StringDecryptState.lock, so decodes in the two classes never interleave.
        synchronized (StringDecryptState.lock) {
            char[] seedCopy = (char[]) seed2.clone();
            seed = (char[]) seed.clone();
            seedCopy[0] = (char) (prefix ^ seedCopy[0]);
            seed[2] += (char) mask;
            int length = seedAndroidSDK.length;
            char[] decoded = new char[length];
            StringDecryptState.index = 0;
            while (true) {
                int position = StringDecryptState.index;
                if (position >= length) {
                    return new String(decoded);
                }
                int mixIndex = (position + 2) % 4;
                int targetIndex = (position + 3) % 4;
                char next = StringDecryptState.current = (char) ((seedCopy[position % 4] * 32718 + seed[mixIndex]) % 65535);
                seed[targetIndex] = (char) ((seedCopy[targetIndex] * 32718 + seed[mixIndex]) / 65535);
                seedCopy[targetIndex] = next;
                int current = StringDecryptState.index;
                decoded[current] = (char) (int) (seedAndroidSDK[current] ^ seedCopy[targetIndex] ^ decodeKey ^ nextIndex ^ decodeMask);
                StringDecryptState.index = current + 1;
            }
        }
    }

    public interface SmsBroadcastReceiverListener 
    {
        void onSuccess(Intent intent);
        void onFailure();
    }

    @Override 
    public void onReceive(Context context, Intent intent) 
    {
        // Only the one decoded action is handled; any other action falls through to the end
        // without calling the listener.
        if ((intent.getAction()
                .equals(decodeString(-1777646741 - TextUtils.getOffsetBefore("", 0), "", "", "",
                (char) TextUtils.getTrimmedLength("")).intern()) ? 62 : 88) != 88) {
            int step = lastIndex + 103;
            stateIndex = step % 128;
            int parity = step % 2;
            Bundle extras = intent.getExtras();

            int mask = ViewConfiguration.getScrollBarSize() >> 8;
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            // The status is read by casting the extra to Status, under a key produced by
            // decodeString.
            int statusCode = ((Status) extras.get(decodeString(mask, "", "", "",
                    (char) (-1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1))).intern()))
                    .getStatusCode();
            if (statusCode == CommonStatusCodes.SUCCESS) {
                // On success the extras carry the consent Intent, which the listener launches to
                // show the consent screen.
                Intent consentIntent = extras.getParcelable(decodeString(Color.rgb(0, 0, 0) + 16777216, "", "", "",
                        (char) (41439 - TextUtils.indexOf("", '0'))).intern());
                this.smsBroadcastReceiverListener.onSuccess(consentIntent);
                return;
            }
            // A status that is neither SUCCESS nor TIMEOUT is dropped without notifying the
            // listener.
            if (statusCode == CommonStatusCodes.TIMEOUT) {
                this.smsBroadcastReceiverListener.onFailure();
            }
        }
        int next = stateIndex + 39;
        lastIndex = next % 128;
        int parity = next % 2;
    }
}

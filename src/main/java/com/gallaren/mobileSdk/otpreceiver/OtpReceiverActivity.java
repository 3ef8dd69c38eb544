/*
 * Lets a subclass receive a one-time code from an SMS that the user agrees to share. onCreate
 * records whether Google Play services is available and starts an SMS User Consent request,
 * onStart registers an SmsBroadcastReceiver, and onStop unregisters it. When that receiver reports
 * success, its consent intent is launched through smsConsentLauncher. An accepted result carries
 * the message text, which getOtpFromMessage matches against a pattern, passing the first match to
 * onReceived from OtpReceivedListener. The availability flag set in onCreate decides both whether
 * the receiver is registered and whether it is unregistered.
 */
package com.gallaren.mobileSdk.otpreceiver;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;

import com.gallaren.mobileSdk.utility.Utility;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CryptoStringState;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.StringDecryptState;

public abstract class OtpReceiverActivity extends AppCompatActivity implements OtpReceivedListener {

    /**
     * Written once in onCreate and read by onStart, onStop and startSmsUserConsent, so
     * registration and unregistration follow the same check.
     */
    private boolean googlePlayServicesAvailable;
    /**
     * Replaced with a new instance on every registerBroadcastReceiver call; onStop unregisters
     * whichever instance was registered last.
     */
    private SmsBroadcastReceiver smsBroadcastReceiver;
    /**
     * decodeKey, nextIndex and decodeMask are XORed into every character decodeString produces, so
     * changing any of them changes every string it returns.
     */
    private static long decodeKey = 2632801512961806462L;
    private static int nextIndex;
    private static int lastIndex = 1;
    private static int stateIndex;
    private static char decodeMask;

    // Decodes an obfuscated string constant.
    private static String decodeString(int mask, String varName, String methodName, String encoded, char prefix) {
        char[] seed = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        char[] keyChars = (char[]) (methodName != null ? methodName.toCharArray() : methodName);
        char[] seed2 = (char[]) (varName != null ? varName.toCharArray() : varName);

        // The lock serialises use of the shared StringDecryptState.index and current fields, and
        // the clones keep the caller's arrays unchanged between calls.
        synchronized (StringDecryptState.lock) {
            char[] keyState = (char[]) keyChars.clone();
            char[] seedState = (char[]) seed2.clone();
            // prefix and mask alter the starting state, so the same encoded text with a different
            // prefix or mask decodes to different characters.
            keyState[0] = (char) (prefix ^ keyState[0]);
            seedState[2] += (char) mask;
            int length = seed.length;
            char[] decoded = new char[length];
            StringDecryptState.index = 0;
            while (true) {
                int position = StringDecryptState.index;
                if (position >= length) {
                    return new String(decoded);
                }
                int mixIndex = (position + 2) % 4;
                int targetIndex = (position + 3) % 4;
                // Each step advances a four-slot generator: the new slot value is (key * 32718 +
                // seed) mod 65535 and the quotient becomes the next seed, with the slot chosen by
                // position mod 4.
                char next = StringDecryptState.current = (char) ((keyState[position % 4] * 32718 + seedState[mixIndex]) % 65535);
                seedState[targetIndex] = (char) ((keyState[targetIndex] * 32718 + seedState[mixIndex]) / 65535);
                keyState[targetIndex] = next;
                int current = StringDecryptState.index;
                // Each output character is the input character XORed with the slot value just
                // computed and the three static fields.
                decoded[current] = (char) (int) (seed[current] ^ keyState[targetIndex] ^ decodeKey ^ nextIndex ^ decodeMask);
                StringDecryptState.index = current + 1;
            }
        }
    }

    private static final int REQ_USER_CONSENT = 1;

    /**
     * Registered while the activity's fields are initialised, before it is started, as
     * registerForActivityResult requires; launching it shows the consent screen, and this callback
     * receives the user's choice.
     */
    ActivityResultLauncher<Intent> smsConsentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
        private static long resultKey = -5497014095978305324L;
        private static int resultIndex = 1;
        private static int resultState;

        // Decodes an obfuscated string constant.
        private static String decodeText(String encoded, int offset) {
            // Expands the input with resultKey and offset, then XORs each character from index 4
            // on with one of the first four characters and with (index - 4) * resultKey; the first
            // four characters are dropped from the result.
            char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            synchronized (CryptoStringState.lock) {
                char[] expanded = CryptoStringState.expand(resultKey, chars, offset);
                CryptoStringState.index = 4;
                while (true) {
                    int position = CryptoStringState.index;
                    if (position >= expanded.length) {
                        return new String(expanded, 4, expanded.length - 4);
                    }
                    position -= 4;
                    CryptoStringState.shift = position;
                    int current = CryptoStringState.index;
                    expanded[current] = (char) (int) (expanded[current] ^ expanded[current % 4] ^ CryptoStringState.shift * resultKey);
                    CryptoStringState.index++;
                }
            }
        }

        public void onActivityResult(ActivityResult result) {
            int step = resultState + 111;
            resultIndex = step % 128;
            if ((step % 2 == 0 ? 50 : 54) != 54) {
                int resultCode = result.getResultCode();
                int outcome;
                try {
                    int trap = 89 / 0;
                    outcome = resultCode == Activity.RESULT_OK ? 92 : 23;
                } catch (Throwable e) {
                    throw e;
                }
                if (outcome == 23) {
                    int next = resultIndex + 117;
                    resultState = next % 128;
                    int parity = next % 2;
                    return;
                }
            } else if (result.getResultCode() != Activity.RESULT_OK) {
                int next = resultIndex + 117;
                resultState = next % 128;
                int parity = next % 2;
                return;
            }
            // With no data intent nothing is parsed; otherwise the message text is read from its
            // extras under a decoded key.
            if (result.getData() != null) {
                String message = result.getData()
                        .getStringExtra(decodeText("",
                        ViewConfiguration.getScrollDefaultDelay() >> 16).intern());
                decodeText("",
                        View.resolveSize(0, 0)).intern();
                OtpReceiverActivity.this.getOtpFromMessage(message);
            }
            int next = resultIndex + 117;
            resultState = next % 128;
            int parity = next % 2;
        }

        @Override
        public void onActivityResult(Object obj) {
            int step = resultIndex + 73;
            resultState = step % 128;
            int flag = step % 2 != 0 ? 0 : 1;
            // The untyped callback casts its argument to ActivityResult and hands it to the typed
            // overload.
            onActivityResult((ActivityResult) obj);
            if (flag != 0) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    });

    /**
     * Compiles the pattern on every call; the whole first match, group 0, goes to onReceived, and
     * a message with no match produces no callback.
     */
    void getOtpFromMessage(String message) {
        int zero = 0;
        Pattern otpPattern = Pattern.compile(decodeString(Color.argb(0, 0, 0, 0), "", "", "",
                (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 23181)).intern());
        Matcher matcher = otpPattern.matcher(message);
        if ((matcher.find() ? 0 : 1) != 1) {
            onReceived(matcher.group(0));
            int step = stateIndex + 15;
            lastIndex = step % 128;
            int parity = step % 2;
        }
        int next = lastIndex + 11;
        stateIndex = next % 128;
        if ((next % 2 != 0 ? 1 : zero) == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int step = stateIndex + 81;
        lastIndex = step % 128;
        int parity = step % 2;
        super.onCreate(savedInstanceState);
        // Availability is checked only here, so a change in Play services while the activity lives
        // is not seen by onStart or onStop.
        googlePlayServicesAvailable = Utility.isGooglePlayServicesAvailable(this);
        // The consent request starts on every creation, including each recreation of the activity.
        startSmsUserConsent();
        int next = lastIndex + 123;
        stateIndex = next % 128;
        int parity2 = next % 2;
    }

    @Override
    protected void onStart() {
        int step = lastIndex + 23;
        stateIndex = step % 128;
        int parity = step % 2;
        int zero = 0;
        int flag = parity != 0 ? 0 : 1;
        super.onStart();
        if (flag != 0) {
            // Without Play services no receiver is registered, which matches onStop skipping
            // unregisterReceiver under the same flag.
            if ((this.googlePlayServicesAvailable ? 1 : zero) != 1) {
                int next = lastIndex + 107;
                stateIndex = next % 128;
                int parity2 = next % 2;
                return;
            }
        } else {
            boolean available = this.googlePlayServicesAvailable;
            try {
                int trap = 76 / 0;
            } catch (Throwable e) {
                throw e;
            }
            if (!available) {
                int next = lastIndex + 107;
                stateIndex = next % 128;
                int parity2 = next % 2;
                return;
            }
        }
        int next = stateIndex + 25;
        lastIndex = next % 128;
        int parity2 = next % 2;
        registerBroadcastReceiver();
        int last = lastIndex + 107;
        stateIndex = last % 128;
        int parity3 = last % 2;
    }

    private void registerBroadcastReceiver() {
        // The listener is attached before registerReceiver, so no broadcast reaches a receiver
        // whose listener is still null.
        this.smsBroadcastReceiver = new SmsBroadcastReceiver();

        this.smsBroadcastReceiver.smsBroadcastReceiverListener = new SmsBroadcastReceiver.SmsBroadcastReceiverListener() {
            private static int listenerIndex = 1;
            private static int listenerState;

            @Override
            public void onSuccess(Intent intent) {
                int index = listenerIndex;
                int xorPart = index ^ 0xf;
                int carry = -(-((index & 0xf) << 1));
                int step = (xorPart & carry) + (carry | xorPart);
                listenerState = step % 128;
                if ((step % 2 != 0 ? 55 : 15) == 15) {
                    // The consent intent from the broadcast is launched through
                    // smsConsentLauncher, whose callback then reads the message text.
                    OtpReceiverActivity.this.smsConsentLauncher.launch(intent);
                    int current = listenerState;
                    int next = ((current | 0x63) << 1) - (current ^ 0x63);
                    listenerIndex = next % 128;
                    int parity = next % 2;
                    return;
                }
                OtpReceiverActivity.this.smsConsentLauncher.launch(intent);
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }

            @Override
            public void onFailure() {
                // A timeout reported by the receiver starts no new consent request, so no further
                // code arrives until startSmsUserConsent runs again.
                int state = listenerState;
                int xorPart = state ^ 0x7d;
                int carry = (state & 0x7d) << 1;
                int step = ((xorPart | carry) << 1) - (carry ^ xorPart);
                listenerIndex = step % 128;
                if ((step % 2 == 0 ? 0 : 1) != 0) {
                    return;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        };
        // The filter action comes from decodeString and has to equal the action that
        // SmsBroadcastReceiver.onReceive compares against, or no callback is made.
        IntentFilter intentFilter = new IntentFilter(decodeString(Color.alpha(0) + 510389986, "", "", "",
                (char) (ViewConfiguration.getEdgeSlop() >> 16)).intern());

        // Passing SmsRetriever.SEND_PERMISSION limits delivery to broadcasters that hold that
        // permission.
        registerReceiver(this.smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        int step = lastIndex + 27;
        stateIndex = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    protected void onStop() {
        int step = stateIndex + 45;
        lastIndex = step % 128;
        int parity = step % 2;
        int zero = 0;
        int flag = parity == 0 ? 0 : 1;
        super.onStop();
        if (flag != 0) {
            if ((!googlePlayServicesAvailable ? 1 : zero) != 1) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, which is why this call uses the same flag as the registration in
                // onStart.
                unregisterReceiver(smsBroadcastReceiver);
            }
            int next = stateIndex + 93;
            lastIndex = next % 128;
            int parity2 = next % 2;
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void startSmsUserConsent() {
        int step = stateIndex + 45;
        lastIndex = step % 128;
        if ((step % 2 == 0 ? 1 : 0) == 0) {
            // Without Play services the consent request is skipped entirely.
            if ((googlePlayServicesAvailable ? 22 : 8) != 8) {
                // A null sender lets a message from any sender match; the outcome arrives later as
                // a broadcast to the receiver that onStart registers.
                SmsRetriever.getClient(this).startSmsUserConsent(null).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override // com.google.android.gms.tasks.OnSuccessListener
                    public void onSuccess(Void result) {
                        int step = lastIndex + 119;
                        stateIndex = step % 128;
                        int parity = step % 2;
                        decodeString(Color.green(0), "", "", "",
                                (char) (58475 - (ViewConfiguration.getPressedStateDuration() >> 16))).intern();
                        decodeString(View.combineMeasuredStates(0, 0) - 1205214123, "", "", "",
                                (char) TextUtils.getOffsetAfter("", 0)).intern();
                        int next = lastIndex + 101;
                        stateIndex = next % 128;
                        int parity2 = next % 2;
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exc) {
                        int step = stateIndex + 17;
                        lastIndex = step % 128;
                        int parity = step % 2;
                        decodeString(TextUtils.indexOf("", "", 0, 0), "", "", "",
                                (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 58475)).intern();
                        int mask = android.os.Process.getThreadPriority(0) + 20 >> 6;
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        decodeString(mask, "", "", "",
                                (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1))).intern();
                        int next = lastIndex + 95;
                        stateIndex = next % 128;
                        if ((next % 2 == 0 ? 1 : 0) == 1) {
                            return;
                        }
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                });
                int next = stateIndex + 41;
                lastIndex = next % 128;
                int parity = next % 2;
            }
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}

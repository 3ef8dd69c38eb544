/*
 * Package-private callback that receives the received message as a String.
 */
package com.gallaren.mobileSdk.otpreceiver;

interface OtpReceivedListener {
    void onReceived(String message);
}

/*
 * Receives broadcasts and returns from onReceive immediately, reading neither the context nor the
 * intent.
 */
package com.evdelia.webaxn.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WebAxnAppUpdatedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

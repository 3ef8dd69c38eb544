package com.gallaren.mobileSdk.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;


import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

/**
 * Downloads an image on a background thread and hands a copy of it to a listener on the UI thread.
 * The raw AsyncTask overrides cast their arguments and forward to the typed doInBackground and
 * onPostExecute overloads. Only the first URL is fetched, and any failure leaves the listener
 * uncalled. Two static state values are stepped by sums and tested for parity, and one parity test
 * sets whether the copied bitmap is mutable.
 */
public class LoadBitmapTask extends AsyncTask {
    private static int bitmapState;
    private static int taskState = 1;
    /**
     * Used only once a bitmap has decoded, so it must be non-null by then.
     */
    private LoadBitmapTaskListener listener;

    public LoadBitmapTask(LoadBitmapTaskListener listener) {
        this.listener = listener;
    }

    protected Bitmap doInBackground(String... urls) {
        Bitmap bitmap;
        try {
            // Only urls[0] is read; decodeStream returns null for data it cannot decode, which
            // later skips the listener.
            bitmap = BitmapFactory.decodeStream(new URL(urls[0])
                    .openConnection().getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        int step = taskState + 84 - 1;
        bitmapState = step % 128;
        int parity = step % 2;
        return bitmap;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        int state = bitmapState;
        // (s & 0x51) + (s | 0x51) equals s + 81; with state 0 the step is 81, which is odd, so
        // branch 16 returns the bitmap.
        int step = (state & 0x51) + (state | 0x51);
        taskState = step % 128;
        int branch = step % 2 == 0 ? 71 : 16;
        // Throws ArrayStoreException if any argument is not a String.
        String[] strArr = Arrays.copyOf(objArr, objArr.length, String[].class);
        if (branch == 16) {
            return doInBackground(strArr);
        }
        doInBackground(strArr);
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    protected void onPostExecute(Bitmap bitmap) {
        int taskState = LoadBitmapTask.taskState;
        int mixed = taskState ^ 0x55;
        boolean mutable = true;
        // The carry is twice the shared bits, so the step becomes taskState + 85; with taskState 0
        // that is 85, which is odd, so branch 30 makes the copy immutable.
        int carry = -(-((taskState & 0x55) << 1));
        int step = (mixed & carry) + (carry | mixed);
        bitmapState = step % 128;
        int branch = step % 2 != 0 ? 30 : 36;
        super.onPostExecute(bitmap);
        // A failed download ends here, so the listener only ever receives a non-null bitmap.
        if (bitmap == null) {
            return;
        }
        LoadBitmapTaskListener loadBitmapTaskListener;
        Bitmap.Config config;
        if (branch != 36) {
            loadBitmapTaskListener = this.listener;
            config = bitmap.getConfig();
            mutable = false;
        } else {
            loadBitmapTaskListener = this.listener;
            config = bitmap.getConfig();
        }
        // The listener gets a copy in the same config, never the decoded instance itself.
        loadBitmapTaskListener.onResult(bitmap.copy(config, mutable));
    }

    @Override
    protected void onPostExecute(Object obj) {
        int state = bitmapState;
        int common = state & 0x67;
        // Simplifies to state + 103; with state 0 the step is 103, which is odd, so branch 1 skips
        // the block below.
        int step = common - ~-(-(state ^ 0x67 | common)) - 1;
        taskState = step % 128;
        int branch = step % 2 == 0 ? 0 : 1;
        onPostExecute((Bitmap) obj);
        if (branch != 1) {
            try {
                int quotient = 99 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        int nextState = bitmapState;
        int shared = nextState & 0x51;
        int combined = -(-(nextState | 0x51));
        // (a ^ b) + ((a & b) << 1) is a + b, so taskState becomes bitmapState + 81 reduced mod
        // 128.
        int nextStep = (shared ^ combined) + ((combined & shared) << 1);
        taskState = nextStep % 128;
        int parity = nextStep % 2;
    }

    public interface LoadBitmapTaskListener {
        void onResult(Bitmap bitmap);
    }
}

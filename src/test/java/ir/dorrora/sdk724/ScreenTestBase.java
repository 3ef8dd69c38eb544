/*
 * Shared set-up for the screen tests: launch writes the server URL, session id and account into
 * the SDK's preferences, then starts whichever activity the package declares as its launcher.
 * waitFor runs the main looper until a condition holds, and lastMessage and screenText walk the
 * view tree to read what is shown. stopServer runs after every test to drain the looper, stop the
 * server and reset Glide.
 */
package ir.dorrora.sdk724;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;

import ir.dorrora.sdk724.data.SdkSettings;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/** Starts the stand-in server and the launcher activity as Android would. */
public abstract class ScreenTestBase {

    /**
     * Set only when launch runs with a server; stopServer skips it when it is null.
     */
    protected StandInServer server;
    protected ActivityController<? extends Activity> controller;

    /** Points the settings at the stand-in (or at a closed port) and launches the launcher activity. */
    @SuppressWarnings("unchecked")
    protected Activity launch(String appId, boolean withServer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // When withServer is false this URL stays in place, so requests fail to connect and the
        // screen takes its network-error path.
        String url = "http://127.0.0.1:9/";
        if (withServer) {
            server = StandInServer.start();
            url = server.baseUrl();
        }
        // commit writes synchronously, so the values are in place before the activity reads them
        // during setup.
        app.getSharedPreferences(SdkSettings.PREFERENCES, 0).edit()
                .putString("server_url", url).putString("app_id", appId).putString("account", "09120000001").commit();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolving the launcher intent starts whichever activity the manifest declares; if none
        // matches, info is null and the next line throws.
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, info.activityInfo.name);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup takes the activity through create, start and resume, and makes it visible.
        controller = Robolectric.buildActivity(type, main).setup();
        return controller.get();
    }

    @After
    public void stopServer() {
        // Lets the last message time out and slide away: the message queue outlives the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        if (server != null) server.stop();
        Glide.tearDown();
    }

    /** Runs the main looper, its clock going on as the real one does, until the condition holds (at most ten seconds). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The ten-second limit is wall-clock time: each round moves the looper clock on by 10 ms
        // and sleeps 10 ms, so work on background threads, such as network calls, can finish in
        // the meantime.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** The text of the message shown last at the bottom of the screen, or null. */
    protected static String lastMessage(Activity activity) {
        String[] message = new String[1];
        find(activity.getWindow().getDecorView(), message);
        return message[0];
    }

    private static void find(View view, String[] message) {
        // Every match overwrites the slot, so the snackbar text found last in depth-first order is
        // the one returned.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) message[0] = ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), message);
        }
    }

    /** The text of every shown TextView (or an empty field's hint), each field's label before it. */
    protected static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextInputLayout) {
            TextInputLayout layout = (TextInputLayout) view;
            // A text input layout writes its hint and its field's text as one line and returns, so
            // the inner field is not written a second time, e.g. "Card number: " followed by the
            // number.
            text.append(layout.getHint()).append(": ").append(layout.getEditText().getText()).append('\n');
            return;
        }
        if (view instanceof TextView) {
            TextView field = (TextView) view;
            CharSequence shown = field.getText().length() > 0 ? field.getText() : field.getHint();
            if (shown != null && shown.length() > 0) text.append(shown).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }
}

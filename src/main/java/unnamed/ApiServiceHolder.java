/*
 * One shared OkHttpClient, with a 10 s connect and 30 s read timeout, sends every request. The URL
 * is rebuilt on each call from SdkSettings.getServerUrl and SdkSessionStore.getAppId, so both must
 * be initialised first. OkHttp answers on its own thread, where the body is read; the result then
 * goes to ApiCallback through a main-looper Handler. Each post leads to at most one callback, and
 * a call cancelled by release reports nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import ir.dorrora.sdk724.data.SdkSessionStore;
import ir.dorrora.sdk724.data.SdkSettings;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts JSON to the payment server at the address in SdkSettings, under the session's app id
 * ("sdk724/APP_ID/ACTION"), and answers on the main thread.
 */
public class ApiServiceHolder {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static ApiServiceHolder instance = null;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ApiServiceHolder getInstance() {
        if (instance == null)
            instance = new ApiServiceHolder();
        return instance;
    }

    public void release() {
        // Cancelling queued and running calls makes them fail with the call marked cancelled;
        // onFailure checks that mark, so no callback fires after release.
        client.dispatcher().cancelAll();
        instance = null;
    }

    public void post(String action, JSONObject body, final ApiCallback callback) {
        Request request = new Request.Builder()
                .url(SdkSettings.getInstance().getServerUrl() + "sdk724/" + SdkSessionStore.getInstance().getAppId() + "/" + action)
                .post(RequestBody.create(JSON, String.valueOf(body)))
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled())
                    handler.post(callback::onNetworkError);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read here, off the main thread, because string() blocks on the
                // network; string() also closes the body.
                final String text = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any status outside 200–299 counts as an HTTP error; e.g. 404 / 100 is 4,
                        // not 2.
                        if (code / 100 != 2) {
                            callback.onHttpError(code);
                            return;
                        }
                        try {
                            callback.onResponse(new JSONObject(text));
                        } catch (org.json.JSONException e) {
                            // A 2xx answer whose text is not a JSON object is also reported as an
                            // HTTP error, carrying its 2xx code.
                            callback.onHttpError(code);
                        }
                    }
                });
            }
        });
    }

    public interface ApiCallback {
        void onResponse(JSONObject response);

        void onHttpError(int code);

        void onNetworkError();
    }
}

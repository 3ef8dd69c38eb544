/*
 * Builds a new Retrofit client on every call and sends the request model as a Gson-made JSON
 * string. It then delivers the answer through a Handler on the main looper. The callback order is
 * fixed: onStart runs on the caller's thread before the request is queued, and then onSuccess or
 * onFailed follows. Every value handed to the callback is a String cast to T, so callers should
 * use T = String.
 */
package com.gallaren.mobileSdk.controller;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.gallaren.mobileSdk.R;
import com.gallaren.mobileSdk.SekehSdkModel;
import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Posts a request model as JSON to one of the server's commands (ServiceList) and hands the answer
 * to the callback on the main thread: onStart before the request, then onSuccess with the response
 * body or onFailed with the error body (or the failure's text when no answer came).
 * The base URL is the setting "mobileSdk.baseUrl" (a system property), else R.string.sdk_base_url.
 */
public class WebServiceController<T> {
    /**
     * Used only to read the base URL string resource, and held for the controller's lifetime.
     */
    private final AppCompatActivity activity;

    public WebServiceController(AppCompatActivity activity, SekehSdkModel model) {
        this.activity = activity;
    }

    public void callPost(WebServiceCallBack<T> callBack, Object requestModel, String service) {
        // Retrofit's callbackExecutor runs onResponse and onFailure through this handler, which is
        // why the callbacks land on the main thread.
        Handler mainThread = new Handler(Looper.getMainLooper());
        // The client is rebuilt on every call, so a changed "mobileSdk.baseUrl" property takes
        // effect on the next request; the scalars converter lets the body go out and come back as
        // a raw String.
        GetterApi api = new Retrofit.Builder()
                .baseUrl(System.getProperty("mobileSdk.baseUrl", activity.getString(R.string.sdk_base_url)))
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build()
                .create(GetterApi.class);
        // Runs before enqueue on the calling thread, so any UI change made in onStart is in place
        // before an answer can arrive.
        callBack.onStart();
        api.callPost("application/json", new Gson().toJson(requestModel), service).enqueue(new Callback<String>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess((T) response.body());
                    return;
                }
                try {
                    // A non-2xx answer passes the server's error body text. Reading that text can
                    // throw IOException, and then the exception's text is sent instead.
                    callBack.onFailed((T) response.errorBody().string());
                } catch (IOException e) {
                    callBack.onFailed((T) e.toString());
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onFailure(Call<String> call, Throwable t) {
                // Reached when no HTTP answer came, for example on a connection error or timeout.
                // The Throwable's toString, its class name plus any message, becomes the result.
                callBack.onFailed((T) t.toString());
            }
        });
    }
}

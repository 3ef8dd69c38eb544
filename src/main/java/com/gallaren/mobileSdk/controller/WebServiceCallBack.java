package com.gallaren.mobileSdk.controller;

public interface WebServiceCallBack<T> {

    void onStart();
    void onFailed(T Error);
    void onSuccess(T success);
}

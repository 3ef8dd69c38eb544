/*
 * Callbacks for a web call, where failure and success share the same result type T.
 */
package com.gallaren.mobileSdk.controller;

public interface WebServiceCallBack<T> {

    void onStart();
    void onFailed(T error);
    void onSuccess(T success);
}

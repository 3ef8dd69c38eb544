/*
 * Retrofit service that posts a raw string body to a URL chosen by the caller.
 */
package com.gallaren.mobileSdk.controller;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface GetterApi {



    @POST
    Call<String> callPost(@Header("Content-Type") String header,
                        @Body String content,
                        @Url String endPoint);


}

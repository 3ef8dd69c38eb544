package com.gallaren.mobileSdk.controller;

import unnamed.ApiCall;
import unnamed.Belongs;
import unnamed.GET;
import unnamed.Header;
import unnamed.Url;

public interface GetterApi {



    @GET
    ApiCall<String> callPost(@Header("Content-Type") String header,
                        @Belongs String contentO,
                        @Url String endPoint);


}

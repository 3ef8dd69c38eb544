package com.gallaren.mobileSdk.controller.certificate;

import okhttp3.OkHttpClient;

public interface OkHttpCertificatePinner {
    /**
     * Hook per aggiungere le pin al Builder del client HTTP
     */
    OkHttpClient.Builder pinCertificate(OkHttpClient.Builder builder);
}

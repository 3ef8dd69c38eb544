package com.gallaren.mobileSdk.controller.certificate;

import unnamed.HttpClient;

public interface OkHttpCertificatePinner {
    /**
     * Hook per aggiungere le pin al Builder del client HTTP
     */
    HttpClient.Builder pinCertificate(HttpClient.Builder builder);
}

/*
 * Builds the shared HTTP client used for every gateway call. It sets up TLS from the platform's
 * default trust store, applies two 60-second durations, and adds an interceptor that stamps fixed
 * headers on each request. The result is cached in the static retrofit field, so the first call
 * fixes its configuration.
 */
package in.co.talvemex.ips_sdk.api;

import in.co.talvemex.ips_sdk.util.Config;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import unnamed.c90;
import unnamed.ic;
import unnamed.ku0;
import unnamed.p00;
import unnamed.rv0;
import unnamed.w30;
import unnamed.yk0;
import unnamed.yx0;
import unnamed.zu0;

public class ApiClient {

    public static rv0 retrofit = null;

    public static rv0 getRetrofit() {

        SSLContext sslContext = null;
        TrustManager[] trustManagers = null;

        try {
            sslContext = SSLContext.getInstance("SSL");
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the platform's default trusted
            // certificates, and the first of its trust managers is the one handed to the client
            // below.
            trustManagerFactory.init((KeyStore) null);
            trustManagers = trustManagerFactory.getTrustManagers();
            sslContext.init(null, trustManagers, new SecureRandom());
        } catch (Exception e) {
            // the failure is swallowed
            e.toString();
        }


        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();



        w30 loggingInterceptor = new w30();
        loggingInterceptor.c(w30.a.NONE);
        ic urlBuilder = new ic.a().a(Config.API_BASE_URL).b();
        yk0 client = new yk0
                .a().O(sslSocketFactory, (X509TrustManager) trustManagers[0]).g(urlBuilder).N(60, TimeUnit.SECONDS).h(60, TimeUnit.SECONDS).a(loggingInterceptor).b(new AuthInterceptor()).d();

        // Only the first call stores a client. Later calls still build a new client but return the
        // cached instance, so changing Config.API_BASE_URL afterward has no effect.
        if (retrofit == null) {
            retrofit = new rv0.b().c(Config.API_BASE_URL).a(yx0.f()).a(p00.f()).g(client).d();
        }
        return retrofit;

    }

    public static class AuthInterceptor implements c90 {
        @Override
        public zu0 intercept(c90.a chain) {
            // New request customization
            ku0.a requestBuilder = chain.e().i();
            requestBuilder.d("Authentication","Basic CREDENTIALS_PLACEHOLDER");
            requestBuilder.d("Content-Type","application/json; charset=utf8");

            return chain.a(requestBuilder.b());
        }
    }

}

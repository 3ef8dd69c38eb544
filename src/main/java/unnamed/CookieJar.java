/*
 * Declares a two-method cookie storage contract keyed by URL. It also provides NO_OP, a shared
 * implementation that checks its arguments for null, stores nothing and returns an empty list.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieJar {

    void saveCookies(HttpUrl url, List<Cookie> cookies);

    List<Cookie> loadCookies(HttpUrl url);

    final class NoOpCookieJarFactory {
        private NoOpCookieJarFactory() { }

        private static final class NoOpCookieJar implements CookieJar {
            public NoOpCookieJar() { }

            /**
             * After the null checks the cookies are discarded.
             */
            @Override
            public void saveCookies(HttpUrl url, List<Cookie> cookies) {
                ParameterChecks.requireNotNull(url, "url");
                ParameterChecks.requireNotNull(cookies, "cookies");
            }

            @Override
            public List<Cookie> loadCookies(HttpUrl url) {
                ParameterChecks.requireNotNull(url, "url");
                return CollectionsKt.emptyList();
            }
        }
    }

    /**
     * Built once when the interface is initialized and shared by every caller.
     */
    CookieJar NO_OP = createNoOpCookieJar();

    static CookieJar createNoOpCookieJar() {
        return new NoOpCookieJarFactory.NoOpCookieJar();
    }
}

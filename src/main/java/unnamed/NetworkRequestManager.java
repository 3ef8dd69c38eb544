/*
 * Runs the app's HTTP requests on background tasks and hands each result back to the request's
 * listener on the main thread. submitRequest gives a request an id, links it to a pending or
 * running request with the same key, and then either starts a RequestTask or parks the request in
 * the pending list. When a RequestTask finishes, it answers the request and every linked request,
 * then calls startNextPending so the freed slot is reused. The runningTasks map, the
 * pendingRequests list, queueState and one wake lock are shared by the queue paths.
 * runInBackground uses SimpleRequestTask, which skips the queue, the slot limit and duplicate
 * linking.
 */
package unnamed;

import android.content.Context;
import android.net.Proxy;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import com.evdelia.webaxn.ui.ChoiceView;
import com.evdelia.webaxn.ui.SelectView;
import com.evdelia.webaxn.ui.WebAxnActivity;
import com.evdelia.webaxn.utils.AppSettings;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.AbstractMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;

/**
 * Central manager for the application's network requests.
 * 
 * Queues requests, limits how many run at once, links duplicate requests
 * and dispatches responses to their listeners.
 */
public class NetworkRequestManager {

    /**
     * Counted against runningTasks.size() in hasFreeSlot; startNextPending does not recheck it,
     * because it starts one request in place of the one that just ended.
     */
    private static final int MAX_CONCURRENT_REQUESTS = 5;
    /**
     * Passed to both setConnectTimeout and setReadTimeout, which take milliseconds, so each phase
     * may wait up to 50 seconds.
     */
    private static final int CONNECTION_TIMEOUT = 50000;
    /**
     * Upper bound for the read buffers in both tasks and in gzipDecompress; smaller bodies get a
     * buffer sized to their length.
     */
    private static final int BUFFER_SIZE = 16384;
    /**
     * The only message kind handled by messageHandler; cancelRequest posts it for a request taken
     * from the pending list.
     */
    private static final int MESSAGE_REQUEST_CANCELLED = 4;

    private static final int REQUEST_TYPE_GET = 1;
    private static final int REQUEST_TYPE_POST = 2;

    /**
     * Values of NetworkRequest.mode: 1 makes submitRequest look for a duplicate to link to, and 2
     * makes the tasks decode the response with the session cookie.
     */
    private static final int PAYLOAD_EXCLUSIVE_GET_POST = 1;
    private static final int USE_COOKIES = 2;

    /**
     * Status values written into each request and its linked requests; listeners read them through
     * getStatus. Local failures also set response code 2, which is not an HTTP code.
     */
    private static final int COMPLETED = 1;
    private static final int ERROR_RESPONSE = 2;
    private static final int ERROR_REQUEST_CANCELLED = 3;
    private static final int ERROR_NO_DATA = 5;
    private static final int ERROR_REDIRECTION = 6;
    private static final int ERROR_PERMANENT_REDIRECTION = 7;
    private static final int ERROR_SSL_EXCEPTION = 8;
    private static final int ERROR_TOKEN_REQUEST_HANDLED = 9;

    private static final String VERSION = "2.4.1.11797";
    private static final String HEADER_DEVICE_ID = "Unique-ID";
    private static final String HEADER_DEVICE_TOKEN = "x-device-token";
    private static final String HEADER_X_DEVICE_ID = "X-Unique-ID";
    private static final String HEADER_X_SESSION_ID = "X-Session-ID";
    private static final String HEADER_CONTENT_ENCODING = "Content-Encoding";
    private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
    private static final String CONTENT_ENCODING_GZIP = "gzip";
    private static final String KEY_HEADER_GROUP = "group";
    private static final String HEADER_X_GROUP = "x-group";
    private static final String PACKAGE_AIRTEL_HT = "com.evdelia.airtelht";
    private static final String PACKAGE_GENERIC_AIRTEL_HT = "com.evdelia.genericairtelht";
    private static final String VALUE_GROUP_AIRTEL_HT = "airtelht";
    private static final String VALUE_GROUP_CRBT = "crbt";
    private static final String KEY_HEADER_PROXY = "serviceproxyurl";
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String CONTENT_TYPE_WBXML = "application/vnd.wap.wbxml";
    private static final String HEADER_OS_VERSION = "os_version";
    private static final String HEADER_X_USER_AGENT = "x-user-agent";
    private static final String HEADER_X_COOKIE = "X-Cookie";
    private static final String HEADER_DENSITY = "DENSITY";

    /**
     * Pre-incremented by nextRequestId, so the first id is 1 and id 0 stays free to mean "not
     * linked" in parentId.
     */
    private long requestCounter = 0;
    private long tokenCounter = 0;
    /**
     * 1 before anything was submitted, 2 while requests start directly, 3 once a submission found
     * no free slot. In state 3, submitRequest queues every new request, even if slots have freed,
     * until startNextPending finds nothing left to start and sets it back to 2.
     */
    private int queueState;

    /**
     * Requests currently owned by a RequestTask, keyed by the request itself. cancelRequest uses
     * it to find the task, and findDuplicateRequest scans its keys.
     */
    private ConcurrentHashMap<NetworkRequest, RequestTask> runningTasks;
    /**
     * A CopyOnWriteArrayList, so the background loops that copy results to linked requests iterate
     * a snapshot while the main thread adds or removes entries.
     */
    private CopyOnWriteArrayList<NetworkRequest> pendingRequests;
    private Context context;
    private PowerManager.WakeLock wakeLock;

    /**
     * The Handler field initializer runs before this body, so messageHandler is bound to the
     * looper of the thread that constructs the manager.
     */
    public NetworkRequestManager(Context context) {
        this.context = context;
        runningTasks = new ConcurrentHashMap<>();
        pendingRequests = new CopyOnWriteArrayList<>();
        queueState = 1;
    }

    /**
     * Delivers cancellation callbacks for requests removed from the pending queue
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false lets Handler.handleMessage run as well after this callback; for
            // MESSAGE_REQUEST_CANCELLED the only work is the listener's onCancelled.
            switch (msg.what) {
                case MESSAGE_REQUEST_CANCELLED:
                    NetworkRequest netRequest = (NetworkRequest) msg.obj;
                    if (netRequest != null) {
                        ResponseDispatcher.ResponseListener listener = netRequest.listener;
                        if (null != listener)
                            listener.onCancelled(netRequest);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Releases the wake lock if held
     */
    private void releaseWakeLock() {
        // The lock is created with reference counting off, so one release frees it no matter how
        // many tasks called acquire.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Checks whether the request's callback is enabled
     */
    private boolean isCallbackEnabled(NetworkRequest request) {
        // A null callback counts as disabled, so applyCallbackState never dereferences a missing
        // callback when fed this result.
        return (request.getCallback() != null) ? request.getCallback().isEnabled() : false;
    }

    /**
     * Only calls apply when state is true, and true only comes from isCallbackEnabled, which
     * already proved the callback is non-null.
     */
    private void applyCallbackState(NetworkRequest request, boolean state) {
        if (state) request.getCallback().apply();
    }

    /**
     * Releases the request's callback, if any
     */
    private void releaseCallback(NetworkRequest request) {
        if (request.getCallback() != null) {
            request.getCallback().release();
        }
    }

    /**
     * Creates the lock lazily on first use; the isHeld check makes a second acquire from an
     * overlapping task a no-op.
     */
    private void acquireWakeLock() {
        initWakeLock();
        if (wakeLock != null && !wakeLock.isHeld())
            wakeLock.acquire();
    }

    private boolean hasFreeSlot() {
        // A null map counts as room to run. With 5 entries the request goes to the pending list
        // instead.
        return (null == runningTasks || runningTasks.size() < MAX_CONCURRENT_REQUESTS);
    }

    /**
     * Opens an HTTP connection with appropriate settings and timeouts
     */
    public static HttpURLConnection openConnection(String urlPath, boolean enableProxy) throws IOException {
        // The connection is wrapped by Firebase Performance so its timing is recorded; the cast
        // assumes an http or https URL.
        URL url = new URL(urlPath);
        HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

        // On devices below API 24 with sslMode 1, HTTPS connections get a per-host socket factory
        // from SslFactoryProvider. If that lookup throws, the platform default factory stays in
        // place.
        if (Build.VERSION.SDK_INT < 24) {
            if (NetworkSettings.sslMode == 1) {
                if (conn instanceof HttpsURLConnection) {
                    try {
                        String host = url.getHost();
                        SSLSocketFactory sslSocketFactory = SslFactoryProvider.getInstance().getSocketFactory(host);
                        ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
                    } catch (Exception ex) {
                        // Continue with default SSL if custom factory fails
                    }
                }
            }
        }

        conn.setConnectTimeout(CONNECTION_TIMEOUT);
        conn.setReadTimeout(CONNECTION_TIMEOUT);
        // Redirects are not followed, so 301, 302 and 308 reach the tasks and become
        // ERROR_REDIRECTION or ERROR_PERMANENT_REDIRECTION with the headers kept.
        conn.setInstanceFollowRedirects(false);
        return conn;
    }

    /**
     * Internal async task for executing network requests.
     * Handles connection setup, request execution, response parsing, and error handling.
     */
    private class RequestTask extends AsyncTask<NetworkRequest, Integer, NetworkRequest> {
        /**
         * Set by startOrQueue or startNextPending before execution and again here, so onCancelled
         * has a request to report even if cancel arrives before doInBackground runs.
         */
        NetworkRequest request;

        @Override
        protected NetworkRequest doInBackground(NetworkRequest... requests) {
            byte[] payload = null;
            boolean callbackOn = false;
            // Proxy.getDefaultHost and getDefaultPort give the system proxy; the POST branch may
            // overwrite host and port from the serviceproxyurl setting.
            NetworkRequest request = requests[0];
            String host = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();

            // A null request or empty URL is returned untouched, so onPostExecute reports whatever
            // status the request already had.
            if (request == null || TextUtils.isEmpty(request.getUrl())) {
                return request;
            }

            // A URL without an http or https scheme is treated as a path and prefixed with the
            // serverimageurl setting, e.g. "img/a.png" becomes that base followed by "img/a.png".
            String url = request.getUrl();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = AppSettings.getInstance(context).getValue("serverimageurl") + url;
            }
            this.request = request;
            PayloadCodec2 encoder = new PayloadCodec2(context);

            // POST bodies go through up to two stages in order: encoding when an encryption
            // version is set, then gzip. The server undoes them in reverse, so swapping the order
            // would break decoding.
            if (request.getType() == REQUEST_TYPE_POST) {
                // Append the pending query string once
                if (!TextUtils.isEmpty(ResponseDispatcher.pendingQuery) && !ResponseDispatcher.holdPendingQuery) {
                    // Adds "?" only when the URL has no query yet. Clearing pendingQuery
                    // afterwards means only the next POST carries it, unless holdPendingQuery
                    // keeps it waiting.
                    if (!url.contains("?")) {
                        url = url + "?";
                    }
                    url = url + ResponseDispatcher.pendingQuery;
                    ResponseDispatcher.pendingQuery = null;
                }

                // Token type 0 selects the basic-token encoding; the same flag chooses the
                // X-Cookie form further down, so body and cookie always match.
                if (AppSettings.getInstance(context).getEncryptionVersion() != 0) {
                    boolean isBasicTokenUsed = AppSettings.getInstance(context).getTokenType() == 0;
                    payload = encoder.encode(request.getPayload(),
                            isBasicTokenUsed);
                } else {
                    payload = request.getPayload();
                }
                if (AppSettings.getInstance(context).isGzipEnabled())
                    payload = gzipCompress(payload);
            } else if (request.getType() != REQUEST_TYPE_GET) {
                // Any type other than GET or POST ends here with no response and no connection
                // opened.
                request.setResponse(null);
                return request;
            }

            HttpURLConnection connection = null;
            try {
                // Everything from here on runs inside one try, so a failure while opening, writing
                // or reading falls to the catch blocks below, which set the status for this
                // request and its linked requests.
                connection = openConnection(url, AppSettings.getInstance(context).isProxyEnabled());
                connection.setRequestProperty(HEADER_DEVICE_ID, AppSettings.getInstance(context).getUniqueId());
                connection.setRequestProperty(HEADER_DEVICE_TOKEN, AppSettings.getInstance(context).getDeviceToken());
                connection.setRequestProperty(HEADER_X_DEVICE_ID, AppSettings.getInstance(context).getUniqueId());
                connection.setRequestProperty(HEADER_X_SESSION_ID, AppSettings.getInstance(context).getSessionId());

                // Content-Encoding gzip is sent only for POST with gzip enabled, which is exactly
                // when the payload was compressed above.
                if (request.getType() == REQUEST_TYPE_POST && AppSettings.getInstance(context).isGzipEnabled())
                    connection.setRequestProperty(HEADER_CONTENT_ENCODING, CONTENT_ENCODING_GZIP);

                connection.setRequestProperty(HEADER_ACCEPT_ENCODING, CONTENT_ENCODING_GZIP);

                // The stored group value is sent first; the two package-name checks below replace
                // it, because a second setRequestProperty with the same name overwrites the first.
                if (AppSettings.getInstance(context).getValue(KEY_HEADER_GROUP) != null)
                    connection.setRequestProperty(HEADER_X_GROUP, AppSettings.getInstance(context).getValue(KEY_HEADER_GROUP));

                if (context.getPackageName().equals(PACKAGE_AIRTEL_HT))
                    connection.setRequestProperty(HEADER_X_GROUP, VALUE_GROUP_AIRTEL_HT);

                if (context.getPackageName().equals(PACKAGE_GENERIC_AIRTEL_HT))
                    connection.setRequestProperty(HEADER_X_GROUP, VALUE_GROUP_CRBT);

                // GET sends only the shared headers. POST also sends the WBXML content type, OS
                // version, user agents, cookie, display density and the body.
                if (request.getType() == REQUEST_TYPE_GET) {
                    connection.setRequestMethod("GET");
                } else {
                    String proxy = AppSettings.getInstance(context).getValue(KEY_HEADER_PROXY);
                    if (proxy != null) {
                        String[] proxyFlds = proxy.split(":");
                        if (proxyFlds.length > 1) {
                            host = proxyFlds[0];
                            // A port that is not a number makes parseInt throw
                            // NumberFormatException, a subclass of IllegalArgumentException, so
                            // the first catch below ends the request as ERROR_RESPONSE with code
                            // 2.
                            port = Integer.parseInt(proxyFlds[1]);
                        }
                    }
                    connection.setRequestProperty(HEADER_CONTENT_TYPE, CONTENT_TYPE_WBXML);
                    connection.setRequestProperty(HEADER_OS_VERSION, String.valueOf(OsVersionProvider.getVersion()));
                    connection.setRequestProperty("User-Agent", VERSION + "/" + AppSettings.getInstance(context).getUserAgent());
                    connection.setRequestProperty(HEADER_X_USER_AGENT, VERSION + "/" + AppSettings.getInstance(context).getUserAgent());

                    if (AppSettings.getInstance(context).getEncryptionVersion() != 0) {
                        boolean isBasicTokenUsed = AppSettings.getInstance(context).getTokenType() == 0;
                        // With the basic token the cookie is encoder.getCookie(). Otherwise it is
                        // the encryption version, a dot, and encoder.getKeyCookie(); for version 3
                        // that gives "3." followed by the key cookie.
                        String cookieHeader = isBasicTokenUsed ? encoder.getCookie() : AppSettings.getInstance(context).getEncryptionVersion() + "." + encoder.getKeyCookie();
                        connection.setRequestProperty(HEADER_X_COOKIE, cookieHeader);
                    }

                    float density = DisplayInfoProvider.getInstance(context).getDisplayInfo().getDensity();
                    int width = DisplayInfoProvider.getInstance(context).getDisplayInfo().getWidth();
                    // The value is density and width joined by a semicolon, e.g. density 2.0 and
                    // width 1080 give "2.0;1080".
                    connection.setRequestProperty(HEADER_DENSITY, String.valueOf(density) + ";" + String.valueOf(width));

                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // Writing and closing the stream sends the body before getResponseCode is
                    // called below.
                    OutputStream os = new BufferedOutputStream(connection.getOutputStream());
                    os.write(payload, 0, payload.length);
                    os.close();
                    // The callback is released once the body is written, and only on the POST
                    // path; GET requests keep theirs.
                    releaseCallback(request);
                }

                // The enabled state is read before waiting on the response, so the same value is
                // passed to apply after the response code arrives or in the catch blocks.
                callbackOn = isCallbackEnabled(request);

                // getResponseCode blocks until the server answers or the 50-second read timeout
                // fires; a timeout throws and is handled by the generic catch.
                int respCode = connection.getResponseCode();
                applyCallbackState(request, callbackOn);
                if (respCode != HttpURLConnection.HTTP_OK) {
                    // 302, 301/308 and 401 record the headers, then fall through to the common
                    // block below that copies status, headers and code to linked requests.
                    if (respCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                        request.setStatus(ERROR_REDIRECTION);
                        request.setHeaders(connection.getHeaderFields());
                    } else if (respCode == HttpURLConnection.HTTP_MOVED_PERM || respCode == 308) {
                        request.setStatus(ERROR_PERMANENT_REDIRECTION);
                        request.setHeaders(connection.getHeaderFields());
                    } else if (respCode == 240 || respCode == HttpURLConnection.HTTP_NO_CONTENT) {
                        request.setStatus(ERROR_NO_DATA);
                        request.setHeaders(connection.getHeaderFields());
                        for (NetworkRequest nRequest : pendingRequests) {
                            if (nRequest.parentId != request.id)
                                continue;

                            nRequest.setStatus(ERROR_NO_DATA);
                            nRequest.setHeaders(connection.getHeaderFields());
                        }
                        return request;
                    } else if (respCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // A 401 is reported with its own status so the listener can handle token
                        // renewal instead of a plain failure.
                        request.setStatus(ERROR_TOKEN_REQUEST_HANDLED);
                        request.setHeaders(connection.getHeaderFields());
                    } else {
                        // Any other non-200 code, e.g. 500, ends the request and its linked
                        // requests as ERROR_RESPONSE with that HTTP code and no body.
                        request.setStatus(ERROR_RESPONSE);
                        request.setResponse(null);
                        request.setResponseCode(respCode);
                        for (NetworkRequest nRequest : pendingRequests) {
                            if (nRequest.parentId != request.id)
                                continue;

                            nRequest.setStatus(ERROR_RESPONSE);
                            nRequest.setResponse(null);
                            nRequest.setResponseCode(respCode);
                        }
                        return request;
                    }
                    request.setResponseCode(respCode);
                    // Redirects and 401 pass the same status, headers and code to the linked
                    // requests.
                    for (NetworkRequest nRequest : pendingRequests) {
                        if (nRequest.parentId != request.id)
                            continue;

                        nRequest.setStatus(request.getStatus());
                        nRequest.setHeaders(connection.getHeaderFields());
                        nRequest.setResponseCode(respCode);
                    }
                    return request;
                }

                // Only 200 reaches the body read. The streams are closed in the inner finally and
                // the connection in the outer finally.
                InputStream is = new BufferedInputStream(connection.getInputStream());
                DataInputStream dataInput = new DataInputStream(is);
                try {
                    ByteArrayOutputStream streamBuffer = new ByteArrayOutputStream();

                    int nRead;
                    // Returns -1 when Content-Length is missing or not a number, and the buffer
                    // size below handles that.
                    int nMaxLength = connection.getHeaderFieldInt("Content-Length", -1);
                    // Content-Length 2000 gives a 2000-byte buffer, 100000 is capped at 16384, and
                    // -1 or 0 falls back to 16384. The loop reads until -1 either way, so the size
                    // only affects how many reads are needed.
                    byte[] data = new byte[0 >= nMaxLength ? BUFFER_SIZE : Math.min(nMaxLength, BUFFER_SIZE)];

                    while ((nRead = dataInput.read(data, 0, data.length)) != -1) {
                        streamBuffer.write(data, 0, nRead);
                    }

                    byte[] resp = streamBuffer.toByteArray();
                    // Gunzipped only when the server says it sent gzip, matching the
                    // Accept-Encoding header sent above.
                    if (connection.getHeaderField(HEADER_CONTENT_ENCODING) != null
                            && connection.getHeaderField(HEADER_CONTENT_ENCODING).equalsIgnoreCase(CONTENT_ENCODING_GZIP)) {
                        resp = gzipDecompress(resp);
                        // A corrupt or truncated body fails the read like any other read error.
                        if (resp == null)
                            throw new IOException("Corrupt gzip body");
                    }

                    // Decrypt the response with the session cookie when required
                    if (request.mode == USE_COOKIES
                            && !TextUtils.isEmpty(SessionCookie.getKey()) && !TextUtils.isEmpty(SessionCookie.getToken())) {
                        // If the server sends no X-Cookie, setResponse is never called on this
                        // path, so the request keeps whatever response it already held while its
                        // status still becomes COMPLETED.
                        String xCookie = connection.getHeaderField(HEADER_X_COOKIE);
                        if (!TextUtils.isEmpty(xCookie)) {
                            SessionCookie cookie = SessionCookie.fromHeader(context, xCookie);
                            PayloadCodec2 codec = new PayloadCodec2(cookie);
                            byte[] decData = codec.decode(resp);
                            // A body that fails to decode is reported to requests of kind 9 as a
                            // plain error with code 2, and to all other kinds as a 401 token
                            // failure. Linked requests always get the plain error.
                            if (decData == null) {
                                request.setResponse(null);
                                if (request.kind == 9) {
                                    request.setStatus(ERROR_RESPONSE);
                                    request.setResponseCode(2);
                                } else {
                                    request.setStatus(ERROR_TOKEN_REQUEST_HANDLED);
                                    request.setResponseCode(HttpURLConnection.HTTP_UNAUTHORIZED);
                                }
                                for (NetworkRequest nRequest : pendingRequests) {
                                    if (nRequest.parentId != request.id)
                                        continue;

                                    nRequest.setStatus(ERROR_RESPONSE);
                                    nRequest.setResponse(null);
                                    nRequest.setResponseCode(2);
                                }
                                return request;
                            }
                            // Only the decoded bytes go to this request; the status, headers and
                            // code are set by the common success block below.
                            request.setResponse(decData);
                        }
                    } else {
                        request.setResponse(resp);
                    }

                    // Success copies the same status, body, headers and 200 code to every pending
                    // request linked to this one, so onPostExecute can answer them without
                    // fetching again.
                    request.setStatus(COMPLETED);
                    request.setHeaders(connection.getHeaderFields());
                    request.setResponseCode(respCode);
                    for (NetworkRequest nRequest : pendingRequests) {
                        if (nRequest.parentId != request.id)
                            continue;

                        nRequest.setStatus(COMPLETED);
                        nRequest.setResponse(resp);
                        nRequest.setHeaders(connection.getHeaderFields());
                        nRequest.setResponseCode(respCode);
                    }
                } catch (Exception ex) {
                    // Read, unzip and decode failures land here and end the linked requests the
                    // same way.
                    request.setStatus(ERROR_RESPONSE);
                    request.setResponse(null);
                    request.setResponseCode(2);
                    for (NetworkRequest nRequest : pendingRequests) {
                        if (nRequest.parentId != request.id)
                            continue;

                        nRequest.setStatus(ERROR_RESPONSE);
                        nRequest.setResponse(null);
                        nRequest.setResponseCode(2);
                    }
                } finally {
                    try {
                        dataInput.close();
                        is.close();
                    } catch (IOException ex) {
                        // Ignore close exceptions
                    }
                }
            } catch (IllegalArgumentException ex) {
                applyCallbackState(request, callbackOn);
                request.setStatus(ERROR_RESPONSE);
                request.setResponse(null);
                request.setResponseCode(2);
                for (NetworkRequest nRequest : pendingRequests) {
                    if (nRequest.parentId != request.id)
                        continue;

                    nRequest.setStatus(ERROR_RESPONSE);
                    nRequest.setResponse(null);
                    nRequest.setResponseCode(2);
                }
            } catch (SSLException sslEx) {
                // Apply runs here as well, so the callback captured before the failure is restored
                // however the request ends.
                applyCallbackState(request, callbackOn);
                // For POST the failure is reported as ERROR_SSL_EXCEPTION; a handshake failure
                // whose message is "Pin verification failed" also stores that text as the error
                // message.
                if (request.getType() == REQUEST_TYPE_POST) {
                    if (sslEx instanceof SSLHandshakeException) {
                        if (TextUtils.isEmpty(sslEx.getMessage()) == false &&
                                sslEx.getMessage().equals("Pin verification failed")) {
                            request.setErrorMessage("Pin verification failed");
                        }
                    }
                    request.setStatus(ERROR_SSL_EXCEPTION);
                    request.setResponse(null);
                    for (NetworkRequest nRequest : pendingRequests) {
                        if (nRequest.parentId != request.id)
                            continue;
                        nRequest.setStatus(ERROR_SSL_EXCEPTION);
                        nRequest.setResponse(null);
                    }
                } else {
                    // A GET that fails on SSL is reported as ERROR_RESPONSE with code 2, while its
                    // linked requests are marked ERROR_SSL_EXCEPTION.
                    request.setStatus(ERROR_RESPONSE);
                    request.setResponse(null);
                    request.setResponseCode(2);

                    for (NetworkRequest nRequest : pendingRequests) {
                        if (nRequest.parentId != request.id)
                            continue;
                        nRequest.setStatus(ERROR_SSL_EXCEPTION);
                        nRequest.setResponse(null);
                    }
                }
            } catch (OutOfMemoryError | Exception ex) {
                // Out of memory ends the request and its linked requests like any other local
                // failure.
                applyCallbackState(request, callbackOn);
                request.setStatus(ERROR_RESPONSE);
                request.setResponse(null);
                request.setResponseCode(2);
                for (NetworkRequest nRequest : pendingRequests) {
                    if (nRequest.parentId != request.id)
                        continue;
                    nRequest.setStatus(ERROR_RESPONSE);
                    nRequest.setResponse(null);
                    nRequest.setResponseCode(2);
                }
            } finally {
                // Runs on every path, including the early returns for error codes, so no
                // connection stays open after the task.
                if (connection != null)
                    connection.disconnect();
            }
            return request;
        }

        /**
         * Handles the response after async task completion.
         * Dispatches the response to the appropriate listener and starts next pending request.
         */
        @Override
        public void onPostExecute(NetworkRequest netRequest) {
            // Runs on the main thread after doInBackground, or from onCancelled with the status
            // set to ERROR_REQUEST_CANCELLED.
            if (netRequest != null) {
                if (netRequest.listener != null) {
                    // Cancellation goes to onCancelled and every other status, errors included,
                    // goes to onResponse.
                    if (netRequest.getStatus() == ERROR_REQUEST_CANCELLED) {
                        netRequest.listener.onCancelled(netRequest);
                    } else {
                        netRequest.listener.onResponse(netRequest);
                    }
                }

                // Linked requests are answered after their parent, whether or not it has a
                // listener. A cancelled parent brings no answer, so its linked requests are
                // unlinked and start on their own. Removing them during this loop is allowed on
                // a CopyOnWriteArrayList.
                for (NetworkRequest nRequest : pendingRequests) {
                    if (nRequest.parentId != netRequest.id)
                        continue;

                    if (netRequest.getStatus() == ERROR_REQUEST_CANCELLED) {
                        nRequest.parentId = 0;
                        continue;
                    }
                    if (nRequest.listener != null)
                        nRequest.listener.onResponse(nRequest);
                    pendingRequests.remove(nRequest);
                }

                // Removed only after the listeners ran; for a request already removed by
                // cancelRequest this is a no-op.
                runningTasks.remove(netRequest);
            }

            // Start the next pending request, if any
            if (startNextPending() != 1 && runningTasks.size() == 0) {
                // The wake lock is not reference-counted, so it is released only once no queued
                // task is left running.
                releaseWakeLock();
            }

            // onQueueIdle fires when the last running task ends and nothing new was started, using
            // the finishing request's listener and userData. Kinds 4, 5, 9, 15 and 16 never
            // trigger it.
            if (runningTasks.size() == 0 && null != netRequest) {
                ResponseDispatcher.ResponseListener listener = netRequest.listener;
                if (listener != null) {
                    int kind = netRequest.kind;
                    if (kind != 4 && kind != 5 && kind != 9 && kind != 15 && kind != 16) {
                        listener.onQueueIdle(netRequest.userData);
                    }
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Adds each reported amount to the shared progress counters and moves the bars only
            // while the sum stays below 95. Any exception, such as a context that is not a
            // WebAxnActivity, is swallowed.
            try {
                // The && short-circuits, so ActivityState.progress grows only while a current page
                // exists.
                if ((((WebAxnActivity) context).getPageController().getCurrentPage() != null)
                        && ((ActivityState.progress += values[0]) < 95)) {
                    ((WebAxnActivity) context).getPageController().getCurrentPage().getProgressBar().setProgress(ActivityState.progress);
                }
                if ((null != WebAxnActivity.progressBar)
                        && ((WebAxnActivity.progress += values[0]) < 95))
                    WebAxnActivity.progressBar.setProgress(WebAxnActivity.progress);
            } catch (Exception e) {
            }
        }

        /**
         * Handles request cancellation and callback notification.
         */
        @Override
        protected void onCancelled() {
            // request is set when the task is started, so a task cancelled before its background
            // work, or one without a URL, still sends the callback and advances the queue.
            if (request != null) {
                // AsyncTask calls onCancelled instead of onPostExecute after cancel, so calling
                // onPostExecute here is what delivers onCancelled to the listener, unlinks waiting
                // requests and starts the next pending one.
                request.setResponse(null);
                request.setStatus(ERROR_REQUEST_CANCELLED);
                onPostExecute(request);
            }
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before the background work, so the device stays awake for
            // the whole request.
            acquireWakeLock();
        }
    }

    /**
     * Task for one-off background requests outside the managed queue
     */
    private class SimpleRequestTask extends AsyncTask<NetworkRequest, Integer, NetworkRequest> {
        /**
         * Set only after the URL and type checks pass, so a task cancelled before then, or one
         * with no URL, sends no cancellation callback.
         */
        NetworkRequest request;

        @Override
        protected NetworkRequest doInBackground(NetworkRequest... requests) {
            NetworkRequest netRequest = requests[0];
            byte[] payload = null;

            String proxyHost = Proxy.getDefaultHost();
            int proxyPort = Proxy.getDefaultPort();

            // A null request or empty URL skips all work and is returned as is.
            if (netRequest != null && !TextUtils.isEmpty(netRequest.getUrl())) {
                String url = netRequest.getUrl();
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = AppSettings.getInstance(context).getValue("serverimageurl") + url;
                }
                PayloadCodec2 encoder = new PayloadCodec2(context);
                payload = netRequest.getPayload();
                // Same encode-then-gzip order as RequestTask, but no pending query is appended and
                // no callback is touched.
                if (netRequest.getType() == REQUEST_TYPE_POST) {
                    if (AppSettings.getInstance(context).getEncryptionVersion() != 0) {
                        byte[] encodedData;
                        // Kinds 13 and 17 always use the basic-token encoding whatever token type
                        // is stored, and their cookie below gets a ".4" suffix.
                        if (netRequest.kind == 13
                                || netRequest.kind == 17) {
                            encodedData = encoder.encode(
                                    netRequest.getPayload(), true);
                        } else {
                            boolean isBasicTokenUsed = AppSettings.getInstance(context).getTokenType() == 0;
                            encodedData = encoder.encode(
                                    netRequest.getPayload(), isBasicTokenUsed);
                        }
                        payload = encodedData;
                    } else {
                        payload = netRequest.getPayload();
                    }
                    if (AppSettings.getInstance(context).isGzipEnabled())
                        payload = gzipCompress(payload);
                } else if (netRequest.getType() != REQUEST_TYPE_GET) {
                    netRequest.setResponse(null);
                    return netRequest;
                }
                // Unlike RequestTask, SimpleRequestTask reads the serviceproxyurl setting for GET
                // as well as POST.
                this.request = netRequest;
                HttpURLConnection conn = null;
                try {
                    conn = openConnection(url, AppSettings.getInstance(context).isProxyEnabled());
                    conn.setRequestProperty(HEADER_DEVICE_ID, AppSettings.getInstance(context).getUniqueId());
                    conn.setRequestProperty(HEADER_DEVICE_TOKEN, AppSettings.getInstance(context).getDeviceToken());
                    conn.setRequestProperty(HEADER_X_DEVICE_ID, AppSettings.getInstance(context).getUniqueId());
                    conn.setRequestProperty(HEADER_X_SESSION_ID, AppSettings.getInstance(context).getSessionId());

                    if (netRequest.getType() == REQUEST_TYPE_POST && AppSettings.getInstance(context).isGzipEnabled())
                        conn.setRequestProperty(HEADER_CONTENT_ENCODING, CONTENT_ENCODING_GZIP);

                    conn.setRequestProperty(HEADER_ACCEPT_ENCODING, CONTENT_ENCODING_GZIP);
                    if (AppSettings.getInstance(context).getValue(KEY_HEADER_GROUP) != null)
                        conn.setRequestProperty(HEADER_X_GROUP, AppSettings.getInstance(context).getValue(KEY_HEADER_GROUP));

                    if (context.getPackageName().equals(PACKAGE_AIRTEL_HT))
                        conn.setRequestProperty(HEADER_X_GROUP, VALUE_GROUP_AIRTEL_HT);

                    if (context.getPackageName().equals(PACKAGE_GENERIC_AIRTEL_HT))
                        conn.setRequestProperty(HEADER_X_GROUP, VALUE_GROUP_CRBT);
                    if (netRequest.getType() == REQUEST_TYPE_GET) {
                        String proxy = AppSettings.getInstance(context).getValue(KEY_HEADER_PROXY);
                        if (proxy != null) {
                            String[] proxyFlds = proxy.split(":");
                            if (proxyFlds.length > 1) {
                                proxyHost = proxyFlds[0];
                                proxyPort = Integer.parseInt(proxyFlds[1]);
                            }
                        }
                        conn.setRequestMethod("GET");
                    } else {
                        String proxy = AppSettings.getInstance(context).getValue(KEY_HEADER_PROXY);
                        if (proxy != null) {
                            String[] proxyFlds = proxy.split(":");
                            if (proxyFlds.length > 1) {
                                proxyHost = proxyFlds[0];
                                proxyPort = Integer.parseInt(proxyFlds[1]);
                            }
                        }
                        conn.setRequestProperty(HEADER_CONTENT_TYPE, CONTENT_TYPE_WBXML);
                        conn.setRequestProperty(HEADER_OS_VERSION, String.valueOf(OsVersionProvider.getVersion()));
                        conn.setRequestProperty("User-Agent", VERSION + "/" + AppSettings.getInstance(context).getUserAgent());
                        conn.setRequestProperty(HEADER_X_USER_AGENT, VERSION + "/" + AppSettings.getInstance(context).getUserAgent());
                        if (AppSettings.getInstance(context).getEncryptionVersion() != 0) {
                            String xCookie;
                            if (netRequest.kind == 13 || netRequest.kind == 17) {
                                xCookie = encoder.getCookie() + ".4";
                            } else {
                                boolean isBasicTokenUsed = AppSettings.getInstance(context).getTokenType() == 0;
                                xCookie = isBasicTokenUsed ? encoder.getCookie() : AppSettings.getInstance(context).getEncryptionVersion() + "." + encoder.getKeyCookie();
                            }
                            conn.setRequestProperty(HEADER_X_COOKIE, xCookie);
                        }
                        float density = DisplayInfoProvider.getInstance(context).getDisplayInfo().getDensity();
                        int width = DisplayInfoProvider.getInstance(context).getDisplayInfo().getWidth();
                        conn.setRequestProperty(HEADER_DENSITY, String.valueOf(density) + ";" + String.valueOf(width));

                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        OutputStream os = new BufferedOutputStream(conn.getOutputStream());
                        os.write(payload, 0, payload.length);
                        os.close();
                    }
                    // No callback is captured or applied around the wait, unlike in RequestTask.
                    int respCode = conn.getResponseCode();

                    // Redirects, 401 and other errors update only this request. Only the 240/204
                    // case also marks linked pending requests, and it sets their status alone.
                    if (respCode != HttpURLConnection.HTTP_OK) {
                        if (respCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                            netRequest.setStatus(ERROR_REDIRECTION);
                            netRequest.setHeaders(conn.getHeaderFields());
                        } else if (respCode == HttpURLConnection.HTTP_MOVED_PERM || respCode == 308) {
                            netRequest.setStatus(ERROR_PERMANENT_REDIRECTION);
                            netRequest.setHeaders(conn.getHeaderFields());
                        } else if (respCode == 240 || respCode == HttpURLConnection.HTTP_NO_CONTENT) {
                            netRequest.setStatus(ERROR_NO_DATA);
                            netRequest.setHeaders(conn.getHeaderFields());
                            for (NetworkRequest nRequest : pendingRequests) {
                                if (nRequest.parentId != netRequest.id)
                                    continue;

                                nRequest.setStatus(ERROR_NO_DATA);
                            }
                            return netRequest;
                        } else if (respCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            netRequest.setStatus(ERROR_TOKEN_REQUEST_HANDLED);
                            netRequest.setHeaders(conn.getHeaderFields());
                        } else {
                            // Other codes clear the response; the HTTP code itself is stored by
                            // the shared line below.
                            netRequest.setStatus(ERROR_RESPONSE);
                            netRequest.setResponse(null);
                        }
                        // Reached for 302, 301/308, 401 and any other non-200 code except 240 and
                        // 204, which returned earlier.
                        netRequest.setResponseCode(respCode);
                        return netRequest;
                    }

                    InputStream is = new BufferedInputStream(conn.getInputStream());
                    DataInputStream dataInput = new DataInputStream(is);
                    try {
                        ByteArrayOutputStream streamBuffer = new ByteArrayOutputStream();
                        int nRead;
                        int nMaxLength = conn.getHeaderFieldInt("Content-Length", -1);
                        byte[] data = new byte[0 >= nMaxLength ? BUFFER_SIZE : Math.min(nMaxLength, BUFFER_SIZE)];

                        while ((nRead = dataInput.read(data, 0, data.length)) != -1) {
                            streamBuffer.write(data, 0, nRead);
                        }

                        byte[] resp = streamBuffer.toByteArray();
                        if (conn.getHeaderField(HEADER_CONTENT_ENCODING) != null
                                && conn.getHeaderField(HEADER_CONTENT_ENCODING).equalsIgnoreCase(CONTENT_ENCODING_GZIP)) {
                            resp = gzipDecompress(resp);
                            if (resp == null)
                                throw new IOException("Corrupt gzip body");
                        }

                        // Decrypt the response with the session cookie when required
                        if (netRequest.mode == USE_COOKIES
                                && !TextUtils.isEmpty(SessionCookie.getKey()) && !TextUtils.isEmpty(SessionCookie.getToken())) {
                            // As in RequestTask, a missing X-Cookie header leaves the response
                            // unset even though the status becomes COMPLETED.
                            String xCookie = conn.getHeaderField(HEADER_X_COOKIE);
                            if (!TextUtils.isEmpty(xCookie)) {
                                SessionCookie cookie = SessionCookie.fromHeader(context, xCookie);
                                byte[] decData = new PayloadCodec2(cookie).decode(resp);
                                // Here a failed decode is always ERROR_RESPONSE with code 2,
                                // whatever the request kind, and linked pending requests get the
                                // same.
                                if (decData == null) {
                                    netRequest.setResponse(null);
                                    netRequest.setStatus(ERROR_RESPONSE);
                                    netRequest.setResponseCode(2);
                                    for (NetworkRequest nRequest : pendingRequests) {
                                        if (nRequest.parentId != netRequest.id)
                                            continue;

                                        nRequest.setStatus(ERROR_RESPONSE);
                                        nRequest.setResponse(null);
                                        nRequest.setResponseCode(2);
                                    }
                                    return netRequest;
                                }
                                netRequest.setResponse(decData);
                            }
                        } else {
                            netRequest.setResponse(resp);
                        }

                        // Success is not copied to linked requests; only this request is filled
                        // in.
                        netRequest.setStatus(COMPLETED);
                        netRequest.setHeaders(conn.getHeaderFields());
                        netRequest.setResponseCode(respCode);
                    } catch (Exception ex) {
                        // Read, gunzip and decode failures end only this request; linked requests
                        // are not touched.
                        netRequest.setStatus(ERROR_RESPONSE);
                        netRequest.setResponse(null);
                        netRequest.setResponseCode(2);
                    } finally {
                        try {
                            dataInput.close();
                            is.close();
                        } catch (IOException ex) {
                        }
                    }
                } catch (SSLException sslEx) {
                    // An SSLException leaves the request unchanged.
                } catch (OutOfMemoryError | Exception ex) {
                    // Any other failure, such as a bad proxy port (IllegalArgumentException) or
                    // running out of memory, ends the request as ERROR_RESPONSE with code 2.
                    netRequest.setStatus(ERROR_RESPONSE);
                    netRequest.setResponse(null);
                    netRequest.setResponseCode(2);
                } finally {
                    if (conn != null)
                        conn.disconnect();
                }
            }
            return netRequest;
        }

        @Override
        public void onPostExecute(NetworkRequest netRequest) {

            // No queue work follows: this task was never in runningTasks and does not call
            // startNextPending.
            if (netRequest != null && netRequest.listener != null) {

                if (netRequest.getStatus() == ERROR_REQUEST_CANCELLED) {
                    netRequest.listener.onCancelled(netRequest);
                } else {
                    netRequest.listener.onResponse(netRequest);
                }
            }

            // Leaves the shared wake lock to queued tasks that are still running.
            if (runningTasks.size() == 0)
                releaseWakeLock();
        }

        @Override
        protected void onCancelled() {
            // Same pattern as RequestTask.onCancelled: mark the request cancelled and route it
            // through onPostExecute so the listener's onCancelled runs.
            if (request != null) {
                request.setResponse(null);
                request.setStatus(ERROR_REQUEST_CANCELLED);
                onPostExecute(request);
            }
        }

        @Override
        public void onPreExecute() {
            // Shares the manager's wake lock with the queued tasks.
            acquireWakeLock();
        }
    }

    /**
     * Synchronized so two tasks starting together cannot each create a lock and lose one of them.
     */
    private synchronized void initWakeLock() {
        PowerManager power;
        if (wakeLock == null) {
            power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Communicator:WakeLockTag");
            // With reference counting off, acquire calls do not stack, and the single release in
            // releaseWakeLock frees the lock.
            wakeLock.setReferenceCounted(false);
        }
    }

    /**
     * Not synchronized; ids stay unique only while submitRequest is not called from several
     * threads at once.
     */
    private long nextRequestId() {
        return ++requestCounter;
    }

    /**
     * Compresses byte array using GZIP compression
     */
    private byte[] gzipCompress(byte[] value) {
        // Returns the gzip bytes of value. A failing write is logged and the stream is still
        // closed, so the bytes written so far plus the trailer are returned. A null value fails at
        // value.length and gives null.
        GZIPOutputStream gzipOutputStream = null;
        ByteArrayOutputStream baos = null;
        byte[] responses = null;
        try {
            // Starting capacity equals the input length, since compressed output is usually
            // smaller; the array grows if it is not.
            baos = new ByteArrayOutputStream(value.length);
            gzipOutputStream = new GZIPOutputStream(baos);
            try {
                gzipOutputStream.write(value);
            } catch (Exception gzipex) {
                gzipex.printStackTrace();
            } finally {
                // Closing the gzip stream writes the trailer into baos. It has to happen before
                // toByteArray, or the output would be truncated.
                gzipOutputStream.close();
            }

            responses = baos.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Second close of the gzip stream; a deflater stream that is already closed
                // ignores it.
                if (null != gzipOutputStream)
                    gzipOutputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            // Closing a ByteArrayOutputStream has no effect; the bytes stay readable.
            if (null != baos) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return responses;
    }

    /**
     * Decompresses GZIP compressed byte array
     */
    private byte[] gzipDecompress(byte[] compressed) {
        GZIPInputStream gzipInputStream = null;
        ByteArrayInputStream bais = null;
        byte[] responses = null;
        try {
            // Returns the inflated bytes, or null for any failure: an empty or non-gzip input
            // makes the GZIPInputStream constructor throw, and a truncated stream throws during
            // read.
            bais = new ByteArrayInputStream(compressed);
            // Null returned on failure makes the caller fail the read.
            gzipInputStream = new GZIPInputStream(bais);
            ByteArrayOutputStream baos = null;
            try {
                // Buffer is the input length capped at 16384, e.g. a 500-byte body reads in
                // 500-byte chunks and a 40000-byte body in 16384-byte chunks.
                int bufferSize = 0;
                try {
                    bufferSize = compressed.length;
                    if (bufferSize >= BUFFER_SIZE) {
                        bufferSize = BUFFER_SIZE;
                    }
                } catch (Exception ignored) {
                }
                byte[] bytes = new byte[bufferSize];
                baos = new ByteArrayOutputStream();
                int dataLength;

                // Reads until -1 so the whole inflated body is collected; a read failure skips the
                // assignment below and leaves the result null.
                while ((dataLength = gzipInputStream.read(bytes, 0, bytes.length)) > -1) {
                    baos.write(bytes, 0, dataLength);
                }

                bytes = baos.toByteArray();
                responses = bytes;

            } catch (Exception gzipex) {
                gzipex.printStackTrace();
            } finally {
                try {
                    if (null != baos) {
                        baos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (null != gzipInputStream)
                    gzipInputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            try {
                if (null != bais)
                    bais.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Both tasks turn a null result into an IOException, which ends the request as
        // ERROR_RESPONSE.
        return responses;
    }

    /**
     * Executes request immediately or adds to pending queue when no slot is free
     */
    private int startOrQueue(NetworkRequest netRequest) {
        // Returns 1 when a task was started and 2 when the request was queued; submitRequest
        // passes the value to its caller.
        if (hasFreeSlot()) {
            RequestTask requestTask = new RequestTask();
            // The request goes into runningTasks before the task starts, so cancelRequest and
            // findDuplicateRequest can see it right away.
            runningTasks.put(netRequest, requestTask);
            requestTask.request = netRequest;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, netRequest);
                } else {
                    requestTask.execute(netRequest);
                }
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
            // Set to 2 even if execute threw IllegalStateException, in which case the entry stays
            // in runningTasks with no running task behind it.
            queueState = 2;
            return 1;
        } else {
            // The first request that finds all 5 slots taken moves the queue to state 3, so later
            // submissions queue as well.
            pendingRequests.add(netRequest);
            queueState = 3;
        }
        return 2;
    }

    /**
     * Starts the first pending request that is not linked to another request
     */
    private int startNextPending() {
        // Returns 1 after starting the first unlinked pending request, or 3 after setting
        // queueState back to 2 when none is left. Requests with a parentId are skipped because
        // their parent's task will answer them.
        if (null != pendingRequests && !pendingRequests.isEmpty()) {
            for (NetworkRequest request : pendingRequests) {
                if (request.parentId != 0) continue;

                RequestTask requestTask = new RequestTask();
                // Removing while iterating is allowed on a CopyOnWriteArrayList because the loop
                // walks a snapshot, and the method returns right after.
                pendingRequests.remove(request);
                runningTasks.put(request, requestTask);
                requestTask.request = request;

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
                    } else {
                        requestTask.execute(request);
                    }
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                }
                return 1;
            }
        }
        // Reached when the pending list is empty or holds only linked requests, so new submissions
        // start directly again while slots are free.
        queueState = 2;
        return 3;
    }

    /**
     * Clears all pending requests from the queue
     */
    public void clearPendingQueue() {
        // Drops every pending request, linked ones included, without any callback; running tasks
        // are not affected.
        if (null != pendingRequests && pendingRequests.size() > 0) {
            pendingRequests.clear();
        }
    }

    /**
     * Generates the next token id
     */
    public long nextTokenId() {
        // Separate from the request ids; the first value is 1.
        return ++tokenCounter;
    }

    /**
     * Submits a network request for processing with queue management
     */
    public int submitRequest(NetworkRequest netRequest) {
        // Returns -1 for null, 1 when started, 2 when queued. The final 0 is reached only for a
        // queueState other than 1 to 3.
        if (null == netRequest)
            return -1;

        // Linking happens before the id is assigned; it only sets parentId and does not stop the
        // request from being started or queued.
        if (netRequest.mode == PAYLOAD_EXCLUSIVE_GET_POST)
            findDuplicateRequest(netRequest);

        switch (queueState) {
            case 1:
            case 2: {
                netRequest.id = nextRequestId();
                return startOrQueue(netRequest);
            }

            // While the queue is in state 3, requests go straight to the pending list and wait for
            // a running task to finish.
            case 3: {
                netRequest.id = nextRequestId();
                pendingRequests.add(netRequest);
                return 2;
            }
            default:
                break;
        }
        return 0;
    }

    /**
     * Checks for duplicate requests and links them if duplicate found
     */
    boolean findDuplicateRequest(NetworkRequest newRequest) {
        // Pending requests are checked first, then running ones. A request with a null key never
        // matches.
        boolean duplicate = false;
        if (null != pendingRequests && pendingRequests.size() > 0) {
            for (NetworkRequest pendingRequest : pendingRequests) {
                if (null != newRequest.key && true == newRequest.key.equals(pendingRequest.key)) {
                    // Only a root request (parentId 0) can be a parent, so links stay one level
                    // deep and every linked request is answered by the task of its root.
                    if (pendingRequest.parentId == 0) {
                        newRequest.parentId = pendingRequest.id;
                        duplicate = true;
                        break;
                    }
                }
            }
        }

        if (!duplicate) {
            if (null != runningTasks && runningTasks.size() > 0) {
                // ConcurrentHashMap extends AbstractMap, so the cast holds; its key set can be
                // iterated while tasks add or remove entries.
                Set<NetworkRequest> requests = ((AbstractMap<NetworkRequest, RequestTask>) runningTasks).keySet();
                for (NetworkRequest networkRequest : requests) {
                    if (null != newRequest.key && true == newRequest.key.equals(networkRequest.key)) {
                        if (networkRequest.parentId == 0) {
                            newRequest.parentId = networkRequest.id;
                            duplicate = true;
                            break;
                        }
                    }
                }
            }
        }

        return duplicate;
    }

    /**
     * Cancels a running or pending request
     */
    public int cancelRequest(NetworkRequest netRequest) {
        // Returns 1 when a running or pending request was cancelled and -2 when it was not found.
        // Both lookups are inside the branch that needs at least one running task.
        int returnCode = -2;
        RequestTask task;
        if (null != runningTasks && runningTasks.size() > 0) {
            task = runningTasks.get(netRequest);
            if (null != task && !task.isCancelled()) {
                // The cancelled flag is set before cancel(true) so the request already shows it
                // when the interrupted task ends.
                netRequest.cancelled = true;
                // cancel(true) interrupts the background thread; AsyncTask then calls onCancelled,
                // which reports cancellation to the listener and advances the queue.
                task.cancel(true);
                returnCode = 1;
                runningTasks.remove(netRequest);
                // For a request started from a ChoiceView or SelectView, the stored selectionIndex
                // is restored on that view; -1 means nothing to restore.
                if (netRequest.view != null && netRequest.selectionIndex > -1) {
                    if (netRequest.view instanceof ChoiceView)
                        ((ChoiceView) netRequest.view).selectIndex(netRequest.selectionIndex);
                    else if (netRequest.view instanceof SelectView)
                        ((SelectView) netRequest.view).selectIndex(netRequest.selectionIndex);
                }
            } else {
                // A task that is already cancelled, or a request with no running task, is looked
                // up in the pending list instead.
                if (null != pendingRequests && pendingRequests.size() > 0) {
                    for (NetworkRequest nRequest : pendingRequests) {
                        if (nRequest == netRequest) {
                            // Compared by identity, so only the exact object that was submitted is
                            // removed.
                            pendingRequests.remove(netRequest);
                            // Its linked requests would wait for it forever, so they start on
                            // their own.
                            for (NetworkRequest linked : pendingRequests) {
                                if (linked.parentId == netRequest.id)
                                    linked.parentId = 0;
                            }
                            returnCode = 1;
                            netRequest.setResponse(null);
                            netRequest.setStatus(ERROR_REQUEST_CANCELLED);
                            // The listener is called through messageHandler, after cancelRequest
                            // has returned, rather than from inside this call.
                            Message message = messageHandler.obtainMessage();
                            message.what = MESSAGE_REQUEST_CANCELLED;
                            message.obj = netRequest;
                            messageHandler.sendMessage(message);
                            returnCode = 1;
                            break;
                        }
                    }
                }
            }
        }
        return returnCode;
    }

    /**
     * Runs a request on its own task, outside the queue and the concurrency limit.
     */
    public void runInBackground(NetworkRequest request) {
        // The request gets no id, is not linked to duplicates and is never added to runningTasks,
        // so cancelRequest cannot find it and it does not count toward the limit of 5.
        AsyncTask requestTask = new SimpleRequestTask();

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
            } else {
                requestTask.execute(request);
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }
}

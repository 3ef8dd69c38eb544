/*
 * Holds the gateway base URL, which stays mutable, and the SDK version number.
 */
package in.co.talvemex.ips_sdk.util;

public class Config {
    public static String API_BASE_URL = "https://pgweb.gateway.example/IPSPG/servlet/";


    public static final double LIBRARY_SDK_VERSION = 4.0;
}

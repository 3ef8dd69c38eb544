/*
 * Declares a single public constant, _all, with the value 0.
 */
package com.gallaren.mobileSdk;

public class BR {
    public static final int _all = 0;
}

/*
 * A single-method callback that edits a FormattableText in place.
 */
package com.gallaren.mobileSdk.inputformatter;

public interface Formatter {
    void format(FormattableText text);
}

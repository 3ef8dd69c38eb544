/*
 * Checks that extractOtp takes the digits after the keyword, whether they sit on the keyword's own
 * line or on the next, and returns an empty string when no keyword line is present, even if digits
 * are.
 */
package ir.dorrora.sdk724;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.NumberValidation;

public class ExtractOtpTest {

    private static final String CODE_WORD = "\u0631\u0645\u0632";

    @Test
    public void theCodeComesFromTheKeywordsLineOrTheNextOrIsEmpty() {
        assertEquals("482913", NumberValidation.extractOtp(CODE_WORD + " 482913"));
        assertEquals("55512", NumberValidation.extractOtp("Bank\n" + CODE_WORD + " 55512\nvalid 2 min"));
        assertEquals("77777", NumberValidation.extractOtp("Bank\n" + CODE_WORD + ":\n77777"));
        assertEquals("", NumberValidation.extractOtp("Bank\n123456"));
    }
}

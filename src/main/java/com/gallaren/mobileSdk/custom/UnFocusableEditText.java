/*
 * EditText subclass that changes only onCheckIsTextEditor and leaves all display and editing to
 * AppCompatEditText.
 */
package com.gallaren.mobileSdk.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class UnFocusableEditText extends AppCompatEditText {
    private static int flowCounter = 1;
    private static int flowState;
    public UnFocusableEditText(Context context, AttributeSet attrSet){
        super(context, attrSet);
    }
    @Override
    public boolean onCheckIsTextEditor(){
        final int status1 = flowState;
        final int IV_AND = 0x53;
        final int carry = status1 & IV_AND;
        // This equals flowState + 83; flowState is never written in this class, so it stays 0, the
        // result is 83 (odd), and the method returns false.
        final int FINAL_STATUS = ((status1 | IV_AND) & ~carry) + (carry << 1);
        flowCounter = FINAL_STATUS % 128;
        return (FINAL_STATUS % 2 == 0 ? 1 : 0) == 1;
    }
}

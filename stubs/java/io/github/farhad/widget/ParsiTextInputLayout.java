package io.github.farhad.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * STAND-IN: the widget set this name belongs to is not served by the package registry. A thin
 * TextInputLayout under the name the screens use; it adds nothing.
 */
public class ParsiTextInputLayout extends TextInputLayout {

    public ParsiTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

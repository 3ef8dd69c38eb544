package io.github.farhad.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * STAND-IN: the widget set this name belongs to is not served by the package registry. A thin
 * AppCompatEditText under the name the screens use; it adds nothing.
 */
public class ParsiEditText extends AppCompatEditText {

    public ParsiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

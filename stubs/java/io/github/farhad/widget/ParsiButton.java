package io.github.farhad.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * STAND-IN: the widget set this name belongs to is not served by the package registry. A thin
 * AppCompatButton under the name the screens use; it adds nothing.
 */
public class ParsiButton extends AppCompatButton {

    public ParsiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package io.github.farhad.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * STAND-IN: the widget set this name belongs to is not served by the package registry. A thin
 * AppCompatTextView under the name the screens use; it adds nothing.
 */
public class ParsiAutoFitTextView extends AppCompatTextView {

    public ParsiAutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

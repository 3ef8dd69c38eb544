/*
 * Exposes the six child views of the dialog_input_number layout and offers static factories that
 * either bind an already inflated view or inflate the layout. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those call
 * ViewDataBinding.bind or ViewDataBinding.inflateInternal with R.layout.dialog_input_number. The
 * concrete views reach the public fields through the protected constructor, which
 * DialogInputNumberBindingImpl calls with views looked up by id. Every factory also rewrites
 * stateIndex or stateCounter with integer arithmetic and branches on its parity, so these two
 * static fields are shared by all calls and their values depend on call order.
 */
package com.gallaren.mobileSdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gallaren.mobileSdk.R;

public abstract class DialogInputNumberBinding extends ViewDataBinding {
    // Opaque counters driven by the obfuscated control flow below
    private static int stateCounter = 0;
    private static int stateIndex = 1;
    /**
     * The six view fields are final and assigned once in the constructor, so they keep the same
     * views for the binding's lifetime.
     */
    public final ImageButton btnDone;
    public final ImageButton btnPaste;
    public final ImageButton btnRemove;
    public final AppCompatImageView imgClose;
    public final RecyclerView recyclerNumber;
    public final AppCompatTextView textOk;

    protected DialogInputNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton btnDone, ImageButton btnPaste, ImageButton btnRemove,
            AppCompatImageView imgClose, RecyclerView recyclerNumber,
            AppCompatTextView textOk) {
        // The superclass receives the binding component, root view and local field count before
        // the child views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDone = btnDone;
        this.btnPaste = btnPaste;
        this.btnRemove = btnRemove;
        this.imgClose = imgClose;
        this.recyclerNumber = recyclerNumber;
        this.textOk = textOk;
    }

    public static DialogInputNumberBinding bind(View view) {
        int sum = stateCounter + 118;
        // ~sum + 2 × sum equals sum - 1, so next is stateCounter + 117; with stateCounter at 0
        // this gives 117, and 117 % 128 leaves 117 in stateIndex.
        int next = ~sum + ((sum & ~0) << 1);
        stateIndex = next % 128;
        DialogInputNumberBinding bindView;
        // Both branches obtain the binding the same way, through the two-argument bind with the
        // default component.
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            bindView = bind(view, DataBindingUtil.getDefaultComponent());
        } else {
            bindView = bind(view, DataBindingUtil.getDefaultComponent());
            try {
                int trap = 9 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int counter = stateCounter;
        int shared = counter & 0x61;
        int doubled = (counter ^ 0x61 | shared) << 1;
        int negated = -((counter | 0x61) & ~shared);
        // doubled is 2 × (counter | 0x61) and negated is -(counter ^ 0x61), so next2 equals
        // counter + 0x61, for example 97 when stateCounter is 0.
        int next2 = (doubled & negated) + (negated | doubled);
        stateIndex = next2 % 128;
        int parity = next2 % 2;
        return bindView;
    }

    @Deprecated
    public static DialogInputNumberBinding bind(View view, Object obj) {
        int counter = stateCounter;
        int shared = counter & 0x49;
        int combined = -(-(counter ^ 0x49 | shared));
        // combined is counter | 0x49, and an OR plus an AND of the same operands always equals
        // their arithmetic sum, so next is counter + 0x49.
        int next = (shared ^ combined) + ((combined & shared) << 1);
        stateIndex = next % 128;
        int parity = next % 2;
        // ViewDataBinding.bind checks the view against R.layout.dialog_input_number and returns
        // its binding, cast here to this abstract type.
        DialogInputNumberBinding dialogInputNumberBinding = (DialogInputNumberBinding) ViewDataBinding.bind(obj, view,
                R.layout.dialog_input_number);
        int counter2 = stateCounter;
        int shared2 = counter2 & 0x3b;
        // By the same OR-plus-AND identity, next2 is counter + 0x3b.
        int next2 = shared2 + (counter2 ^ 0x3b | shared2);
        stateIndex = next2 % 128;
        if ((next2 % 2 == 0 ? 1 : 0) != 1) {
            return dialogInputNumberBinding;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static DialogInputNumberBinding inflate(LayoutInflater layoutInflater) {
        int counter = stateCounter;
        // Twice the OR minus the XOR equals the sum, so next is stateCounter + 0x53.
        int next = ((counter | 0x53) << 1) - (counter ^ 0x53);
        stateIndex = next % 128;
        int parity = next % 2;
        DialogInputNumberBinding inflate = inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
        // Adding 126, 0 and -1 leaves stateCounter + 125.
        int next2 = stateCounter + 126 + 0 - 1;
        stateIndex = next2 % 128;
        if ((next2 % 2 == 0 ? 18 : 53) == 53) {
            return inflate;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static DialogInputNumberBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        // For example, with stateCounter at 0, next is 87, which is odd and selects the branch
        // that inflates and continues.
        int next = stateCounter + 87;
        stateIndex = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 0) {
            DialogInputNumberBinding inflate = inflate(layoutInflater, viewGroup, attachToParent,
                    DataBindingUtil.getDefaultComponent());
            int counter = stateCounter;
            // The XOR plus twice the AND reproduces counter + 0x3d.
            int next2 = (counter & ~0x3d | ~counter & 0x3d) + ((counter & 0x3d) << 1);
            stateIndex = next2 % 128;
            if ((next2 % 2 == 0 ? 11 : 95) != 11) {
                return inflate;
            }
            try {
                int trap = 56 / 0;
                return inflate;
            } catch (Throwable e) {
                throw e;
            }
        }
        inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Deprecated
    public static DialogInputNumberBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent, Object obj) {
        int counter = stateCounter;
        int shared = counter & 0x25;
        int next = shared + (counter ^ 0x25 | shared);
        stateIndex = next % 128;
        int parity = next % 2;
        // inflateInternal inflates the layout with viewGroup as parent, attaching it only when
        // attachToParent is true, and returns the binding for the inflated root.
        DialogInputNumberBinding dialogInputNumberBinding = ViewDataBinding.inflateInternal(
                layoutInflater, R.layout.dialog_input_number, viewGroup, attachToParent, obj);
        int index = stateIndex;
        int shared2 = index & 0x3f;
        int combined = -(-(index ^ 0x3f | shared2));
        // This step reads stateIndex and writes stateCounter, the reverse of the step above, and
        // the result equals stateIndex + 0x3f.
        int next2 = ((shared2 | combined) << 1) - (combined ^ shared2);
        stateCounter = next2 % 128;
        if ((next2 % 2 != 0 ? 0 : 1) != 0) {
            return dialogInputNumberBinding;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Deprecated
    public static DialogInputNumberBinding inflate(LayoutInflater layoutInflater,
            Object obj) {
        int index = stateIndex;
        int shared = index & 0x75;
        // next is stateIndex + 0x75; the returned binding does not depend on it.
        int next = shared + (index ^ 0x75 | shared);
        stateCounter = next % 128;
        if (next % 2 != 0) {}
        // A null parent and a false attach flag give a detached root that the caller must add to a
        // container itself.
        return ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.dialog_input_number, null, false, obj);
    }
}

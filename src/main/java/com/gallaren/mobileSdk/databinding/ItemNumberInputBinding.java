/*
 * Binds or inflates the item_number_input layout, whose only exposed view is buttonNumber. The
 * overloads without a component forward DataBindingUtil.getDefaultComponent() to deprecated
 * overloads. Those call ViewDataBinding.bind or ViewDataBinding.inflateInternal with
 * R.layout.item_number_input. Every factory also updates the static stateIndex or stateCounter
 * fields, so their values are shared across all calls and depend on call order.
 */
package com.gallaren.mobileSdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallaren.mobileSdk.R;

public abstract class ItemNumberInputBinding extends ViewDataBinding {
    // Opaque counters driven by the obfuscated control flow below
    private static int stateCounter = 0;
    private static int stateIndex = 1;
    /**
     * Final view set once by the protected constructor; ItemNumberInputBindingImpl supplies the
     * layout's root button here.
     */
    public final Button buttonNumber;

    protected ItemNumberInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button buttonNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonNumber = buttonNumber;
    }

    public static ItemNumberInputBinding bind(View view) {
        int sum = stateCounter + 2;
        // (sum | -1) is -1, so the expression is -2 - ~sum, which equals sum - 1; next is
        // stateCounter + 1.
        int next = ((sum | 0xffffffff) << 1) - ~sum;
        stateIndex = next % 128;
        int parity = next % 2;
        ItemNumberInputBinding bind = bind(view, DataBindingUtil.getDefaultComponent());
        int index = stateIndex;
        int shared = index & 0x6f;
        // Adding the AND to the OR of the same operands gives stateIndex + 0x6f.
        int next2 = shared + (index ^ 0x6f | shared);
        stateCounter = next2 % 128;
        if ((next2 % 2 != 0 ? 1 : 0) != 1) {
            return bind;
        }
        try {
            int trap = 68 / 0;
            return bind;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Deprecated
    public static ItemNumberInputBinding bind(View view, Object obj) {
        int index = stateIndex;
        // sum is stateIndex + 0x7c by the AND-plus-OR identity, and the next line subtracts 1,
        // giving stateIndex + 123.
        int sum = (index & 0x7c) + (index | 0x7c);
        int next = ((sum | 0xffffffff) << 1) - ~sum;
        stateCounter = next % 128;
        int parity = next % 2;
        // ViewDataBinding.bind returns the binding for a view of item_number_input, cast to this
        // type.
        ItemNumberInputBinding itemNumberInputBinding = (ItemNumberInputBinding) ViewDataBinding.bind(obj, view,
                R.layout.item_number_input);
        int counter = stateCounter;
        int toggled = counter & ~0x4d | ~counter & 0x4d;
        int carry = (counter & 0x4d) << 1;
        // toggled is the XOR and carry twice the AND, so twice their OR minus their XOR gives
        // counter + 0x4d.
        int next2 = ((toggled | carry) << 1) - (carry ^ toggled);
        stateIndex = next2 % 128;
        int parity2 = next2 % 2;
        return itemNumberInputBinding;
    }

    public static ItemNumberInputBinding inflate(LayoutInflater layoutInflater) {
        // The constants net to +5, so next is stateCounter + 5; with stateCounter at 0 it is odd
        // and the else branch inflates the layout.
        int next = stateCounter + 7 - 1 + 0 - 1;
        stateIndex = next % 128;
        ItemNumberInputBinding inflate;
        if ((next % 2 == 0 ? 58 : 69) != 69) {
            inflate = inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
            try {
                int trap = 7 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            inflate = inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
        }
        int index = stateIndex;
        int doubled = (index ^ 0x27 | index & 0x27) << 1;
        int negated = -(~index & 0x27 | index & ~0x27);
        // As in the dialog binding, the result is stateIndex + 0x27.
        int next2 = (doubled & negated) + (negated | doubled);
        stateCounter = next2 % 128;
        int parity = next2 % 2;
        return inflate;
    }

    public static ItemNumberInputBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        int counter = stateCounter;
        int shared = counter & 0x15;
        // The XOR part plus twice the AND equals stateCounter + 0x15.
        int next = ((counter | 0x15) & ~shared) + (shared << 1);
        stateIndex = next % 128;
        int parity = next % 2;
        ItemNumberInputBinding inflate = inflate(layoutInflater, viewGroup, attachToParent,
                DataBindingUtil.getDefaultComponent());
        // Writes stateIndex from stateCounter + 49, read after the inflate call.
        int next2 = stateCounter + 50 - 1;
        stateIndex = next2 % 128;
        int parity2 = next2 % 2;
        return inflate;
    }

    @Deprecated
    public static ItemNumberInputBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent, Object obj) {
        int index = stateIndex;
        int shared = index & 0x1d;
        // next is stateIndex + 0x1d; even is taken before inflating, and the binding is returned
        // when it is 1.
        int next = ((index ^ 0x1d | shared) << 1) - ((index | 0x1d) & ~shared);
        stateCounter = next % 128;
        int even = next % 2 != 0 ? 0 : 1;
        ItemNumberInputBinding itemNumberInputBinding = ViewDataBinding.inflateInternal(
                layoutInflater, R.layout.item_number_input, viewGroup, attachToParent, obj);
        if (even != 0) {
            return itemNumberInputBinding;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Deprecated
    public static ItemNumberInputBinding inflate(LayoutInflater layoutInflater,
            Object obj) {
        // The constants net to +81, so next is stateCounter + 81.
        int next = stateCounter + 83 - 1 - 1;
        stateIndex = next % 128;
        int parity = next % 2;
        // A null parent and a false attach flag give a detached root that the caller must add to a
        // container.
        ItemNumberInputBinding itemNumberInputBinding = ViewDataBinding.inflateInternal(
                layoutInflater, R.layout.item_number_input, null, false, obj);
        int index = stateIndex;
        // The XOR plus twice the AND equals stateIndex + 0x61.
        int next2 = (index ^ 0x61) + ((index & 0x61) << 1);
        stateCounter = next2 % 128;
        if ((next2 % 2 != 0 ? 1 : 0) != 1) {
            return itemNumberInputBinding;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}

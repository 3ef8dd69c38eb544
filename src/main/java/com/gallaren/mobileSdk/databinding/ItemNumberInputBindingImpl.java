/*
 * Builds the concrete binding for item_number_input, where the root view is itself the button, so
 * mapBindings needs one slot and no id map. The dirty flag tracks only whether a rebind is
 * pending: invalidateAll sets it and executeBindings clears it. onFieldChange and setVariable
 * return values computed from the static counters.
 */
package com.gallaren.mobileSdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemNumberInputBindingImpl extends ItemNumberInputBinding {
    // Opaque counters driven by the obfuscated control flow below
    private static int stateCounter = 1;
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No id lookup is needed because the only bound view is the root, which mapBindings puts in
     * slot 0.
     */
    private static final SparseIntArray viewIdMap = null;
    private static int stateIndex;
    /**
     * -1 marks bindings as pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        // next is 17 and odd, so the branch is skipped and stateCounter becomes 17.
        int next = 0 + 17;
        stateCounter = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public ItemNumberInputBindingImpl(DataBindingComponent dataBindingComponent,
            View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 1, includes,
                viewIdMap));
    }

    private ItemNumberInputBindingImpl(DataBindingComponent dataBindingComponent,
            View view, Object[] bindings) {
        // bindings[0] is the root Button, passed as buttonNumber; its tag is then cleared, and
        // setRootTag stores this binding on it.
        super(dataBindingComponent, view, 0, (Button) bindings[0]);
        this.buttonNumber.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions exist, so executing bindings only clears the flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        int index = stateIndex;
        int sum = (index ^ 0x58) + ((index & 0x58) << 1);
        // sum is stateIndex + 0x58 and next is sum - 1, which gives stateIndex + 87.
        int next = ((sum | 0xffffffff) << 1) - ~sum;
        int counter = next % 128;
        stateCounter = counter;
        int parity = next % 2;
        // The XOR plus twice the AND gives counter + 0x5b.
        int next2 = (counter & ~0x5b | ~counter & 0x5b) + ((0x5b & counter) << 1);
        stateIndex = next2 % 128;
        if ((next2 % 2 != 0 ? 0 : 1) == 1) {
            return false;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        int index = stateIndex;
        int shared = index & 0x71;
        // ~-y equals y - 1, so the expression reduces to twice the OR minus the XOR, which is
        // stateIndex + 0x71; the method therefore returns true exactly when stateIndex is even.
        int next = ((index ^ 0x71 | shared) << 1) - ~-((index | 0x71) & ~shared) - 1;
        stateCounter = next % 128;
        return (next % 2 == 0 ? 84 : 99) != 84;
    }
}

/*
 * Builds the concrete binding for dialog_input_number by looking up the root and six child views
 * once, by id, and handing them to the superclass constructor. With no variables or observable
 * fields, the dirty flag only records whether a rebind is pending. invalidateAll sets it,
 * requestRebind schedules executeBindings, and executeBindings clears it. onFieldChange and
 * setVariable compute their results from the static stateIndex and stateCounter fields, not from
 * their arguments.
 */
package com.gallaren.mobileSdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gallaren.mobileSdk.R;

public class DialogInputNumberBindingImpl extends DialogInputNumberBinding {
    // Opaque counters driven by the obfuscated control flow below
    private static int stateCounter = 0;
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each child view id to its slot in the array that mapBindings fills; slot 0 is left for
     * the root view.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private static int stateIndex = 1;
    /**
     * Starts at -1 so hasPendingBindings reports true until the first executeBindings runs.
     */
    private long dirtyFlags = -1L;
    private final LinearLayoutCompat rootLayout;

    static {
        viewIdMap.put(R.id.img_close, 1);
        viewIdMap.put(R.id.text_ok, 2);
        viewIdMap.put(R.id.btn_paste, 3);
        viewIdMap.put(R.id.btn_remove, 4);
        viewIdMap.put(R.id.btn_done, 5);
        viewIdMap.put(R.id.recycler_number, 6);
        // stateIndex is still 1 here, so next is 32, which is even and skips the branch.
        int next = stateIndex + 31;
        stateCounter = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 0) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public DialogInputNumberBindingImpl(DataBindingComponent dataBindingComponent,
            View view) {
        // Seven slots cover the root plus the six mapped ids; includes is null because no other
        // layouts are included.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, includes,
                viewIdMap));
    }

    private DialogInputNumberBindingImpl(DataBindingComponent dataBindingComponent,
            View view, Object[] bindings) {
        // The casts follow viewIdMap: slot 5 is btn_done, 3 btn_paste, 4 btn_remove, 1 img_close,
        // 6 recycler_number and 2 text_ok, so a slot changed in the map must be changed here too.
        super(dataBindingComponent, view, 0, (ImageButton) bindings[5], (ImageButton) bindings[3],
                (ImageButton) bindings[4], (AppCompatImageView) bindings[1],
                (RecyclerView) bindings[6], (AppCompatTextView) bindings[2]);
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        // Clearing the root's tag removes the layout tag, and setRootTag then stores this binding
        // on the view so it can be found from the root.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, executing bindings only marks the state clean.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same monitor that invalidateAll and executeBindings use, so
            // their updates are seen.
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
        // requestRebind runs after the lock is released, once the flag is already set.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        int index = stateIndex;
        int toggled = index ^ 0x15;
        int doubled = (index & 0x15 | toggled) << 1;
        int negated = -toggled;
        // doubled is twice index | 0x15 and negated is -(index ^ 0x15), so next equals stateIndex
        // + 0x15.
        int next = (doubled & negated) + (negated | doubled);
        stateCounter = next % 128;
        int parity = next % 2;
        int doubled2 = (index ^ 0x23 | index & 0x23) << 1;
        int negated2 = -(~index & 0x23 | index & ~0x23);
        // By the same identities, next2 equals stateIndex + 0x23, and the returned value follows
        // its parity.
        int next2 = (doubled2 ^ negated2) + ((negated2 & doubled2) << 1);
        stateCounter = next2 % 128;
        if ((next2 % 2 != 0 ? 46 : 63) == 63) {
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
        int counter = stateCounter;
        int sum = (counter ^ 0x32) + ((counter & 0x32) << 1);
        // sum is stateCounter + 0x32 and next is sum - 1, so the result is true exactly when
        // stateCounter is even, whatever variableId is passed.
        int next = ~sum + ((sum & ~0) << 1);
        stateIndex = next % 128;
        return next % 2 != 0;
    }
}

/*
 * Concrete binding for the receipt screen: it resolves the 21 views of the layout into
 * ActivitySekehReceiptBinding's fields and keeps a dirty flag for rebinding. The public
 * constructor has ViewDataBinding.mapBindings fill a 22-slot array from the root view, with
 * viewIdMap giving each view id its slot. The private constructor casts the slots in superclass
 * parameter order. invalidateAll marks the binding dirty and requests a rebind, while
 * executeBindings only clears the flag, because no expressions are bound. setVariable and
 * onFieldChange advance two static counters by fixed sums mod 128.
 */
package com.gallaren.mobileSdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.gallaren.mobileSdk.R;

import androidx.databinding.DataBindingComponent;

public class ActivitySekehReceiptBindingImpl extends ActivitySekehReceiptBinding  {
    private static final ViewDataBinding.IncludedLayouts layoutIdInfo;
    /**
     * Slot 0 is the root ConstraintLayout; the ids here fill slots 1 to 21.
     */
    private static final SparseIntArray viewIdMap;
    /**
     * Zero after executeBindings and 1 after invalidateAll; hasPendingBindings reads it under the
     * same lock.
     */
    private long dirtyFlags;
    private final ConstraintLayout rootView;
    // Scrambled counters updated on each call.
    private static int mapperState;
    private static int stateIndex;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public ActivitySekehReceiptBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 22 slots cover the root plus the 21 mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, layoutIdInfo, viewIdMap));
    }

    private ActivitySekehReceiptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the superclass parameters: slot 20 (btnCompletion) goes first as
        // the RelativeLayout, while slot 1 (toolbar) comes late as a ConstraintLayout.
        super(bindingComponent, root, 0, (RelativeLayout)bindings[20], (AppCompatImageButton)bindings[2], (TextView)bindings[21], (CardView)bindings[4], (AppCompatTextView)bindings[7], (FrameLayout)bindings[3], (AppCompatImageView)bindings[9], (AppCompatImageView)bindings[16], (AppCompatImageView)bindings[17], (AppCompatImageView)bindings[18], (ConstraintLayout)bindings[8], (ConstraintLayout)bindings[5], (ConstraintLayout)bindings[15], (AppCompatTextView)bindings[11], (AppCompatTextView)bindings[13], (AppCompatTextView)bindings[12], (AppCompatTextView)bindings[10], (AppCompatTextView)bindings[14], (AppCompatTextView)bindings[6], (ConstraintLayout)bindings[1], (TextView)bindings[19]);
        this.dirtyFlags = -1L;
        this.rootView = (ConstraintLayout)bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // dirtyFlags holds -1 only until here; invalidateAll sets it to 1 and queues the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        layoutIdInfo = null;
        viewIdMap = new SparseIntArray();
        stateIndex = 1;
        mapperState = 0;
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.btn_share, 2);
        viewIdMap.put(R.id.frame_receipt, 3);
        viewIdMap.put(R.id.card_receipt, 4);
        viewIdMap.put(R.id.layout_status, 5);
        viewIdMap.put(R.id.textViewState, 6);
        viewIdMap.put(R.id.date_time, 7);
        viewIdMap.put(R.id.layout_bank, 8);
        viewIdMap.put(R.id.image_logo, 9);
        viewIdMap.put(R.id.text_pan, 10);
        viewIdMap.put(R.id.text_amount, 11);
        viewIdMap.put(R.id.text_merchant, 12);
        viewIdMap.put(R.id.text_app_name, 13);
        viewIdMap.put(R.id.text_reference_no, 14);
        viewIdMap.put(R.id.logo_layout, 15);
        viewIdMap.put(R.id.image_merchant_logo, 16);
        viewIdMap.put(R.id.imgSekeLogo, 17);
        viewIdMap.put(R.id.imgTaxLogo, 18);
        viewIdMap.put(R.id.txtReceiptMessage, 19);
        viewIdMap.put(R.id.btnCompletion, 20);
        viewIdMap.put(R.id.btp, 21);
        // (1 ^ 39) + ((1 & 39) << 1) = 38 + 2 = 40, which becomes the starting mapperState.
        int next = (stateIndex ^ 39) + ((stateIndex & 39) << 1);
        mapperState = next % 128;
        int parity = next % 2;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Adds 99 to mapperState, e.g. 40 → 139 % 128 = 11. The variable is not kept, and true is
        // returned for any id.
        int next = (mapperState ^ 99) + ((mapperState & 99) << 1);
        stateIndex = next % 128;
        int parity = next % 2;
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sets stateIndex to mapperState + 9, then mapperState to stateIndex + 81, each mod 128;
        // returning false means no field change triggers a rebind.
        int next = (mapperState & 9) + (mapperState | 9);
        stateIndex = next % 128;
        int parity = next % 2;
        next = (stateIndex & 81) + (stateIndex | 81);
        mapperState = next % 128;
        parity = next % 2;
        return false;
    }
}

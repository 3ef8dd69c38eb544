/*
 * Connects the payment screen's inflated view tree to the typed fields of
 * ActivitySekehPaymentBinding and tracks whether a rebind is pending. The public constructor has
 * ViewDataBinding.mapBindings walk the root view and fill a 27-slot array, using viewIdMap to
 * place each known view id at a fixed slot. The private constructor then casts those slots into
 * the superclass fields. No layout variables or observable fields are bound, so dirtyFlags only
 * moves between set (after invalidateAll) and zero (after executeBindings). Two static counters
 * are advanced by fixed additions in the static initializer, setVariable and onFieldChange.
 */
package com.gallaren.mobileSdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.gallaren.mobileSdk.R;
import com.gallaren.mobileSdk.custom.SdkNumericKeyboard;

import androidx.databinding.DataBindingComponent;

public class ActivitySekehPaymentBindingImpl extends ActivitySekehPaymentBinding  {
    /**
     * Set to null in the static initializer, so mapBindings handles no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts layoutIdInfo;
    /**
     * Maps each view id of the layout to its slot in the bindings array; slot 0 is the root and is
     * not listed here.
     */
    private static final SparseIntArray viewIdMap;
    /**
     * Nonzero means a rebind is pending; invalidateAll sets it to 1 and executeBindings clears it.
     */
    private long dirtyFlags;
    private final ConstraintLayout rootView;
    // Scrambled counters updated on each call; odd parities lead to failure paths.
    private static int mapperState;
    private static int stateIndex;

    @Override
    protected void executeBindings() {
        // hasPendingBindings reads this field under the same monitor, so it sees the cleared
        // value; there are no expressions to evaluate.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public ActivitySekehPaymentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 27 is one more than the highest slot in viewIdMap (26), which leaves slot 0 for the
        // root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, layoutIdInfo, viewIdMap));
    }

    private ActivitySekehPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass parameter order, e.g. slot 8 (edit_pan) becomes the
        // AutoCompleteTextView and slot 19 the SdkNumericKeyboard; the 0 tells ViewDataBinding
        // there are no observable local fields.
        super(bindingComponent, root, 0, (AppCompatImageButton)bindings[2], (AppCompatImageButton)bindings[3], (TextView)bindings[26], (RelativeLayout)bindings[25], (LinearLayout)bindings[15], (EditText)bindings[13], (TextView)bindings[12], (AutoCompleteTextView)bindings[8], (EditText)bindings[14], (AppCompatImageView)bindings[9], (AppCompatImageView)bindings[22], (ImageView)bindings[17], (AppCompatImageView)bindings[23], (AppCompatImageView)bindings[24], (RelativeLayout)bindings[10], (LinearLayout)bindings[7], (LinearLayout)bindings[11], (ConstraintLayout)bindings[21], (RelativeLayout)bindings[1], (SdkNumericKeyboard)bindings[19], (AppCompatTextView)bindings[6], (AppCompatTextView)bindings[5], (TextView)bindings[16], (AppCompatTextView)bindings[4], (TextView)bindings[18], (TextView)bindings[20]);
        this.dirtyFlags = -1L;
        this.rootView = (ConstraintLayout)bindings[0];
        // Clears the tag on the root ConstraintLayout before setRootTag(root) attaches this
        // binding to the root view.
        this.rootView.setTag(null);
        setRootTag(root);
        // Replaces the -1 with 1 and schedules the first rebind.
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
        viewIdMap.put(R.id.relativeLayout, 1);
        viewIdMap.put(R.id.btn_back, 2);
        viewIdMap.put(R.id.btn_payment_help, 3);
        viewIdMap.put(R.id.text_merchant, 4);
        viewIdMap.put(R.id.text_app_name, 5);
        viewIdMap.put(R.id.text_amount, 6);
        viewIdMap.put(R.id.linearLayout, 7);
        viewIdMap.put(R.id.edit_pan, 8);
        viewIdMap.put(R.id.image_logo, 9);
        viewIdMap.put(R.id.layout_cvv2, 10);
        viewIdMap.put(R.id.lk, 11);
        viewIdMap.put(R.id.edit_expire, 12);
        viewIdMap.put(R.id.edit_cvv2, 13);
        viewIdMap.put(R.id.edit_pin, 14);
        viewIdMap.put(R.id.dynamicpinlayout, 15);
        viewIdMap.put(R.id.text_dynamic_pin, 16);
        viewIdMap.put(R.id.imgDynamicPinKey, 17);
        viewIdMap.put(R.id.txtDynamicPinCounter, 18);
        viewIdMap.put(R.id.sdk_keyboard, 19);
        viewIdMap.put(R.id.txtReceiptMessage, 20);
        viewIdMap.put(R.id.logo_layout, 21);
        viewIdMap.put(R.id.image_merchant_logo, 22);
        viewIdMap.put(R.id.imgSekeLogo, 23);
        viewIdMap.put(R.id.imgTaxLogo, 24);
        viewIdMap.put(R.id.buttonNext, 25);
        viewIdMap.put(R.id.btp, 26);
        // Both sums are plain additions: ((1 ^ 42) + ((1 & 42) << 1)) - 1 = 43 + 0 - 1 = 42, so
        // mapperState starts at 42 and the even result skips the throw.
        int next = ((stateIndex ^ 42) + ((stateIndex & 42) << 1)) - 1;
        mapperState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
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
        // (a & 35) + (a | 35) equals a + 35; from 42 this gives stateIndex 77, then 77 + 47 = 124
        // for mapperState. The method returns true for any id without keeping the variable.
        int next = (mapperState & 35) + (mapperState | 35);
        stateIndex = next % 128;
        int parity = next % 2;
        next = (stateIndex & 47) + (stateIndex | 47);
        mapperState = next % 128;
        parity = next % 2;
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Adds 109 to mapperState for stateIndex, then 31 more for mapperState, each reduced mod
        // 128; returning false means no field change requests a rebind.
        int next = (mapperState + 111) - 1 - 1;
        stateIndex = next % 128;
        int parity = next % 2;
        next = ((stateIndex & 32) + (stateIndex | 32)) - 1;
        mapperState = next % 128;
        parity = next % 2;
        return false;
    }
}

/*
 * Data-binding class that holds typed references to the views of the payment activity layout,
 * including the SdkNumericKeyboard. The non-deprecated inflate and bind entry points pass
 * DataBindingUtil.getDefaultComponent() to their deprecated Object-taking overloads, which make
 * the actual ViewDataBinding.inflateInternal or ViewDataBinding.bind call. Every static method
 * also advances two static counters shared across calls, each reduced mod 128, and some branches
 * depend on the parity of the result.
 */
package com.gallaren.mobileSdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallaren.mobileSdk.R;
import com.gallaren.mobileSdk.custom.SdkNumericKeyboard;

public abstract class ActivitySekehPaymentBinding extends ViewDataBinding {
    public final AppCompatImageButton btnBack;
    public final AppCompatImageButton btnPaymentHelp;
    public final TextView btp;
    public final RelativeLayout buttonNext;
    public final LinearLayout dynamicpinlayout;
    public final EditText editCvv2;
    public final TextView editExpire;
    public final AutoCompleteTextView editPan;
    public final EditText editPin;
    public final AppCompatImageView imageLogo;
    public final AppCompatImageView imageMerchantLogo;
    public final ImageView imgDynamicPinKey;
    public final AppCompatImageView imgSekeLogo;
    public final AppCompatImageView imgTaxLogo;
    public final RelativeLayout layoutCvv2;
    public final LinearLayout linearLayout;
    public final LinearLayout lk;
    public final ConstraintLayout logoLayout;
    public final RelativeLayout relativeLayout;
    public final SdkNumericKeyboard sdkKeyboard;
    public final AppCompatTextView textAmount;
    public final AppCompatTextView textAppName;
    public final TextView textDynamicPin;
    public final AppCompatTextView textMerchant;
    public final TextView txtDynamicPinCounter;
    public final TextView txtReceiptMessage;
    // Counters driven by the obfuscated control flow.
    private static int flowState;
    private static int flowCounter = 1;

    /**
     * Each view argument is stored in the field at the same position, while the binding component,
     * root view and localFieldCount go to ViewDataBinding.
     */
    protected ActivitySekehPaymentBinding(Object obj, View view, int localFieldCount, AppCompatImageButton appCompatImageButton, AppCompatImageButton appCompatImageButton2, TextView textView, RelativeLayout relativeLayout, LinearLayout linearLayout, EditText editText, TextView textView2, AutoCompleteTextView autoCompleteTextView, EditText editText2, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, ImageView imageView, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, RelativeLayout relativeLayout2, LinearLayout linearLayout2, LinearLayout linearLayout3, ConstraintLayout constraintLayout, RelativeLayout relativeLayout3, SdkNumericKeyboard sdkNumericKeyboard, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, TextView textView3, AppCompatTextView appCompatTextView3, TextView textView4, TextView textView5) {
        super(obj, view, localFieldCount);
        this.btnBack = appCompatImageButton;
        this.btnPaymentHelp = appCompatImageButton2;
        this.btp = textView;
        this.buttonNext = relativeLayout;
        this.dynamicpinlayout = linearLayout;
        this.editCvv2 = editText;
        this.editExpire = textView2;
        this.editPan = autoCompleteTextView;
        this.editPin = editText2;
        this.imageLogo = appCompatImageView;
        this.imageMerchantLogo = appCompatImageView2;
        this.imgDynamicPinKey = imageView;
        this.imgSekeLogo = appCompatImageView3;
        this.imgTaxLogo = appCompatImageView4;
        this.layoutCvv2 = relativeLayout2;
        this.linearLayout = linearLayout2;
        this.lk = linearLayout3;
        this.logoLayout = constraintLayout;
        this.relativeLayout = relativeLayout3;
        this.sdkKeyboard = sdkNumericKeyboard;
        this.textAmount = appCompatTextView;
        this.textAppName = appCompatTextView2;
        this.textDynamicPin = textView3;
        this.textMerchant = appCompatTextView3;
        this.txtDynamicPinCounter = textView4;
        this.txtReceiptMessage = textView5;
    }

    public static ActivitySekehPaymentBinding inflate(LayoutInflater layoutInflater) {
        int state = flowState;
        int common = state & 0x43;
        // The bitwise expression equals flowState + 67; with flowState at 0 this gives 67, which
        // is odd, so the branch that inflates and returns the binding is taken.
        int next = common - ~-(-(state ^ 0x43 | common)) - 1;
        flowCounter = next % 128;
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            ActivitySekehPaymentBinding activitySekehPaymentBinding = inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
            int counter = flowCounter;
            // This equals flowCounter + 27; for example, 67 gives 94, which is even, so the
            // binding is returned.
            int after = (counter ^ 0x1b) + ((counter & 0x1b) << 1);
            flowState = after % 128;
            if ((after % 2 != 0 ? 42 : 79) == 79) {
                return activitySekehPaymentBinding;
            }
            throw null;
        }
        inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
        throw null;
    }

    public static ActivitySekehPaymentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        int state = flowState;
        int common = state & 7;
        int combined = -(-(state | 7));
        // Together with the line above, this sums (state & 7) and (state | 7), which equals
        // flowState + 7; an odd result enters the returning branch.
        int next = (common & combined) + (combined | common);
        flowCounter = next % 128;
        if ((next % 2 == 0 ? 99 : 0) == 0) {
            ActivitySekehPaymentBinding activitySekehPaymentBinding = inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
            int current = flowState;
            // This equals flowState + 107.
            int after = ((current | 0x6b) << 1) - (current ^ 0x6b);
            flowCounter = after % 128;
            int parity = after % 2;
            return activitySekehPaymentBinding;
        }
        inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
        throw null;
    }

    @Deprecated
    public static ActivitySekehPaymentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        int counter = flowCounter;
        // This equals flowCounter + 45.
        int next = (counter & 0x2d) + (counter | 0x2d);
        flowState = next % 128;
        int parity = next % 2;
        // Inflates the payment activity layout into the given parent, which it joins only when
        // attachToParent is true.
        ActivitySekehPaymentBinding activitySekehPaymentBinding = ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_sekeh_payment, viewGroup, attachToParent, obj);
        int state = flowState;
        int common = state & 0x4d;
        // This works out to 2 × (state | 0x4d) − (state ^ 0x4d), which equals flowState + 77.
        int after = ((state ^ 0x4d | common) << 1) - ~-((state | 0x4d) & ~common) - 1;
        flowCounter = after % 128;
        int afterParity = after % 2;
        return activitySekehPaymentBinding;
    }

    @Deprecated
    public static ActivitySekehPaymentBinding inflate(LayoutInflater layoutInflater, Object obj) {
        int counter = flowCounter;
        // This equals flowCounter + 13.
        int next = ((counter ^ 0xd | counter & 0xd) << 1) - (~counter & 0xd | counter & ~0xd);
        flowState = next % 128;
        int parity = next % 2;
        // With a null parent and attach set to false, the inflated root is not added to any view
        // group.
        ActivitySekehPaymentBinding activitySekehPaymentBinding = ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_sekeh_payment, null, false, obj);
        int current = flowCounter;
        int differing = current ^ 0x6f;
        // This equals flowCounter + 111.
        int after = ((current & 0x6f | differing) << 1) - differing;
        flowState = after % 128;
        int afterParity = after % 2;
        return activitySekehPaymentBinding;
    }

    public static ActivitySekehPaymentBinding bind(View view) {
        int counter = flowCounter;
        int differing = counter ^ 0x6b;
        // This equals flowCounter + 107.
        int next = ((counter & 0x6b | differing) << 1) - differing;
        flowState = next % 128;
        int parity = next % 2;
        ActivitySekehPaymentBinding activitySekehPaymentBinding = bind(view, DataBindingUtil.getDefaultComponent());
        int current = flowCounter;
        // This equals flowCounter + 49; an even result returns the binding.
        int after = (current & 0x31) - ~-(-(current | 0x31)) - 1;
        flowState = after % 128;
        if ((after % 2 != 0 ? 33 : 68) != 33) {
            return activitySekehPaymentBinding;
        }
        throw null;
    }

    @Deprecated
    public static ActivitySekehPaymentBinding bind(View view, Object obj) {
        int state = flowState;
        int common = state & 0x17;
        int combined = -(-(state | 0x17));
        // Summing (state & 0x17) and (state | 0x17) gives flowState + 23.
        int next = (common & combined) + (combined | common);
        flowCounter = next % 128;
        int parity = next % 2;
        // The generic binding that ViewDataBinding.bind returns for the payment layout is cast to
        // this type.
        ActivitySekehPaymentBinding activitySekehPaymentBinding = (ActivitySekehPaymentBinding) ViewDataBinding.bind(obj, view, R.layout.activity_sekeh_payment);
        int counter = flowCounter;
        int sum = ((counter | 0x5a) << 1) - (counter ^ 0x5a);
        // The line above gives flowCounter + 90, and adding (sum | 0xffffffff), which is -1,
        // brings it to flowCounter + 89.
        int after = (sum & ~0) + (sum | 0xffffffff);
        flowState = after % 128;
        int afterParity = after % 2;
        return activitySekehPaymentBinding;
    }
}

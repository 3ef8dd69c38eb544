/*
 * Declares the receipt screen's binding type: public final references to its 21 views, set once by
 * the constructor, plus static factories that inflate the activity_sekeh_receipt layout or bind an
 * existing view. Factories without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal or bind. Every factory also advances the static counters
 * stateIndex and scrambleIndex by fixed additions mod 128, and whether it returns depends on the
 * parity of those sums. Starting from stateIndex 1 and scrambleIndex 0, each returning call leaves
 * stateIndex odd and scrambleIndex even, the state every factory needs in order to return.
 */
package com.gallaren.mobileSdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallaren.mobileSdk.R;

/**
 * Abstract; ActivitySekehReceiptBindingImpl supplies the view lookup and dirty tracking.
 */
public abstract class ActivitySekehReceiptBinding extends ViewDataBinding  {
    public final RelativeLayout btnCompletion;
    public final AppCompatImageButton btnShare;
    public final TextView btp;
    public final CardView cardReceipt;
    public final AppCompatTextView dateTime;
    public final FrameLayout frameReceipt;
    public final AppCompatImageView imageLogo;
    public final AppCompatImageView imageMerchantLogo;
    public final AppCompatImageView imgSekeLogo;
    public final AppCompatImageView imgTaxLogo;
    public final ConstraintLayout layoutBank;
    public final ConstraintLayout layoutStatus;
    public final ConstraintLayout logoLayout;
    public final AppCompatTextView textAmount;
    public final AppCompatTextView textAppName;
    public final AppCompatTextView textMerchant;
    public final AppCompatTextView textPan;
    public final AppCompatTextView textReferenceNo;
    public final AppCompatTextView textViewState;
    public final ConstraintLayout toolbar;
    public final TextView txtReceiptMessage;
    // Scrambled counters updated on each call; some parities lead to failure paths.
    private static int scrambleIndex;
    private static int stateIndex;

    /**
     * Only stores the views passed in by a subclass; _localFieldCount goes to ViewDataBinding as
     * the number of observable local fields.
     */
    protected ActivitySekehReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout btnCompletion, AppCompatImageButton btnShare, TextView btp, CardView cardReceipt, AppCompatTextView dateTime, FrameLayout frameReceipt, AppCompatImageView imageLogo, AppCompatImageView imageMerchantLogo, AppCompatImageView imgSekeLogo, AppCompatImageView imgTaxLogo, ConstraintLayout layoutBank, ConstraintLayout layoutStatus, ConstraintLayout logoLayout, AppCompatTextView textAmount, AppCompatTextView textAppName, AppCompatTextView textMerchant, AppCompatTextView textPan, AppCompatTextView textReferenceNo, AppCompatTextView textViewState, ConstraintLayout toolbar, TextView txtReceiptMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCompletion = btnCompletion;
        this.btnShare = btnShare;
        this.btp = btp;
        this.cardReceipt = cardReceipt;
        this.dateTime = dateTime;
        this.frameReceipt = frameReceipt;
        this.imageLogo = imageLogo;
        this.imageMerchantLogo = imageMerchantLogo;
        this.imgSekeLogo = imgSekeLogo;
        this.imgTaxLogo = imgTaxLogo;
        this.layoutBank = layoutBank;
        this.layoutStatus = layoutStatus;
        this.logoLayout = logoLayout;
        this.textAmount = textAmount;
        this.textAppName = textAppName;
        this.textMerchant = textMerchant;
        this.textPan = textPan;
        this.textReferenceNo = textReferenceNo;
        this.textViewState = textViewState;
        this.toolbar = toolbar;
        this.txtReceiptMessage = txtReceiptMessage;
    }

    @Deprecated
    public static ActivitySekehReceiptBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot, Object component) {
        // This sum is stateIndex + 55. The second sum is stateIndex + 21, so an odd stateIndex
        // such as 1 gives 22, which is even, and the binding is returned; an even stateIndex takes
        // the other branch.
        int next = ((stateIndex & 56) + (stateIndex | 56)) - 1;
        scrambleIndex = next % 128;
        int parity = next % 2;
        // Inflates into viewGroup, attaching the result when attachToRoot is true.
        ActivitySekehReceiptBinding activitySekehReceiptBinding = ViewDataBinding.inflateInternal(inflater, R.layout.activity_sekeh_receipt, viewGroup, attachToRoot, component);
        next = (stateIndex & 21) + (stateIndex | 21);
        scrambleIndex = next % 128;
        if (next % 2 == 0) {
            return activitySekehReceiptBinding;
        }
        int crash = 76 / 0;
        return activitySekehReceiptBinding;
    }

    public static ActivitySekehReceiptBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
        // ((a | 123) << 1) - (a ^ 123) is a + 123; with stateIndex 1 that is 124, which is even.
        // Both branches delegate to the four-argument overload in the same way.
        int next = ((stateIndex | 123) << 1) - (stateIndex ^ 123);
        scrambleIndex = next % 128;
        if (next % 2 == 0) {
            return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        ActivitySekehReceiptBinding activitySekehReceiptBinding = inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
        int crash = 59 / 0;
        return activitySekehReceiptBinding;
    }

    @Deprecated
    public static ActivitySekehReceiptBinding inflate(LayoutInflater inflater, Object component) {
        // The sum is stateIndex + 113, so an odd stateIndex makes it even and selects the
        // non-attaching branch; both branches pass a null parent.
        int next = (stateIndex & 113) + (stateIndex | 113);
        scrambleIndex = next % 128;
        ActivitySekehReceiptBinding activitySekehReceiptBinding;
        if (next % 2 != 0) {
            activitySekehReceiptBinding = ViewDataBinding.inflateInternal(inflater, R.layout.activity_sekeh_receipt, null, true, component);
        } else {
            activitySekehReceiptBinding = ViewDataBinding.inflateInternal(inflater, R.layout.activity_sekeh_receipt, null, false, component);
        }
        // scrambleIndex keeps the parity of the first sum, so adding 61 flips it. The
        // non-attaching branch therefore always returns and leaves stateIndex odd, e.g. 1 → 114 →
        // 175, stored as 47. The attaching branch reaches the throw.
        next = (scrambleIndex & 61) + (scrambleIndex | 61);
        stateIndex = next % 128;
        if (next % 2 != 0) {
            return activitySekehReceiptBinding;
        }
        throw null;
    }

    public static ActivitySekehReceiptBinding bind(View view) {
        // Sets stateIndex to scrambleIndex + 31, so an even scrambleIndex gives the odd stateIndex
        // that the two-argument bind needs in order to return.
        int next = (scrambleIndex & 31) + (scrambleIndex | 31);
        stateIndex = next % 128;
        int parity = next % 2;
        ActivitySekehReceiptBinding activitySekehReceiptBinding = bind(view, DataBindingUtil.getDefaultComponent());
        // An odd stateIndex plus 21 is even, which keeps scrambleIndex even for the next call.
        next = (stateIndex + 22) - 1;
        scrambleIndex = next % 128;
        parity = next % 2;
        return activitySekehReceiptBinding;
    }

    @Deprecated
    public static ActivitySekehReceiptBinding bind(View view, Object component) {
        // stateIndex + 99 is even only for an odd stateIndex, and then stateIndex + 43 is even
        // too, so that path returns the binding; the odd-sum path binds and then throws.
        int next = (stateIndex & 99) + (stateIndex | 99);
        scrambleIndex = next % 128;
        if (next % 2 == 0) {
            // ViewDataBinding.bind produces the binding for this layout; the cast relies on the
            // view having been inflated from activity_sekeh_receipt.
            ActivitySekehReceiptBinding activitySekehReceiptBinding = (ActivitySekehReceiptBinding)bind(component, view, R.layout.activity_sekeh_receipt);
            next = (stateIndex & 43) + (stateIndex | 43);
            scrambleIndex = next % 128;
            if (next % 2 == 0) {
                return activitySekehReceiptBinding;
            }
            throw null;
        }
        ActivitySekehReceiptBinding activitySekehReceiptBinding2 = (ActivitySekehReceiptBinding)bind(component, view, R.layout.activity_sekeh_receipt);
        throw null;
    }

    public static ActivitySekehReceiptBinding inflate(LayoutInflater inflater) {
        // (a & 116) + (a | 116) - 1 is a + 115. The delegate then updates both counters, and
        // stateIndex is set last from the callee's scrambleIndex plus 51, e.g. 1 → scrambleIndex
        // 114 → 165 % 128 = 37.
        int next = ((stateIndex & 116) + (stateIndex | 116)) - 1;
        scrambleIndex = next % 128;
        int parity = next % 2;
        ActivitySekehReceiptBinding activitySekehReceiptBinding = inflate(inflater, DataBindingUtil.getDefaultComponent());
        next = scrambleIndex + 51;
        stateIndex = next % 128;
        parity = next % 2;
        return activitySekehReceiptBinding;
    }

    static {
        // These starting values, odd and even, let the first factory call return.
        stateIndex = 1;
        scrambleIndex = 0;
    }
}

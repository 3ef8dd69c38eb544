/*
 * Binds dialog_alert by locating its views once and keeping a single dirty flag; it declares no
 * variables or expressions to evaluate. mapBindings walks the inflated hierarchy into an
 * eight-slot array, with slot 0 as the root RelativeLayout and slots 1 to 7 taken from
 * sViewsWithIds. The private constructor passes those slots to the parent constructor in its
 * parameter order. invalidateAll sets the flag and requests a rebind, and executeBindings only
 * clears it, so hasPendingBindings is true just between those two calls.
 */
package com.gallaren.mobileSdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.gallaren.mobileSdk.R;

import androidx.databinding.DataBindingComponent;

public class DialogAlertBindingImpl extends DialogAlertBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {

    sIncludes = null;
    // Each id maps to its slot in the bindings array, and these numbers must agree with the casts
    // in the private constructor. For example, action_button is slot 6 and becomes the first
    // CardView argument, while card_view is slot 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.card_view, 1);
    sViewsWithIds.put(R.id.text_desc, 2);
    sViewsWithIds.put(R.id.frame_action, 3);
    sViewsWithIds.put(R.id.action_icon, 4);
    sViewsWithIds.put(R.id.image_ic, 5);
    sViewsWithIds.put(R.id.action_button, 6);
    sViewsWithIds.put(R.id.text_button, 7);
  }

  private long dirtyFlags;

  private final RelativeLayout rootLayout;

  public DialogAlertBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Eight slots cover the root plus the seven ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private DialogAlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (CardView)bindings[6], (CardView)bindings[4], (CardView)bindings[1], (FrameLayout)bindings[3], (AppCompatImageView)bindings[5], (AppCompatTextView)bindings[7], (AppCompatTextView)bindings[2]);
    this.dirtyFlags = -1L;
    this.rootLayout = (RelativeLayout)bindings[0];
    // The tag on the root layout is cleared before setRootTag records this binding on root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The binding registers no observed fields (count 0), so it reports no field change.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any variable id is reported as handled, and nothing is stored.
    return true;
  }
}

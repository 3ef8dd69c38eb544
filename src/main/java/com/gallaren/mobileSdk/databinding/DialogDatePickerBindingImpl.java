/*
 * Binds dialog_date_picker by locating its views once and tracking one dirty flag, without any
 * variables or expressions. mapBindings fills a five-slot array, with slot 0 as the root CardView
 * and slots 1 to 4 from sViewsWithIds, and the private constructor forwards those slots to the
 * parent constructor. invalidateAll marks the binding dirty and requests a rebind. executeBindings
 * just resets the flag that hasPendingBindings reads.
 */
package com.gallaren.mobileSdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.gallaren.mobileSdk.R;

import androidx.databinding.DataBindingComponent;

public class DialogDatePickerBindingImpl extends DialogDatePickerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_close, 1);
    sViewsWithIds.put(R.id.text_ok, 2);
    sViewsWithIds.put(R.id.picker_year, 3);
    // The slot numbers follow id registration order, not constructor order, so picker_year is slot
    // 3 and picker_month is slot 4.
    sViewsWithIds.put(R.id.picker_month, 4);
  }

  private long dirtyFlags;

  private final CardView mboundView0;

  public DialogDatePickerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Five slots hold the root card plus the four registered ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DialogDatePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Month is read from slot 4 and year from slot 3 to match the parent parameter order. Swapping
    // these would exchange the two pickers.
    super(bindingComponent, root, 0, (AppCompatImageView)bindings[1], (NumberPicker)bindings[4], (NumberPicker)bindings[3], (AppCompatTextView)bindings[2]);
    // The binding starts with every flag bit set, and invalidateAll then narrows it to 1.
    this.dirtyFlags = -1L;
    this.mboundView0 = (CardView)bindings[0];
    this.mboundView0.setTag(null);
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
    // The flag is set under the lock before the rebind request, so a pass scheduled by
    // requestRebind sees the binding as dirty.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}

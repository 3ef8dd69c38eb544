/*
 * Gives typed, final references to the four views of the dialog_date_picker layout: a close image,
 * month and year NumberPickers, and an OK text view. Callers use these to read or set the picked
 * month and year. The static bind and inflate methods either wrap an existing view or inflate the
 * layout, supplying the default binding component when none is passed. Each path finally calls the
 * superclass bind or inflateInternal with R.layout.dialog_date_picker, and the result is the
 * concrete subclass.
 */
package com.gallaren.mobileSdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallaren.mobileSdk.R;

public abstract class DialogDatePickerBinding extends ViewDataBinding {
  public final AppCompatImageView imgClose;

  public final NumberPicker pickerMonth;

  public final NumberPicker pickerYear;

  public final AppCompatTextView textOk;

  /**
   * The parameter order is image, month, year, text, and subclasses must pass views in exactly
   * this order.
   */
  protected DialogDatePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgClose, NumberPicker pickerMonth, NumberPicker pickerYear,
      AppCompatTextView textOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgClose = imgClose;
    this.pickerMonth = pickerMonth;
    this.pickerYear = pickerYear;
    this.textOk = textOk;
  }

  public static DialogDatePickerBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDatePickerBinding bind(View view, Object component) {
    // The cast depends on the view coming from dialog_date_picker; views from other layouts cannot
    // yield this binding type.
    return (DialogDatePickerBinding)bind(component, view, R.layout.dialog_date_picker);
  }

  public static DialogDatePickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogDatePickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDatePickerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return inflateInternal(inflater, R.layout.dialog_date_picker, root, attachToRoot, component);
  }

  @Deprecated
  public static DialogDatePickerBinding inflate(LayoutInflater inflater, Object component) {
    // The hierarchy is inflated without a parent, so it stays detached until the caller adds it
    // somewhere.
    return inflateInternal(inflater, R.layout.dialog_date_picker, null, false, component);
  }
}

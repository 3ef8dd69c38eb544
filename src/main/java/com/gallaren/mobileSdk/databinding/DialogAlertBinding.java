/*
 * Gives typed, final references to the seven views of the dialog_alert layout: two action cards,
 * an outer card, a frame, an icon image, button text and description text. Callers then reach
 * these views without looking up ids. The static bind and inflate methods either wrap an existing
 * view or inflate the layout, using the default binding component when none is given. Every path
 * ends in the superclass bind or inflateInternal with R.layout.dialog_alert, which returns the
 * concrete subclass cast to this type.
 */
package com.gallaren.mobileSdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallaren.mobileSdk.R;

public abstract class DialogAlertBinding extends ViewDataBinding {
  public final CardView actionButton;

  public final CardView actionIcon;

  public final CardView cardView;

  public final FrameLayout frameAction;

  public final AppCompatImageView imageIc;

  public final AppCompatTextView textButton;

  public final AppCompatTextView textDesc;

  /**
   * The superclass gets the component, root and field count first. Each view reference is then
   * stored once and cannot be reassigned, so a binding always points at the views it was built
   * from.
   */
  protected DialogAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView actionButton, CardView actionIcon, CardView cardView, FrameLayout frameAction,
      AppCompatImageView imageIc, AppCompatTextView textButton, AppCompatTextView textDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.actionIcon = actionIcon;
    this.cardView = cardView;
    this.frameAction = frameAction;
    this.imageIc = imageIc;
    this.textButton = textButton;
    this.textDesc = textDesc;
  }

  public static DialogAlertBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAlertBinding bind(View view, Object component) {
    // The cast depends on the view having been inflated from dialog_alert; a view from another
    // layout cannot produce this binding type.
    return (DialogAlertBinding)bind(component, view, R.layout.dialog_alert);
  }

  public static DialogAlertBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogAlertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAlertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    return inflateInternal(inflater, R.layout.dialog_alert, root, attachToRoot, component);
  }

  @Deprecated
  public static DialogAlertBinding inflate(LayoutInflater inflater, Object component) {
    // With a null parent and attachToRoot false, the hierarchy comes back detached, and the caller
    // must add it to a container itself.
    return inflateInternal(inflater, R.layout.dialog_alert, null, false, component);
  }
}

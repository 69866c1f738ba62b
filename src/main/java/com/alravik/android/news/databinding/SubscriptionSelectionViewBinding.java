/*
 * Declares the base binding for the subscription_selection_view layout. It keeps final references
 * to the layout's text views, two RippleButton subscribe buttons, the close ImageView and the
 * surrounding layouts, plus a bindable SubscriptionSelectionViewmodel. Every static inflate and
 * bind method ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.subscription_selection_view. The forms without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A subclass supplies the views through the protected
 * constructor and implements setViewModel.
 */
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alravik.android.news.R;
import com.alravik.android.news.features.base.view.MaxWidthLinearLayout;
import com.alravik.android.news.features.onboarding.RippleButton;
import com.alravik.android.news.features.subscription_selection.SubscriptionSelectionViewmodel;

public abstract class SubscriptionSelectionViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView primaryBody;

  @NonNull
  public final TextView primaryCancel;

  @NonNull
  public final TextView primaryPricing;

  @NonNull
  public final TextView primarySale;

  @NonNull
  public final TextView primarySubheader;

  /**
   * SubscriptionSelectionViewBindingImpl sets this button's label with
   * TextViewBindingAdapter.setText, so RippleButton must be a TextView subtype.
   */
  @NonNull
  public final RippleButton primarySubscribeButton;

  @NonNull
  public final TextView secondaryBody;

  @NonNull
  public final TextView secondaryCancel;

  @NonNull
  public final TextView secondaryPricing;

  @NonNull
  public final TextView secondarySale;

  @NonNull
  public final TextView secondarySubheader;

  @NonNull
  public final RippleButton secondarySubscribeButton;

  @NonNull
  public final ImageView subsSelectCloseButton;

  @NonNull
  public final LinearLayout subsSelectDialog;

  @NonNull
  public final TextView subsSelectDisclaimer;

  @NonNull
  public final MaxWidthLinearLayout subsSelectFrame;

  @NonNull
  public final TextView subsSelectHeader;

  @NonNull
  public final LinearLayout subsSelectPrimaryLayout;

  @NonNull
  public final LinearLayout subsSelectSecondaryLayout;

  @NonNull
  public final TextView subsSelectSignin;

  @NonNull
  public final TextView subsSelectTos;

  @Bindable
  protected SubscriptionSelectionViewmodel mViewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observed fields. The views
   * arrive already cast, in parameter order, and are stored as given.
   */
  protected SubscriptionSelectionViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView primaryBody, TextView primaryCancel, TextView primaryPricing,
      TextView primarySale, TextView primarySubheader, RippleButton primarySubscribeButton,
      TextView secondaryBody, TextView secondaryCancel, TextView secondaryPricing,
      TextView secondarySale, TextView secondarySubheader, RippleButton secondarySubscribeButton,
      ImageView subsSelectCloseButton, LinearLayout subsSelectDialog, TextView subsSelectDisclaimer,
      MaxWidthLinearLayout subsSelectFrame, TextView subsSelectHeader,
      LinearLayout subsSelectPrimaryLayout, LinearLayout subsSelectSecondaryLayout,
      TextView subsSelectSignin, TextView subsSelectTos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryBody = primaryBody;
    this.primaryCancel = primaryCancel;
    this.primaryPricing = primaryPricing;
    this.primarySale = primarySale;
    this.primarySubheader = primarySubheader;
    this.primarySubscribeButton = primarySubscribeButton;
    this.secondaryBody = secondaryBody;
    this.secondaryCancel = secondaryCancel;
    this.secondaryPricing = secondaryPricing;
    this.secondarySale = secondarySale;
    this.secondarySubheader = secondarySubheader;
    this.secondarySubscribeButton = secondarySubscribeButton;
    this.subsSelectCloseButton = subsSelectCloseButton;
    this.subsSelectDialog = subsSelectDialog;
    this.subsSelectDisclaimer = subsSelectDisclaimer;
    this.subsSelectFrame = subsSelectFrame;
    this.subsSelectHeader = subsSelectHeader;
    this.subsSelectPrimaryLayout = subsSelectPrimaryLayout;
    this.subsSelectSecondaryLayout = subsSelectSecondaryLayout;
    this.subsSelectSignin = subsSelectSignin;
    this.subsSelectTos = subsSelectTos;
  }

  /**
   * SubscriptionSelectionViewBindingImpl stores the model, marks it dirty and requests a rebind.
   * Null is accepted and leaves every bound text null.
   */
  public abstract void setViewModel(@Nullable SubscriptionSelectionViewmodel viewModel);

  @Nullable
  public SubscriptionSelectionViewmodel getViewModel() {
    // Null until setViewModel is called with a value.
    return mViewModel;
  }

  @NonNull
  public static SubscriptionSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubscriptionSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; root may be null.
    return ViewDataBinding.<SubscriptionSelectionViewBinding>inflateInternal(inflater, R.layout.subscription_selection_view, root, attachToRoot, component);
  }

  @NonNull
  public static SubscriptionSelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubscriptionSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<SubscriptionSelectionViewBinding>inflateInternal(inflater, R.layout.subscription_selection_view, null, false, component);
  }

  @NonNull
  public static SubscriptionSelectionViewBinding bind(@NonNull View view) {
    // view must be the root of an inflated subscription_selection_view; binds with the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscriptionSelectionViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding returned for this layout is a SubscriptionSelectionViewBinding.
    return (SubscriptionSelectionViewBinding)bind(component, view, R.layout.subscription_selection_view);
  }
}

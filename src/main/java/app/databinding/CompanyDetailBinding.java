/*
 * Declares the views of a summary layout and its two bindable inputs: an OfferData and a
 * ThirdPartyOfferRequest. Each input is kept in a field that a subclass fills through the abstract
 * setters. The static inflate methods hand the layout to ViewDataBinding.inflateInternal, which
 * builds the concrete subclass. Callers therefore get an instance from inflate and feed it through
 * the setters rather than calling the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.model3.OfferData;
import app.model3.ThirdPartyOfferRequest;

import ir.mimelin.android.R;

public abstract class CompanyDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView detail1;

  @NonNull
  public final TextView detail2;

  @NonNull
  public final TextView detail3;

  @NonNull
  public final TextView detail4;

  @NonNull
  public final TextView detail5;

  @NonNull
  public final TextView detail6;

  @NonNull
  public final TextView detail7;

  @NonNull
  public final TextView detail8;

  @NonNull
  public final TextView detail9;

  @NonNull
  public final TextView detail10;

  @NonNull
  public final TextView detail11;

  /**
   * Kept here so the getters work. Only the setter in CompanyDetailBindingImpl also marks the
   * binding dirty and requests a rebind, so writing the field directly changes nothing on screen.
   */
  @Bindable
  public OfferData mSummaryItem;

  @Bindable
  public ThirdPartyOfferRequest mInsuranceItem;

  /**
   * Parameters are positional, so a subclass must pass the views in exactly this order. Since most
   * of them are TextView, a swapped pair still compiles.
   */
  public CompanyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerText, TextView nameText, MaterialButton actionButton, TextView detail1,
      TextView detail2, TextView detail3, TextView detail4, TextView detail5, TextView detail6,
      TextView detail7, TextView detail8, TextView detail9, TextView detail10, TextView detail11) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
    this.nameText = nameText;
    this.actionButton = actionButton;
    this.detail1 = detail1;
    this.detail2 = detail2;
    this.detail3 = detail3;
    this.detail4 = detail4;
    this.detail5 = detail5;
    this.detail6 = detail6;
    this.detail7 = detail7;
    this.detail8 = detail8;
    this.detail9 = detail9;
    this.detail10 = detail10;
    this.detail11 = detail11;
  }

  public abstract void setSummaryItem(@Nullable OfferData summaryItem);

  public abstract void setInsuranceItem(@Nullable ThirdPartyOfferRequest insuranceItem);

  @Nullable
  public OfferData getSummaryItem() {
    return mSummaryItem;
  }

  @Nullable
  public ThirdPartyOfferRequest getInsuranceItem() {
    return mInsuranceItem;
  }

  @NonNull
  public static CompanyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was installed with
    // setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CompanyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding cast to this type. attachToRoot
    // behaves as in LayoutInflater.inflate.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_order_review, root, attachToRoot, component);
  }
}

/*
 * Holds typed references to the views of the car body offer item layout, together with three
 * bindable variables: an offer, a selection listener and a request summary. The static inflate
 * methods inflate that layout through ViewDataBinding.inflateInternal and cast the result to this
 * type. A concrete subclass supplies the setters and the binding logic. Callers inflate the
 * layout, then set the variables, and the subclass reads the stored fields when it rebinds or when
 * a click arrives.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.insurance.carbody2.CarBodyOfferRequest;
import app.insurance.carbody2.CarBodyOfferResponse;
import app.nav.actions.OfferSelectionListener;

import ir.mimelin.android.R;

public abstract class DetailBinding extends ViewDataBinding {
  /**
   * The subclass reads this field when a click arrives, not while rebinding, so a listener set
   * after inflation still receives the next click.
   */
  @Bindable
  public OfferSelectionListener mListener;
  @Bindable
  public CarBodyOfferResponse.CompanyOffer mItem;
  @Bindable
  public CarBodyOfferRequest mSummary;
  @NonNull
  public final View amountDivider;
  @NonNull
  public final ConstraintLayout amountLayout;
  @NonNull
  public final ConstraintLayout container;
  @NonNull
  public final ConstraintLayout footerLayout;
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final LinearLayout linear;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TextView subtitleView;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final View titleView;
  @NonNull
  public final TextView totalDiscountText;
  @NonNull
  public final TextView totalDiscountTitle;
  @NonNull
  public final TextView totalPrice;

  /**
   * Receives views the subclass has already located, in the order listed here; each view is stored
   * once and never replaced.
   */
  public DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View amountDivider, ConstraintLayout amountLayout, ConstraintLayout container,
      ConstraintLayout footerLayout, ImageView iconView, ImageView imageView,
      LinearLayout linear, TextView subtitleText, TextView subtitleView, TextView titleText,
      View titleView, TextView totalDiscountText, TextView totalDiscountTitle, TextView totalPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountDivider = amountDivider;
    this.amountLayout = amountLayout;
    this.container = container;
    this.footerLayout = footerLayout;
    this.iconView = iconView;
    this.imageView = imageView;
    this.linear = linear;
    this.subtitleText = subtitleText;
    this.subtitleView = subtitleView;
    this.titleText = titleText;
    this.titleView = titleView;
    this.totalDiscountText = totalDiscountText;
    this.totalDiscountTitle = totalDiscountTitle;
    this.totalPrice = totalPrice;
  }

  public abstract void setListener(@Nullable OfferSelectionListener listener);

  public abstract void setItem(@Nullable CarBodyOfferResponse.CompanyOffer item);

  /**
   * Returns the offer most recently stored by setItem, or null before any offer was set.
   */
  @Nullable
  public CarBodyOfferResponse.CompanyOffer getItem() {
    return mItem;
  }

  public abstract void setSummary(@Nullable CarBodyOfferRequest summary);

  /**
   * Delegates to the four-argument overload with the default binding component; that overload does
   * the inflation and the cast.
   */
  @NonNull
   public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
     return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on inflateInternal returning the binding registered for item_car_body_offer,
   * which must be a subclass of this type.
   */
  @NonNull
    @Deprecated
    public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
       return (DetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_car_body_offer, root, attachToRoot, component);
    }
  
}

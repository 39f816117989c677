/*
 * Binds an offer card layout to an OfferData header item and a ThirdPartyOfferRequest detail item,
 * and sends taps on the action button to an ItemViewModel. Each setter stores its object, ORs a
 * bit into dirtyFlags under the object's lock and requests a rebind. executeBindings later
 * snapshots and clears those bits and refreshes only the views whose source changed, with bit 0x8
 * forcing every group. Construction runs in a set order: views are mapped into a 29-slot array,
 * then the click listener is created, and only then is a full rebind requested, so the first pass
 * can attach that listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.mimelin.android.generated.callback.OnClickListener;
import app.model3.OfferData;
import app.model3.ThirdPartyOfferRequest;
import app.navigation.actions.ItemViewModel;
import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName;

public class CardBindingImpl extends CardBinding implements OnClickListener.Listener {
  /**
   * Null because the view mapping here takes no included sub-layouts.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array, here slots 11 to 28; slots 0 to 10 are
   * filled without an id entry.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362235, 11);
    sViewsWithIds.put(2131362220, 12);
    sViewsWithIds.put(2131363219, 13);
    sViewsWithIds.put(2131363351, 14);
    sViewsWithIds.put(2131362219, 15);
    sViewsWithIds.put(2131362895, 16);
    sViewsWithIds.put(R.id.linear, 17);
    sViewsWithIds.put(2131362481, 18);
    sViewsWithIds.put(2131362887, 19);
    sViewsWithIds.put(2131362483, 20);
    sViewsWithIds.put(2131362835, 21);
    sViewsWithIds.put(2131362480, 22);
    sViewsWithIds.put(2131362256, 23);
    sViewsWithIds.put(2131362482, 24);
    sViewsWithIds.put(2131362409, 25);
    sViewsWithIds.put(2131363157, 26);
    sViewsWithIds.put(2131362048, 27);
    sViewsWithIds.put(2131362528, 28);
  }

  @NonNull
  public final androidx.cardview.widget.CardView cardView;
  @NonNull
  public final android.widget.TextView titleText;
  @NonNull
  public final com.google.android.material.button.MaterialButton actionButton;
  /**
   * Created once in the constructor with source id 1, and attached to actionButton only on a
   * full-rebind pass.
   */
  @Nullable
  public final android.view.View.OnClickListener clickListener;

  // 0x1 headerItem, 0x2 viewModel, 0x4 detailItem, 0x8 full rebind
  public long dirtyFlags = -1;

  /**
   * Fills a 29-slot array from the view tree under root, with id-mapped views at the slots given
   * in sViewsWithIds, and hands the array to the constructor below.
   */
  public CardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }

  public CardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 observable local fields to the superclass, so nothing here is observed and
    // onFieldChange always returns false; each slot is cast to the view type the superclass
    // expects.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[9]
        , (android.view.View) bindings[27]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[10]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[28]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[26]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[14]
        );
    // Clears the tag on each view from slots 0 to 10, the views mapped without an id entry, before
    // the root gets its own tag.
    this.nameText.setTag(null);
    this.delayPenaltyText.setTag(null);
    this.logoImage.setTag(null);
    this.cardView = (androidx.cardview.widget.CardView) bindings[0];
    this.cardView.setTag(null);
    this.titleText = (android.widget.TextView) bindings[3];
    this.titleText.setTag(null);
    this.actionButton = (com.google.android.material.button.MaterialButton) bindings[5];
    this.actionButton.setTag(null);
    this.subtitleText.setTag(null);
    this.baseTariffText.setTag(null);
    this.tariffText.setTag(null);
    this.companyNameText.setTag(null);
    this.totalDiscountText.setTag(null);
    setRootTag(root);
    // listeners
    this.clickListener = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces every pending bit with 0x8 alone; both masks in executeBindings (0x9 and 0xc)
        // include it, so all views and the listener are refreshed on the next pass.
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids are 7 for the header item, 5 for the view model and 6 for the detail item; any other id
    // changes nothing and returns false.
    if (7 == variableId) {
      setHeaderItem((OfferData) variable);
    }
    else if (5 == variableId) {
      setViewModel((ItemViewModel) variable);
    }
    else if (6 == variableId) {
      setDetailItem((ThirdPartyOfferRequest) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ItemViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setDetailItem(@Nullable ThirdPartyOfferRequest detailItem) {
    this.mDetailItem = detailItem;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void setHeaderItem(@Nullable OfferData headerItem) {
    this.mHeaderItem = headerItem;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    ItemViewModel viewModel = mViewModel;
    // headerItem
    OfferData headerItem = mHeaderItem;

    // Fields are read into locals once; with no view model the tap is dropped, and a null header
    // item is passed on to onOfferSelected as is.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {


      viewModel.onOfferSelected(headerItem);
    }
  }

  @Override
  public void executeBindings() {
    // Snapshots and zeroes the flags under the same lock the setters use, so a setter called
    // during this pass sets fresh bits and requests its own rebind instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // localize variables for thread safety
    // headerItem
    OfferData headerItem = mHeaderItem;
    // detailItem
    ThirdPartyOfferRequest detailItem = mDetailItem;
    // headerItem.formatTariff()
    android.text.SpannableStringBuilder headerItemFormatTariff = null;
    // headerItem.formatBaseTariff()
    android.text.SpannableStringBuilder headerItemFormatBaseTariff = null;
    // detailItem.getPolicyTerm()
    ValueName detailItemPolicyTerm = null;
    // detailItem.getPolicyTerm().getName()
    java.lang.String detailItemPolicyTermName = null;
    // headerItem.formatDelayPenalty()
    android.text.SpannableStringBuilder headerItemFormatDelayPenalty = null;
    // headerItem.formatTotalDiscountValue()
    java.lang.String headerItemFormatTotalDiscountValue = null;
    // headerItem.getCompanyName()
    java.lang.String headerItemCompanyName = null;
    // detailItem.getLiabilityPropertyDamageText()
    android.text.SpannableStringBuilder detailItemLiabilityPropertyDamageText = null;
    // headerItem.getCompanyLogo()
    java.lang.String headerItemCompanyLogo = null;

    // 0x9 covers a new header item or a full rebind; with a null header item every header value
    // stays null, and those nulls are passed to the view setters below.
    if ((dirtyFlags & 0x9L) != 0) {



        if (headerItem != null) {
            // read headerItem.formatTariff()
            headerItemFormatTariff = headerItem.formatTariff();
            // read headerItem.formatBaseTariff()
            headerItemFormatBaseTariff = headerItem.formatBaseTariff();
            // read headerItem.formatDelayPenalty()
            headerItemFormatDelayPenalty = headerItem.formatDelayPenalty();
            // read headerItem.formatTotalDiscountValue()
            headerItemFormatTotalDiscountValue = headerItem.formatTotalDiscountValue();
            // read headerItem.getCompanyName()
            headerItemCompanyName = headerItem.getCompanyName();
            // read headerItem.getCompanyLogo()
            headerItemCompanyLogo = headerItem.getCompanyLogo();
        }
    }
    if ((dirtyFlags & 0xcL) != 0) {



        if (detailItem != null) {
            // read detailItem.getLiabilityPropertyDamageText()
            detailItemLiabilityPropertyDamageText = detailItem.getLiabilityPropertyDamageText();
            // read detailItem.getPolicyTerm()
            detailItemPolicyTerm = detailItem.getPolicyTerm();
        }
        // Tested on its own because the policy term can be null even when detailItem is not, and
        // then the name stays null.
        if (detailItemPolicyTerm != null) {
            // read detailItem.getPolicyTerm().getName()
            detailItemPolicyTermName = detailItemPolicyTerm.getName();
        }
    }
    if ((dirtyFlags & 0xcL) != 0) {

        // nameText and titleText both show the same policy term name.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, detailItemPolicyTermName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, detailItemPolicyTermName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, detailItemLiabilityPropertyDamageText);
    }
    if ((dirtyFlags & 0x9L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.delayPenaltyText, headerItemFormatDelayPenalty);
        app.cart2.BindingAdaptersKt.bindImageUrl(this.logoImage, headerItemCompanyLogo);
        this.baseTariffText.setText(headerItemFormatBaseTariff);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tariffText, headerItemFormatTariff);
        app.cart2.BindingAdaptersKt.bindText(this.companyNameText, headerItemCompanyName);
        app.cart2.BindingAdaptersKt.bindText(this.totalDiscountText, headerItemFormatTotalDiscountValue);
    }
    // Only a full rebind sets the listener; clickListener is final, so later passes have nothing
    // new to attach.
    if ((dirtyFlags & 0x8L) != 0) {

        this.actionButton.setOnClickListener(clickListener);
    }
  }
}

/*
 * Binds a layout whose ScrollView root holds one payment button, and carries two variables: a
 * company offer and an offer request. Setting either one stores it in the inherited field, sets
 * its bit in mDirtyFlags and asks for a rebind. executeBindings then only clears every bit,
 * because no view reads either variable. Of the two, only the request can be set through
 * setVariable; the offer is set through setOffer alone.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.insurance.carbody2.CarBodyOfferRequest;
import app.insurance.carbody2.CarBodyOfferResponse.CompanyOffer;
import com.google.android.material.button.MaterialButton;
import ir.mimelin.android.R;

/**
 * The binding class of layout fragment_car_body_review: views by id, the root by its tag.
 */
public class DetailContentBindingImpl extends DetailContentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // mapBindings puts the view with this id into slot 1 of the bindings array; slot 0 is always
    // the root.
    sViewsWithIds.put(R.id.gotoPaymentButton, 1);
  }

  @NonNull
  private final ScrollView mboundView0;

  /**
   * Bit 0x1 means the offer changed, 0x2 the request changed and 0x4 everything. Starting at all
   * ones keeps the binding pending until the constructor's invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DetailContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 2 covers the root plus the single id-mapped view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private DetailContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[1]);
    this.mboundView0 = (ScrollView) bindings[0];
    // Clears the tag that marked the root for mapBindings; setRootTag then links the root view to
    // this binding so it can be found from that view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of OR-ing, so any pending offer or request bits are replaced by the single
      // everything bit.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 6 is accepted, and its value is cast to CarBodyOfferRequest, so a value of another
    // type throws ClassCastException; any other id returns false.
    if (6 == variableId) {
      setRequest((CarBodyOfferRequest) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOffer(@Nullable CompanyOffer offer) {
    this.mOffer = offer;
    synchronized(this) {
      // For example, after a bind has cleared the flags, setOffer leaves 0x1 and a following
      // setRequest makes it 0x3.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setRequest(@Nullable CarBodyOfferRequest request) {
    this.mRequest = request;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clears every bit, 0x4 included, so hasPendingBindings turns false; mOffer and mRequest are
      // not pushed into any view.
      mDirtyFlags = 0;
    }
  }
}

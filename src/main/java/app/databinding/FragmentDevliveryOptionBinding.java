/*
 * Binds a NestedScrollView-rooted address form and passes its views to
 * FragmentDeliveryOptionsBinding as typed fields: a button, province and city picker containers,
 * text fields for the address and postal code, text views for the city and province, and an
 * address container. No variables or observed fields exist, so a bind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import ir.mimelin.android.R;

/**
 * The binding class of layout fragment_devlivery_option: views by id, the root by its tag.
 */
public class FragmentDevliveryOptionBinding extends FragmentDeliveryOptionsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Province and city each have two views: the pickers at slots 8 and 2 are FrameLayouts, while
    // the fields at slots 6 and 4 are TextViews. Keep the two kinds apart when editing the casts.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.button, 1);
    sViewsWithIds.put(R.id.cityPicker, 2);
    sViewsWithIds.put(R.id.fieldAddress, 3);
    sViewsWithIds.put(R.id.fieldCity, 4);
    sViewsWithIds.put(R.id.fieldPostalCode, 5);
    sViewsWithIds.put(R.id.fieldProvince, 6);
    sViewsWithIds.put(R.id.llAdress, 7);
    sViewsWithIds.put(R.id.provincePicker, 8);
  }

  /**
   * The layout root must be a NestedScrollView, or the cast in the constructor throws
   * ClassCastException.
   */
  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentDevliveryOptionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 9 slots are the root plus eight ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentDevliveryOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 4 (fieldCity) and slot 6 (fieldProvince) are plain TextViews, while slots 3 and 5 are
    // TextInputEditText; each cast must match the view type in the layout.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[1]
        , (FrameLayout) bindings[2]
        , (TextInputEditText) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (TextInputEditText) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (LinearLayout) bindings[7]
        , (FrameLayout) bindings[8]);
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    // Clears the root's marker tag; setRootTag then links the root view to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Stays 0x1 until the scheduled executeBindings clears it.
      mDirtyFlags = 0x1L;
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
    // Returns true for any id without storing anything.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}

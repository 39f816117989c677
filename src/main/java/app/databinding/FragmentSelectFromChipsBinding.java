/*
 * Binds a chip selection layout with a LinearLayout root and passes its confirm button, ChipGroup,
 * description and title to ChipFilterBinding as typed fields. It holds no variables. Its one dirty
 * bit is set during construction and cleared by the first executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import ir.mimelin.android.R;

/**
 * The binding class of layout fragment_select_from_chips: views by id, the root by its tag.
 */
public class FragmentSelectFromChipsBinding extends ChipFilterBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 4 must match the superclass parameter order: button, chip group, description,
    // title.
    sViewsWithIds.put(R.id.btnConfirm, 1);
    sViewsWithIds.put(R.id.flex, 2);
    sViewsWithIds.put(R.id.tvDescription, 3);
    sViewsWithIds.put(R.id.tvTitle, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Stays all ones until the constructor's invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentSelectFromChipsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 5 slots are the root plus four ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentSelectFromChipsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The description at slot 3 is cast to AppCompatTextView, a narrower type than the title's
    // TextView, so a plain TextView with id tvDescription would fail this cast.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[1]
        , (ChipGroup) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (TextView) bindings[4]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's marker tag; setRootTag then links the root view to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Returns true for any id without storing anything.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only the flag is reset; no view is updated.
      mDirtyFlags = 0;
    }
  }
}

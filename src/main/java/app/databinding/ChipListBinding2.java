/*
 * Binds the internet package layout. A chip group, a recycler view and a horizontal scroll
 * container are mapped to slots 1 to 3 and passed to ChipListBinding, and the root FrameLayout is
 * kept here. The binding carries no variables, so rebinding only clears its dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.chip.ChipGroup;
import ir.mimelin.android.R;

/**
 * The binding class of layout activity_internet_package: views by id, the root by its tag.
 */
public class ChipListBinding2 extends ChipListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The slot numbers line up with the casts in the constructor; slot 0 belongs to the root.
    sViewsWithIds.put(R.id.chipGroup, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
    sViewsWithIds.put(R.id.scrollContainer, 3);
  }

  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ChipListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root plus the three ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ChipListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // For example, R.id.recyclerView is slot 2 and is cast to RecyclerView; a mismatch between
    // layout and cast throws a ClassCastException here.
    super(bindingComponent, root, 0
        , (ChipGroup) bindings[1]
        , (RecyclerView) bindings[2]
        , (HorizontalScrollView) bindings[3]);
    // The root must be a FrameLayout, since slot 0 is cast to that type.
    this.mboundView0 = (FrameLayout) bindings[0];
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
    // Stays true from construction until executeBindings resets the flags.
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any id without storing it, because no variable fields exist.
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
      mDirtyFlags = 0;
    }
  }
}

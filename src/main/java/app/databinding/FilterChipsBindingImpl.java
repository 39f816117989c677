/*
 * Locates the views of the filter chip layout without binding any data. It maps ids to a 12-slot
 * array, passes the typed views to FilterChipsBinding and keeps the root FrameLayout itself. There
 * are no variables or bound expressions, so dirty tracking comes down to one bit that
 * invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FilterChipsBindingImpl extends FilterChipsBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot, 1 to 11; slot 0 is the root FrameLayout, which is filled
   * without an id entry.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362460, 1);
    sViewsWithIds.put(2131362253, 2);
    sViewsWithIds.put(2131362252, 3);
    sViewsWithIds.put(2131362215, 4);
    sViewsWithIds.put(2131362249, 5);
    sViewsWithIds.put(2131362250, 6);
    sViewsWithIds.put(2131362251, 7);
    sViewsWithIds.put(2131362254, 8);
    sViewsWithIds.put(2131362962, 9);
    sViewsWithIds.put(2131362686, 10);
    sViewsWithIds.put(2131363209, 11);
  }

  @NonNull
  public final FrameLayout rootFrame;

  public long dirtyFlags = -1;

  public FilterChipsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Array size 12 covers slot 0 for the root plus the 11 id entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  public FilterChipsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.chip.ChipGroup) bindings[4]
        , (com.google.android.material.chip.Chip) bindings[5]
        , (com.google.android.material.chip.Chip) bindings[6]
        , (com.google.android.material.chip.Chip) bindings[7]
        , (com.google.android.material.chip.Chip) bindings[3]
        , (com.google.android.material.chip.Chip) bindings[2]
        , (com.google.android.material.chip.Chip) bindings[8]
        , (android.widget.HorizontalScrollView) bindings[1]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.TextView) bindings[11]
        );
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    // The root is the only view mapped without an id, so only its tag is cleared.
    this.rootFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag; it keeps hasPendingBindings true until the next executeBindings.
        dirtyFlags = 0x1L;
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
    // No variables exist, so nothing is stored and true is returned for any id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Nothing is bound, so a pass only clears the pending bit.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}

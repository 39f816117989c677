/*
 * Builds the concrete operator-form binding. mapBindings walks the inflated tree into a 12-slot
 * array. The second constructor casts each slot into the parent's fields, keeps slot 0 as the root
 * ConstraintLayout and marks the binding dirty. No variables or observable fields exist here, so
 * pendingFlags only moves between the invalidate value and zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class OperatorFormBindingImpl2 extends OperatorFormBinding2 {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362957, 1);
    sViewsWithIds.put(2131362384, 2);
    sViewsWithIds.put(2131362063, 3);
    sViewsWithIds.put(2131363171, 4);
    sViewsWithIds.put(2131362939, 5);
    sViewsWithIds.put(2131362277, 6);
    sViewsWithIds.put(2131362185, 7);
    sViewsWithIds.put(2131362335, 8);
    sViewsWithIds.put(2131362190, 9);
    sViewsWithIds.put(2131362419, 10);
    sViewsWithIds.put(2131362069, 11);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true until the constructor's
   * invalidateAll replaces the value with 0x1.
   */
  public long pendingFlags = -1L;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public OperatorFormBindingImpl2(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 12 is the array length, one slot for each index from 0 to 11 read below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  public OperatorFormBindingImpl2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from field order. For example, firstButton comes from slot 3,
    // secondButton from 11, secondInput from 2 and scrollView from 1. Each cast must match the
    // inflated view in that slot, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[3]
        , (com.google.android.material.button.MaterialButton) bindings[11]
        , (ir.mimelin.android.widget.OperatorData) bindings[7]
        , (ir.mimelin.android.widget.OperatorData) bindings[9]
        , (android.view.View) bindings[6]
        , (ir.mimelin.android.widget.CustomEditText) bindings[8]
        , (ir.mimelin.android.widget.CustomEditText) bindings[2]
        , (android.widget.FrameLayout) bindings[10]
        , (ir.mimelin.android.widget.OperatorListRadioGroup) bindings[5]
        , (androidx.core.widget.NestedScrollView) bindings[1]
        , (ir.mimelin.android.widget.ListItemView) bindings[4]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flag and requests a rebind, so executeBindings runs once even though there is
    // nothing to bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Written under the instance lock, like the read in hasPendingBindings and the reset in
        // executeBindings.
        pendingFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
        return variableSet;
  }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
    }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only clears the flag, so hasPendingBindings turns false after a pass. No view is written.
      pendingFlags = 0;
    }
  }
}

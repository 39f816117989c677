/*
 * Builds the concrete binding for ToolbarBinding. mapBindings fills a nine-slot array, and the
 * constructor casts each slot to its view type and hands all nine, slot 0 included, to the parent
 * constructor. It then clears rootLayout's tag, attaches itself to root and marks itself dirty.
 * Without variables or observable fields, executeBindings only clears pendingFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ToolbarBindingImpl extends ToolbarBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Keys are paired with bindings slots 1 to 8. Slot 0, the LinearLayout, is not listed.
    sViewsWithIds.put(2131362719, 1);
    sViewsWithIds.put(2131362536, 2);
    sViewsWithIds.put(2131363228, 3);
    sViewsWithIds.put(2131363245, 4);
    sViewsWithIds.put(2131363243, 5);
    sViewsWithIds.put(2131363029, 6);
    sViewsWithIds.put(2131362913, 7);
    sViewsWithIds.put(2131362215, 8);
  }

  /**
   * Every bit set until invalidateAll in the constructor replaces the value with 0x1.
   */
  public long pendingFlags = -1L;

  public ToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 slots, indices 0 to 8, all read by the constructor below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are not in slot order: slot 8, the ChipGroup, goes first, and slot 0, the
    // LinearLayout, goes fifth. Every cast must match the inflated view in that slot, or
    // construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (com.google.android.material.chip.ChipGroup) bindings[8]
        , (android.widget.ImageView) bindings[2]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
        , (android.widget.RadioGroup) bindings[7]
        , (android.widget.LinearLayout) bindings[0]
        , (com.google.android.material.slider.Slider) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    // Runs after super returns, so any field the parent constructor assigns is already set here.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Queues one pass of executeBindings, which only resets pendingFlags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Held under the instance lock, matching hasPendingBindings and executeBindings.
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
      // Clears the flag so hasPendingBindings turns false. No view is written.
      pendingFlags = 0;
    }
  }
}

/*
 * Binds a list screen to the fields of ListItemsBinding: a button, three ListItemView rows, a
 * title and two divider views. It also adds its own root ConstraintLayout field, rootLayout.
 * mapBindings fills an eight-slot array, with slot 0 for the root and slots 1 to 7 from
 * sViewsWithIds. The base class takes seven of those views, and this class stores the eighth,
 * bindings[0], itself. A rebind is pending while mDirtyFlags, guarded by the lock on this, is
 * non-zero. invalidateAll sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.widget.ListItemView;

public class ItemListBinding extends ListItemsBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public long mDirtyFlags;

  @NonNull
  public final ConstraintLayout rootLayout;

  static {
    sViewsWithIds.put(2131363330, 1);
    sViewsWithIds.put(2131362878, 2);
    sViewsWithIds.put(2131363359, 3);
    sViewsWithIds.put(2131362130, 4);
    sViewsWithIds.put(2131363360, 5);
    sViewsWithIds.put(2131362288, 6);
    sViewsWithIds.put(2131362077, 7);
  }

  public ItemListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public ItemListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base parameter order. For example, bindings[7] is passed as
    // actionButton, bindings[4] as itemOne and bindings[2] as itemThree. Slot 0 is not among them.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[7]
        , (ListItemView) bindings[4]
        , (ListItemView) bindings[6]
        , (ListItemView) bindings[2]
        , (TextView) bindings[1]
        , (View) bindings[3]
        , (View) bindings[5]
        );
    // Sets all bits for the brief span before invalidateAll narrows the value to 0x1.
    this.mDirtyFlags = -1L;
    // Slot 0 holds the root, which none of the base-class parameters takes, so it is cast and kept
    // here. It must be assigned before the tag is cleared on the next line.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Called last, once rootLayout and the root tag are set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag used, since there is nothing to bind beyond the views.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until executeBindings first runs.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Accepts every id as set while storing nothing.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every id, so field changes never trigger a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Marks the binding clean; no values are written to the views.
      mDirtyFlags = 0;
    }
  }
}

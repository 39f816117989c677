/*
 * Locates the views of a layout whose root is a ScrollView, without binding any data. Three ids
 * map to array slots 1 to 3, the root takes slot 0, and all four typed views go to
 * SpannedTextBinding. A single dirty bit set by invalidateAll is cleared by executeBindings
 * without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SpannedTextBindingImpl extends SpannedTextBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362536, 1);
    sViewsWithIds.put(2131363191, 2);
    sViewsWithIds.put(2131362077, 3);
  }

  public long dirtyFlags = -1;

  public SpannedTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root ScrollView at 0 plus the three id entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public SpannedTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ScrollView) bindings[0]
        , (ir.mimelin.android.widget.SpannableTextView) bindings[2]
        );
    // The root ScrollView is the only view mapped without an id, so only its tag is cleared.
    this.scrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag; hasPendingBindings stays true until the next pass clears it.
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
    // This binding holds no variables; true is returned for any id and nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // No views are bound, so a pass only resets the pending bit.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}

/*
 * Binds a dialog layout rooted in a ScrollView to DialogActionsBinding. It passes the confirm
 * button, cancel button and message text to the base class and keeps the root ScrollView in its
 * own field. mapBindings fills a four-slot array, with slot 0 for the root and three keys filling
 * slots 1 to 3. mDirtyFlags, read and written while holding the lock on this, is set by
 * invalidateAll and cleared by executeBindings. No variable or observable field updates the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public class ScrollViewBinding extends DialogActionsBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public long mDirtyFlags;

  @NonNull
  public final ScrollView scrollView;

  static {
    sViewsWithIds.put(2131363244, 1);
    sViewsWithIds.put(2131362109, 2);
    sViewsWithIds.put(2131362095, 3);
  }

  public ScrollViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public ScrollViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in reverse: bindings[3] becomes confirmButton, bindings[2] cancelButton and
    // bindings[1] messageText, matching the base parameter order.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[3]
        , (MaterialButton) bindings[2]
        , (TextView) bindings[1]
        );
    // Sets all bits until invalidateAll, at the end of the constructor, resets the value to 0x1.
    this.mDirtyFlags = -1L;
    // Slot 0 holds the root ScrollView, which the base constructor does not take. It must be
    // assigned before its tag is cleared on the next line.
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    setRootTag(root);
    // Runs once the field and root tag are set, so the requested rebind sees a complete binding.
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
      // True until executeBindings has run since the last invalidateAll.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Returns true for any id while storing nothing.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so this always returns false.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clears the flag; no view values are set.
      mDirtyFlags = 0;
    }
  }
}

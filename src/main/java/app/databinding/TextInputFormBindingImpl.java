/*
 * Builds the concrete text-input binding. mapBindings fills a six-slot array from the inflated
 * tree. The second constructor casts slots 1 to 5 into the parent's fields and keeps slot 0 as the
 * root ConstraintLayout. No variables are bound, so the rebind cycle only sets pendingFlags and
 * clears it again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextInputFormBindingImpl extends TextInputFormBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Keys are paired with slots 1 to 5 of the bindings array. Slot 0 is absent because it is read
    // as the root.
    sViewsWithIds.put(2131363289, 1);
    sViewsWithIds.put(2131363109, 2);
    sViewsWithIds.put(2131363108, 3);
    sViewsWithIds.put(2131363110, 4);
    sViewsWithIds.put(2131362077, 5);
  }

  /**
   * Every bit set, so a pending rebind is reported until invalidateAll stores 0x1.
   */
  public long pendingFlags = -1L;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public TextInputFormBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is the slot count, indices 0 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public TextInputFormBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots map out of order: submitButton is 5, inputField 3, inputLayout 2, container 4 and
    // captionText 1. A mismatched cast throws ClassCastException during construction.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[5]
        , (com.google.android.material.textfield.TextInputEditText) bindings[3]
        , (com.google.android.material.textfield.TextInputLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root view's tag once mapBindings has run. setRootTag then ties this binding to
    // root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Forces one pass of executeBindings, which here only resets the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      // Resetting to zero is the only work. It makes hasPendingBindings return false.
      pendingFlags = 0;
    }
  }
}

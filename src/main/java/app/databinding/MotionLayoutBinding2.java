/*
 * Binds a layout whose only bound view is its root MotionLayout, passed to MotionLayoutBinding as
 * motionLayout. No id table or variables are involved. mapBindings gets a null sViewsWithIds and a
 * count of 1, so the array holds just the root at slot 0. mDirtyFlags, guarded by the lock on
 * this, is set by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MotionLayoutBinding2 extends MotionLayoutBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  public long mDirtyFlags;

  public MotionLayoutBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Count 1 matches the single root slot used by the constructor below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public MotionLayoutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    // bindings[0] is the root and must be a MotionLayout for this cast to succeed.
    super(bindingComponent, root, 0
        , (MotionLayout) bindings[0]
        );
    // Sets all bits until invalidateAll narrows the value to 0x1.
    this.mDirtyFlags = -1L;


    // motionLayout is set by the super call, so the tag can only be cleared after it runs.
    this.motionLayout.setTag(null);
    setRootTag(root);
    // Called last, once the field and root tag are in place.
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
      // True from construction until executeBindings runs.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Every id is accepted as set without storing a value.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no fields are observed.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only marks the binding clean.
      mDirtyFlags = 0;
    }
  }
}

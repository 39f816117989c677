/*
 * Binds a card layout's views to the fields of ConstraintCardBindingBase: a root FrameLayout, a
 * ConstraintLayout, an image, a linear layout and five text views. No variables are bound.
 * mapBindings fills a nine-slot array, with slot 0 for the root and slots 1 to 8 from
 * sViewsWithIds. The array constructor then casts each slot in the base constructor's parameter
 * order. A single long, mDirtyFlags, guarded by the lock on this, marks whether a rebind is
 * pending. invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.mimelin.android.R;

public class ConstraintCardBinding extends ConstraintCardBindingBase {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public long mDirtyFlags;

  static {
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(2131362547, 2);
    sViewsWithIds.put(2131363179, 3);
    sViewsWithIds.put(2131363184, 4);
    sViewsWithIds.put(2131363269, 5);
    sViewsWithIds.put(2131363215, 6);
    sViewsWithIds.put(2131362687, 7);
    sViewsWithIds.put(2131363226, 8);
  }

  public ConstraintCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public ConstraintCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    // The arguments follow the base parameter order, not the slot order. For example, bindings[7]
    // (the LinearLayout) comes before bindings[3]. Every slot from 0 to 8 is used exactly once.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[0]
        , (ConstraintLayout) bindings[1]
        , (ImageView) bindings[2]
        , (LinearLayout) bindings[7]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[8]
        , (TextView) bindings[5]
        );
    // Sets all bits, then invalidateAll below narrows the value to 0x1.
    this.mDirtyFlags = -1L;


    // rootView is the FrameLayout from bindings[0], assigned by the super call; clearing its
    // binding tag needs that field to be set first.
    this.rootView.setTag(null);
    setRootTag(root);
    // Comes after setRootTag so that the requested rebind finds a binding already linked to its
    // root.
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
    // Any value other than 0 means invalidateAll ran and executeBindings has not run since.
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // No variables are declared, so every id is accepted as set and nothing is stored.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so this returns false for every id.
    return false;
  }

  @Override
  public void executeBindings() {
    // Nothing is written to the views; the only effect is to mark the binding clean.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}

/*
 * Binds a list layout to the fields of ListLayoutBinding: two buttons, two images, a root
 * LinearLayout, a FrameLayout, two RelativeLayouts and two RecyclerViews. No variables are bound.
 * mapBindings fills a ten-slot array, with the root at slot 0 and nine keys filling slots 1 to 9.
 * The array constructor casts each slot into the base constructor's parameter order. mDirtyFlags,
 * read and written under the lock on this, records whether a rebind is owed. invalidateAll sets it
 * and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public class MainListBinding extends ListLayoutBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public long mDirtyFlags;

  static {
    sViewsWithIds.put(2131362720, 1);
    sViewsWithIds.put(2131362953, 2);
    sViewsWithIds.put(2131362526, 3);
    sViewsWithIds.put(2131362963, 4);
    sViewsWithIds.put(2131362954, 5);
    sViewsWithIds.put(2131362543, 6);
    sViewsWithIds.put(2131362968, 7);
    sViewsWithIds.put(2131362105, 8);
    sViewsWithIds.put(2131362068, 9);
  }

  public MainListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 is the root slot plus the nine table slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public MainListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The cast order is the base parameter order. For example, bindings[9] and bindings[8] become
    // the two MaterialButtons, and bindings[4] and bindings[7] the two RecyclerViews. Each slot's
    // cast must match the view type found there.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[9]
        , (MaterialButton) bindings[8]
        , (ImageView) bindings[3]
        , (ImageView) bindings[6]
        , (LinearLayout) bindings[0]
        , (FrameLayout) bindings[1]
        , (RelativeLayout) bindings[2]
        , (RelativeLayout) bindings[5]
        , (RecyclerView) bindings[4]
        , (RecyclerView) bindings[7]
        );
    // Sets every bit until invalidateAll resets the value to 0x1 a few lines later.
    this.mDirtyFlags = -1L;


    // containerLinear is the root LinearLayout from bindings[0], set by the super call, so its tag
    // can only be cleared after that call.
    this.containerLinear.setTag(null);
    setRootTag(root);
    // Comes after the root tag is set, so the rebind request applies to a linked binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is used, as there are no variables to track separately.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True until executeBindings runs after construction or after any invalidateAll.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Reports any variable id as set without storing a value.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false, since no observable fields are registered.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only resets the flag; the views receive no values here.
      mDirtyFlags = 0;
    }
  }
}

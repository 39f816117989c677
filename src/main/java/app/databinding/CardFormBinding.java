/*
 * Ties a scrolling form's views to the fields of ScrollFormBinding: a button, card, chip group,
 * two dividers, radio group, scroll view and three text views. It has no variables or observable
 * fields to push into them. The root-only constructor has mapBindings collect the views into a
 * ten-slot array. The array constructor then casts each slot into the base-class field.
 * mDirtyFlags records whether a rebind is still owed: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reads it, each while holding the lock on this.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import ir.mimelin.android.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

public class CardFormBinding extends ScrollFormBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public long mDirtyFlags;

  static {
    sViewsWithIds.put(2131363268, 1);
    sViewsWithIds.put(2131362173, 2);
    sViewsWithIds.put(2131363289, 3);
    sViewsWithIds.put(R.id.line1, 4);
    sViewsWithIds.put(2131362937, 5);
    sViewsWithIds.put(2131362653, 6);
    sViewsWithIds.put(2131363203, 7);
    sViewsWithIds.put(2131362215, 8);
    sViewsWithIds.put(2131362077, 9);
  }

  public CardFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 10 covers the root slot plus the nine slots filled from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public CardFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view found at that slot. For example, the key put at slot 9 ends up
    // in bindings[9] and is passed first, as the MaterialButton. Changing the table without
    // changing these casts fails here with a ClassCastException.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[9]
        , (MaterialCardView) bindings[2]
        , (ChipGroup) bindings[8]
        , (View) bindings[4]
        , (View) bindings[6]
        , (RadioGroup) bindings[5]
        , (NestedScrollView) bindings[0]
        , (TextView) bindings[7]
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        );
    // Sets every bit until invalidateAll, called at the end of the constructor, narrows the value
    // to 0x1.
    this.mDirtyFlags = -1L;


    // The scrollView field is set by the super call above, which is why this line must come after
    // it; the call clears the view's binding tag now that the view is held in a field.
    this.scrollView.setTag(null);
    // Links this binding to the root view so that lookups from the root find it.
    setRootTag(root);
    // Runs last, once every field is assigned, so the rebind it requests sees a fully built
    // binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Every read and write of the 64-bit flag field locks on this. Without the lock,
    // hasPendingBindings on another thread could read a half-written long.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // No variables exist here, so any variable id is accepted and reported as set without
      // storing anything.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so no change ever asks for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    // Only clears the pending flag, because no expressions write to the views; after this call
    // hasPendingBindings returns false until invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}

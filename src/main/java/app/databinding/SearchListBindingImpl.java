/*
 * Binds the root LinearLayout of its layout and three views found by id (address field, results
 * list, search button) into the fields of SearchListBinding. No variables or observable fields are
 * bound, so the dirty flag only drives an empty rebind. The constructor maps the views, tags the
 * root and then calls invalidateAll, which schedules executeBindings to clear the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import ir.mimelin.android.R;

/**
 * The binding class of layout fragment_bime_bazaar_user_documents: views by id, the root by its tag.
 */
public class SearchListBindingImpl extends SearchListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Gives each id its slot in the array from mapBindings; slot 0 is the root, so fieldAddress
    // lands in 1, resultsList in 2 and searchButton in 3, matching the casts in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fieldAddress, 1);
    sViewsWithIds.put(R.id.resultsList, 2);
    sViewsWithIds.put(R.id.searchButton, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set so hasPendingBindings reports true even before the constructor has
   * run invalidateAll.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public SearchListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private SearchListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of observed local fields, which is why onFieldChange has nothing to react
    // to.
    super(bindingComponent, root, 0
        , (TextInputEditText) bindings[1]
        , (RecyclerView) bindings[2]
        , (MaterialButton) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}

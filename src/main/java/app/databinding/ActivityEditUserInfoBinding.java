/*
 * Binds the edit-user-info layout. The constructor collects the root and seven id-tagged views
 * into an array, hands the typed views to EditFormBinding and marks the binding dirty. The layout
 * has no variables or observed fields, so a rebind pass only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import ir.mimelin.android.R;
import ir.mimelin.android.widget.CustomEditText;
import ir.mimelin.android.widget.CustomToolbar;

/**
 * The binding class of layout activity_edit_user_info: views by id, the root by its tag.
 */
public class ActivityEditUserInfoBinding extends EditFormBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is reserved for the root, which is
    // why numbering starts at 1.
    sViewsWithIds.put(R.id.submitButton, 1);
    sViewsWithIds.put(R.id.firstEditText, 2);
    sViewsWithIds.put(R.id.secondEditText, 3);
    sViewsWithIds.put(R.id.thirdEditText, 4);
    sViewsWithIds.put(R.id.firstContainer, 5);
    sViewsWithIds.put(R.id.secondContainer, 6);
    sViewsWithIds.put(R.id.toolbar, 7);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits start set, so the binding counts as dirty until the constructor's invalidateAll
   * narrows the flags to one bit.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityEditUserInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the array size: the root plus the seven ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityEditUserInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the slot numbers; for example, R.id.toolbar is slot 7 and arrives as the
    // CustomToolbar. Changing a view's type in the layout without changing its cast here fails at
    // construction with a ClassCastException.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[1]
        , (CustomEditText) bindings[2]
        , (CustomEditText) bindings[3]
        , (CustomEditText) bindings[4]
        , (FrameLayout) bindings[5]
        , (FrameLayout) bindings[6]
        , (CustomToolbar) bindings[7]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's plain layout tag is cleared, and setRootTag then attaches this binding to the
    // root so it can be fetched back from the view.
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
    // Every id is accepted and ignored, since this class has no variable fields to store.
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
      // Nothing is bound, so clearing the flags just makes hasPendingBindings return false until
      // the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}

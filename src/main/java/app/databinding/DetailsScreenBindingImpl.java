/*
 * Binds a layout with a FrameLayout root to eight child views found by id, and hands them to the
 * superclass as typed fields. It holds no variables and watches no fields. Construction maps the
 * views, clears the root's marker tag, attaches the binding to the root and schedules a first
 * bind. That bind only clears the single dirty bit.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.button.MaterialButton;
import ir.mimelin.android.R;

/**
 * The binding class of layout fragment_my_ids: views by id, the root by its tag.
 */
public class DetailsScreenBindingImpl extends DetailsScreenBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each id maps to the slot of the bindings array that the constructor casts, so the slot
    // numbers must follow the superclass constructor's parameter order; for example, slot 5
    // becomes the RecyclerView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.contentContainer, 1);
    sViewsWithIds.put(R.id.emptyText, 2);
    sViewsWithIds.put(R.id.item, 3);
    sViewsWithIds.put(R.id.ivBanner, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
    sViewsWithIds.put(R.id.refreshLayout, 6);
    sViewsWithIds.put(R.id.submitButton, 7);
    sViewsWithIds.put(R.id.titleText, 8);
  }

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Stays all ones until the constructor's invalidateAll sets it to 0x1, the only bit this class
   * uses.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DetailsScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 9 slots are the root at 0 plus the eight ids at 1 to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private DetailsScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A view whose type differs from its cast, such as a slot 6 that is not a SwipeRefreshLayout,
    // throws ClassCastException here; an id missing from the layout leaves its slot null and
    // passes null on.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (TextView) bindings[2]
        , (LinearLayout) bindings[3]
        , (ImageView) bindings[4]
        , (RecyclerView) bindings[5]
        , (SwipeRefreshLayout) bindings[6]
        , (MaterialButton) bindings[7]
        , (TextView) bindings[8]);
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the marker tag mapBindings used to find the root, before setRootTag links the root
    // view to this binding.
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
    // Returns true for any id without storing anything.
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
      // Only resets the flag; there are no expressions to push into views.
      mDirtyFlags = 0;
    }
  }
}

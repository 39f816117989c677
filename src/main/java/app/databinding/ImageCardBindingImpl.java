/*
 * Binds a LinearLayout row holding a left image, a label and a right image, and passes them to
 * ImageCardBinding as typed fields. There are no variables, so the scheduled bind only clears the
 * dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import ir.mimelin.android.R;

/**
 * The binding class of layout item_upload_file: views by id, the root by its tag.
 */
public class ImageCardBindingImpl extends ImageCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // ivImage, labelText and rightImage go to slots 1, 2 and 3, the order of the three constructor
    // arguments. Both images are ImageViews, so swapping their slots still casts without error but
    // wires each field to the other view.
    sViewsWithIds.put(R.id.ivImage, 1);
    sViewsWithIds.put(R.id.labelText, 2);
    sViewsWithIds.put(R.id.rightImage, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Stays all ones until invalidateAll in the constructor sets it to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ImageCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 4 slots are the root plus three ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ImageCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (ImageView) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's marker tag before setRootTag links the root view to this binding.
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
    // Returns true for any id; nothing is stored.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Ends the pending state without changing any view.
      mDirtyFlags = 0;
    }
  }
}

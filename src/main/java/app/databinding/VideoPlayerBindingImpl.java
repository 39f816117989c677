/*
 * Builds the concrete video-player binding. mapBindings fills a five-slot array, the constructor
 * casts each slot into the parent's fields with slot 0 as the root FrameLayout, and invalidateAll
 * marks the binding dirty. No variables are bound, so executeBindings only clears pendingFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class VideoPlayerBindingImpl extends VideoPlayerBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Keys are paired with slots 1 to 4. Slot 0, the root, is not listed.
    sViewsWithIds.put(2131362719, 1);
    sViewsWithIds.put(2131363357, 2);
    sViewsWithIds.put(2131362554, 3);
    sViewsWithIds.put(2131362903, 4);
  }

  /**
   * Every bit set until the constructor's invalidateAll stores 0x1.
   */
  public long pendingFlags = -1L;

  public VideoPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 is the slot count, indices 0 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // container is slot 0, the root FrameLayout. logoImage comes from slot 3, toolbar from 1,
    // progressBar from 4 and videoView from 2. A mismatched cast throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (ir.mimelin.android.widget.CustomToolbar) bindings[1]
        , (android.widget.ProgressBar) bindings[4]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.VideoView) bindings[2]
        );
    // container is the root here, so its tag is cleared before setRootTag ties this binding to
    // root.
    this.container.setTag(null);
    setRootTag(root);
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
      // Only resets the flag, so hasPendingBindings turns false after one pass.
      pendingFlags = 0;
    }
  }
}

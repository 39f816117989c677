/*
 * Binds a settings panel to the fields of SettingsContentBindingBase: one button, six images, a
 * frame container, a radio group with two radio buttons, a root FrameLayout and four text views.
 * The root-only constructor has mapBindings build a sixteen-slot array. Slot 0 holds the root and
 * slots 1 to 15 come from sViewsWithIds. The array constructor hands these to the base constructor
 * in its own parameter order. mDirtyFlags, read and written under the lock on this, is set by
 * invalidateAll and cleared by executeBindings. No variable or observable field feeds the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

public class ContentSettingsBinding extends SettingsContentBindingBase {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public long mDirtyFlags;

  static {
    sViewsWithIds.put(2131363289, 1);
    sViewsWithIds.put(2131362913, 2);
    sViewsWithIds.put(2131362922, 3);
    sViewsWithIds.put(2131362972, 4);
    sViewsWithIds.put(2131362834, 5);
    sViewsWithIds.put(2131362557, 6);
    sViewsWithIds.put(2131363261, 7);
    sViewsWithIds.put(2131362551, 8);
    sViewsWithIds.put(2131362556, 9);
    sViewsWithIds.put(2131363242, 10);
    sViewsWithIds.put(2131362550, 11);
    sViewsWithIds.put(2131362555, 12);
    sViewsWithIds.put(2131363223, 13);
    sViewsWithIds.put(2131362549, 14);
    sViewsWithIds.put(2131362077, 15);
  }

  public ContentSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 covers the root slot plus the fifteen table slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  public ContentSettingsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The argument order differs from the slot order. bindings[15] goes first as the
    // MaterialButton, and the image slots are passed as 14, 11, 8, 12, 9, 6. bindings[0], the
    // root, appears as the eleventh argument. Each cast must match the view type at its slot, or
    // construction fails with a ClassCastException.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[15]
        , (ImageView) bindings[14]
        , (ImageView) bindings[11]
        , (ImageView) bindings[8]
        , (ImageView) bindings[12]
        , (ImageView) bindings[9]
        , (ImageView) bindings[6]
        , (FrameLayout) bindings[5]
        , (RadioGroup) bindings[2]
        , (MaterialRadioButton) bindings[3]
        , (FrameLayout) bindings[0]
        , (MaterialRadioButton) bindings[4]
        , (TextView) bindings[13]
        , (TextView) bindings[10]
        , (TextView) bindings[7]
        , (TextView) bindings[1]
        );
    // Sets every bit for the span before invalidateAll resets the value to 0x1.
    this.mDirtyFlags = -1L;


    // rootView refers to the FrameLayout from bindings[0], which the super call assigns; the tag
    // is cleared after that assignment.
    this.rootView.setTag(null);
    setRootTag(root);
    // Runs after every field and the root tag are set, so the rebind request works on a complete
    // binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses only bit 0, since there are no variables that would need their own bits.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true from construction until the first executeBindings call.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Returns true for any id, even though no variable is stored.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable fields are registered.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag is all this does, because no binding expressions exist.
      mDirtyFlags = 0;
    }
  }
}

/*
 * Binds a question layout with a LinearLayout root and passes its views to RadioOptionsBinding as
 * typed fields: an action button, a RadioGroup holding three MaterialRadioButtons, and a title. It
 * has no variables and watches no fields, so the bind scheduled at construction only clears the
 * dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import ir.mimelin.android.R;

/**
 * The binding class of layout fragment_had_insurance: views by id, the root by its tag.
 */
public class RadioOptionsBinding2 extends RadioOptionsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.actionButton, 1);
    // Slot 2 is the RadioGroup and slots 3 to 5 are the three radio buttons new_car, expired and
    // never, in the order the superclass constructor takes them.
    sViewsWithIds.put(R.id.optionGroup, 2);
    sViewsWithIds.put(R.id.new_car, 3);
    sViewsWithIds.put(R.id.expired, 4);
    sViewsWithIds.put(R.id.never, 5);
    sViewsWithIds.put(R.id.titleText, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Stays all ones until the constructor's invalidateAll sets it to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public RadioOptionsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 7 slots are the root plus six ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private RadioOptionsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 3 to 5 share one type, so their order decides which field each button becomes; a view
    // of another type in any slot throws ClassCastException.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[1]
        , (RadioGroup) bindings[2]
        , (MaterialRadioButton) bindings[3]
        , (MaterialRadioButton) bindings[4]
        , (MaterialRadioButton) bindings[5]
        , (TextView) bindings[6]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's marker tag; setRootTag then links the root view to this binding.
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
    // Returns true for any id, though nothing is stored.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resets the flag, which is the entire bind.
      mDirtyFlags = 0;
    }
  }
}

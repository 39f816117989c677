/*
 * Binds a ScrollView-rooted form of fourteen views and hands them to FormBinding2 as typed fields:
 * seven TextInputEditText fields, a submit button, a container view and five TextInputLayouts. It
 * has no variables, and the bind the constructor schedules only clears the dirty flag. The slot
 * numbering is the contract between the id map and the superclass constructor's argument order.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ir.mimelin.android.R;

/**
 * The binding class of layout fragment_insurance_user_info: views by id, the root by its tag.
 */
public class FormBindingImpl2 extends FormBinding2 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots do not follow the on-screen grouping: the text fields come first at 1 to 7, then the
    // button and the container at 8 and 9, then the TextInputLayouts at 10 to 14. The casts below
    // rely on exactly this numbering.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.addressInput, 1);
    sViewsWithIds.put(R.id.emailInput, 2);
    sViewsWithIds.put(R.id.fieldDay, 3);
    sViewsWithIds.put(R.id.fieldMonth, 4);
    sViewsWithIds.put(R.id.fieldNationalId, 5);
    sViewsWithIds.put(R.id.fieldPhone, 6);
    sViewsWithIds.put(R.id.fieldYear, 7);
    sViewsWithIds.put(R.id.submitButton, 8);
    // container is cast to plain View, so any view type may carry this id.
    sViewsWithIds.put(R.id.container, 9);
    sViewsWithIds.put(R.id.tilYear, 10);
    sViewsWithIds.put(R.id.tilMonth, 11);
    sViewsWithIds.put(R.id.tilDay, 12);
    sViewsWithIds.put(R.id.cityLayout, 13);
    sViewsWithIds.put(R.id.tilPhone, 14);
  }

  @NonNull
  private final ScrollView mboundView0;

  /**
   * Stays all ones until invalidateAll in the constructor sets it to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FormBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 slots are the root plus the fourteen ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private FormBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // For example, bindings[10] is the view with id tilYear and must be a TextInputLayout. An id
    // absent from the layout leaves its slot null, and null is passed on as that field.
    super(bindingComponent, root, 0
        , (TextInputEditText) bindings[1]
        , (TextInputEditText) bindings[2]
        , (TextInputEditText) bindings[3]
        , (TextInputEditText) bindings[4]
        , (TextInputEditText) bindings[5]
        , (TextInputEditText) bindings[6]
        , (TextInputEditText) bindings[7]
        , (MaterialButton) bindings[8]
        , (View) bindings[9]
        , (TextInputLayout) bindings[10]
        , (TextInputLayout) bindings[11]
        , (TextInputLayout) bindings[12]
        , (TextInputLayout) bindings[13]
        , (TextInputLayout) bindings[14]);
    this.mboundView0 = (ScrollView) bindings[0];
    // Clears the root's marker tag before setRootTag links this binding to the root view.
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
      // Only resets the flag, since no expressions exist to evaluate.
      mDirtyFlags = 0;
    }
  }
}

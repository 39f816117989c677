/*
 * Locates the five views of the money transfer form and hands them to FormBinding3. It keeps only
 * the dirty-flag bookkeeping that ViewDataBinding calls. With no variables, executeBindings has
 * nothing to copy and just clears the flags, so a rebind only resets the pending state.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FormBindingImpl3 extends FormBinding3 {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 1 to 4 of the five-entry bindings array. Slot 0 is not listed; it
        // holds the scroll view, whose tag the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362349, 1);
        sViewsWithIds.put(2131362338, 2);
        sViewsWithIds.put(2131362335, 3);
        sViewsWithIds.put(2131362077, 4);
    }

    public FormBindingImpl3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FormBindingImpl3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fields are filled in reverse slot order: slot 4 is the submit button and slot 1 is
        // thirdField.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (ir.mimelin.android.widget.CustomEditText) bindings[3]
            , (ir.mimelin.android.widget.CustomEditText) bindings[2]
            , (ir.mimelin.android.widget.CustomEditText) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            );
        this.scrollView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and requests a rebind, which simply zeroes
        // them.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the flags under the same lock that invalidateAll and hasPendingBindings use, so
        // hasPendingBindings returns false after this pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

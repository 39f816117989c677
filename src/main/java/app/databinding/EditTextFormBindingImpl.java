/*
 * Builds an EditTextFormBinding from an inflated tree: mapBindings fills six slots from the id
 * table, with the second container in slot 0, and the array constructor casts each slot into the
 * base fields. dirtyFlags is the only state; it is set to 1 on construction and by invalidateAll,
 * and is cleared by executeBindings, which updates no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.R;
import ir.mimelin.android.widget.CustomEditText;
import ir.mimelin.android.widget.SpannableTextView;

public class EditTextFormBindingImpl extends EditTextFormBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds.put(R.id.firstContainer, 1);
        sViewsWithIds.put(R.id.inputEditText, 2);
        // The view with id confirmButton fills slot 3, which the constructor passes as saveButton.
        sViewsWithIds.put(R.id.confirmButton, 3);
        sViewsWithIds.put(R.id.cancelButton, 4);
        sViewsWithIds.put(R.id.descriptionText, 5);
    }

    public EditTextFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots cover index 0 plus the five ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludedLayouts, sViewsWithIds));
    }

    public EditTextFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Both MaterialButtons share a type, and so do both LinearLayouts, so swapping slots 3 and
        // 4, or 0 and 1, would assign the wrong view without an exception.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[3], (MaterialButton) bindings[4]
                , (CustomEditText) bindings[2], (LinearLayout) bindings[1]
                , (LinearLayout) bindings[0], (SpannableTextView) bindings[5]);
        // Clears secondContainer's tag before setRootTag stores this binding on root.
        this.secondContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;

}

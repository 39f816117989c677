/*
 * Binds a single-input form layout that has no data variables. The constructor finds the views
 * once and passes them to InputFormBinding. Afterwards only a one-bit dirty flag is kept:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it without touching any
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class FormFieldsBinding extends InputFormBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Keys are view ids and values their slots in the five-slot array. Slot 0 is the root layout,
     * and slots 1 to 4 become titleText, inputLayout, inputField and submitButton, in that order.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363289, 1);
        sViewsWithIds.put(2131363109, 2);
        sViewsWithIds.put(2131363108, 3);
        sViewsWithIds.put(2131362077, 4);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * All bits are set at creation, so hasPendingBindings is true until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public FormFieldsBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    public FormFieldsBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0, (MaterialButton) objects[4],
            (TextInputEditText) objects[3], (TextInputLayout) objects[2], (TextView) objects[1]);
        this.rootLayout = ((ConstraintLayout) objects[0]);
        // Clears the binding marker that mapBindings matched on for the root.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing the value, since executeBindings reads no
        // variable.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only resets the flag; every view keeps whatever the layout gave it.
            this.dirtyFlags = 0L;
        }
    }

}

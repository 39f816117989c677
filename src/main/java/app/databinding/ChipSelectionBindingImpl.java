/*
 * Builds a ChipSelectionBinding from an inflated view tree: mapBindings puts each chip into a slot
 * by its id, slot 0 holds the ChipGroup, and the array constructor casts the slots into the base
 * fields. dirtyFlags is the only state; it is 1 after construction and drops to 0 in
 * executeBindings, which changes no chip.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import ir.mimelin.android.R;

public class ChipSelectionBindingImpl extends ChipSelectionBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their index in the bindings array
    static {
        // Slot numbers run against field order: chipFour is slot 1 and chipOne is slot 3.
        sViewsWithIds.put(R.id.chipFour, 1);
        sViewsWithIds.put(R.id.chipThree, 2);
        sViewsWithIds.put(R.id.chipOne, 3);
        sViewsWithIds.put(R.id.chipTwo, 4);
    }

    public ChipSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots cover index 0 plus the four chip ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludedLayouts, sViewsWithIds));
    }

    public ChipSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // All four chips share one type, so a wrong slot here would assign the wrong chip with no
        // exception; chipOne takes slot 3, chipTwo 4, chipThree 2 and chipFour 1.
        super(bindingComponent, root, 0
                , (Chip) bindings[3], (Chip) bindings[4]
                , (Chip) bindings[2], (Chip) bindings[1]
                , (ChipGroup) bindings[0]);
        // The ChipGroup's tag is cleared before setRootTag stores this binding on root.
        this.chipGroup.setTag(null);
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
        // Any variable is accepted and dropped, and true is returned.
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

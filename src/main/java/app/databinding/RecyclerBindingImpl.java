/*
 * Builds a RecyclerBinding from an inflated tree: mapBindings fills two slots, the RecyclerView by
 * its id in slot 1 and a LinearLayout in slot 0, which this subclass keeps in containerLayout
 * because the base class has no field for it. dirtyFlags is set to 1 at construction and by
 * invalidateAll, and is cleared by executeBindings, which changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.mimelin.android.R;

public class RecyclerBindingImpl extends RecyclerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    /**
     * Read from slot 0 after super returns, so it is null while the superclass constructor runs.
     */
    @NonNull
    public final LinearLayout containerLayout;

    public RecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots cover index 0 and the recyclerView id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludedLayouts, sViewsWithIds));
    }

    public RecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]);
        this.containerLayout = (LinearLayout) bindings[0];
        // Clears the container's tag before setRootTag stores this binding on root.
        this.containerLayout.setTag(null);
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
            // Stays true until executeBindings resets the flags, since construction leaves them at
            // 1.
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

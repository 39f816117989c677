/*
 * Builds a ContainerLayoutBinding from an inflated tree: mapBindings fills a 3-slot array, the two
 * mapped ids take slots 1 and 2, and the FrameLayout arrives in slot 0. The binding has no
 * variables, so dirtyFlags is set to 1 on construction and by invalidateAll, and is cleared by
 * executeBindings without changing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import ir.mimelin.android.R;

public class ContainerLayoutBindingImpl extends ContainerLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their index in the bindings array
    static {
        // Only two ids are listed; the FrameLayout has no entry and is read from slot 0.
        sViewsWithIds.put(R.id.linearContainer, 1);
        sViewsWithIds.put(R.id.fragmentContainer, 2);
    }

    public ContainerLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 covers slot 0 plus indices 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludedLayouts, sViewsWithIds));
    }

    public ContainerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the fragment container and slot 1 the linear layout, matching the table; a
        // cast that does not match the view throws ClassCastException.
        super(bindingComponent, root, 0
                , (FragmentContainerView) bindings[2], (FrameLayout) bindings[0]
                , (LinearLayout) bindings[1]);
        // The frame's tag is cleared before setRootTag stores this binding on root.
        this.frameContainer.setTag(null);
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

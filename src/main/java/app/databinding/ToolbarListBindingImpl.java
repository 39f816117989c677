/*
 * Locates the four views of the user income info layout, passes three of them to
 * ToolbarListBinding, and keeps the linear layout in slot 0 in mboundView0. With no variables,
 * invalidateAll sets the flags to 0x1 and executeBindings only zeroes them. hasPendingBindings is
 * therefore true from construction until the first pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ToolbarListBindingImpl extends ToolbarListBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 1 to 3 of the four-entry bindings array; slot 0, not listed, is
        // the linear layout kept in mboundView0. Slot 2 is the swipe refresh layout and slot 3 the
        // recycler view, which is why the constructor passes them out of slot order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362418, 1);
        sViewsWithIds.put(2131363078, 2);
        sViewsWithIds.put(2131362962, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ToolbarListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ToolbarListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ir.mimelin.android.widget.CustomToolbar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        // The linear layout is not a field of the base type; its tag is cleared before setRootTag
        // records this binding on root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and requests a rebind, which only clears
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
        // Clears the flags under the lock shared with invalidateAll and hasPendingBindings, so the
        // binding stops reporting pending work.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

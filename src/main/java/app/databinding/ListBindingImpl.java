/*
 * Locates the eleven views of a list screen. Ten of them go to HomeScreenBinding in that type's
 * constructor order, and the linear layout in slot 0 is kept in mboundView0. No variables are
 * bound: setVariable stores nothing, and executeBindings only clears the dirty flags that
 * invalidateAll sets to 0x1 before requesting a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListBindingImpl extends HomeScreenBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 1 to 10 of the eleven-entry bindings array. Slot numbers follow
        // this table, not the order the superclass constructor expects.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363153, 1);
        sViewsWithIds.put(2131363078, 2);
        sViewsWithIds.put(2131363240, 3);
        sViewsWithIds.put(2131363210, 4);
        sViewsWithIds.put(2131362355, 5);
        sViewsWithIds.put(2131363225, 6);
        sViewsWithIds.put(2131362089, 7);
        sViewsWithIds.put(2131363224, 8);
        sViewsWithIds.put(2131362667, 9);
        sViewsWithIds.put(2131362962, 10);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 11 is one more than the highest slot, 10; adding a slot to the table
        // requires raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and argument order differ. For example, slot 7 is the button passed first and
        // slot 10 is the recycler view passed fourth, so any table change means rechecking every
        // cast here.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (ir.mimelin.android.widget.SpannableTextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0, absent from the id table, is the linear layout kept only in this class. Its tag
        // is cleared before setRootTag records this binding on root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves bit 0x1 pending until the first executeBindings clears it.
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
        // Nothing is bound, so the pass only zeroes the flags under the lock shared with
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

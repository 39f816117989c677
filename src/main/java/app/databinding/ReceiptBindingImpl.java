/*
 * Locates the twenty-four views of a receipt card and passes all of them to ReceiptBinding, whose
 * constructor takes them in an order unrelated to slot numbers. The card view in slot 0 is the
 * only one whose tag is cleared here. There are no variables, so no view contents are set in this
 * class. executeBindings only zeroes the dirty flags, which invalidateAll sets to 0x1 before
 * requesting a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.mimelin.android.R;

public class ReceiptBindingImpl extends ReceiptBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 1 to 23 of the 24-entry bindings array; slot 0, the card view, is
        // not listed. One key comes from R.id.divider and the others are numeric ids. A new slot
        // here must stay below the array size passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362566, 1);
        sViewsWithIds.put(2131363289, 2);
        sViewsWithIds.put(2131363201, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(2131362312, 5);
        sViewsWithIds.put(2131362528, 6);
        sViewsWithIds.put(2131362666, 7);
        sViewsWithIds.put(2131363187, 8);
        sViewsWithIds.put(2131363188, 9);
        sViewsWithIds.put(2131363255, 10);
        sViewsWithIds.put(2131363256, 11);
        sViewsWithIds.put(2131363197, 12);
        sViewsWithIds.put(2131363198, 13);
        sViewsWithIds.put(2131363257, 14);
        sViewsWithIds.put(2131363258, 15);
        sViewsWithIds.put(2131363262, 16);
        sViewsWithIds.put(2131363263, 17);
        sViewsWithIds.put(2131363297, 18);
        sViewsWithIds.put(2131363298, 19);
        sViewsWithIds.put(2131363275, 20);
        sViewsWithIds.put(2131363267, 21);
        sViewsWithIds.put(2131363173, 22);
        sViewsWithIds.put(2131363174, 23);
    }

    public ReceiptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 24 is one more than the highest slot, 23; adding a slot to the table
        // requires raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    public ReceiptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ReceiptBinding's constructor, not slot order. After the card view come
        // the dividers in slots 4 and 5, images in slots 6 and 1, and the linear layout in slot 7.
        // Then come eighteen text views with scattered slots: 22 and 23 first, 2 near the end.
        // Each cast must match the view at that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (ir.mimelin.android.widget.DividerView) bindings[4]
            , (ir.mimelin.android.widget.DividerView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            );
        // Only the card view's tag is cleared here, before setRootTag records this binding on
        // root.
        this.cardView.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1, so the binding stays pending until executeBindings zeroes them.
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
        // Nothing is bound, so this pass only clears the flags under the lock shared with
        // invalidateAll and hasPendingBindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

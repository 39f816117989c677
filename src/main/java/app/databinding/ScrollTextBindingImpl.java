/*
 * Builds a ScrollTextBinding from an inflated tree: mapBindings fills four slots, three by id and
 * the ScrollView in slot 0, and the array constructor casts each slot into the base fields.
 * dirtyFlags is the only state; it is set to 1 at construction and by invalidateAll, and is
 * cleared by executeBindings, which changes no text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.mimelin.android.R;

public class ScrollTextBindingImpl extends ScrollTextBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their index in the bindings array
    static {
        // messageView is slot 1, titleView 2 and confirmButton 3; slot 0 has no entry.
        sViewsWithIds.put(R.id.messageView, 1);
        sViewsWithIds.put(R.id.titleView, 2);
        sViewsWithIds.put(R.id.confirmButton, 3);
    }

    public ScrollTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots cover index 0 plus the three ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludedLayouts, sViewsWithIds));
    }

    public ScrollTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // titleView and messageView are both TextViews, so swapping slots 1 and 2 would put each
        // view in the other's field with no exception.
        super(bindingComponent, root, 0
                , (Button) bindings[3], (ScrollView) bindings[0]
                , (TextView) bindings[2], (TextView) bindings[1]);
        // The ScrollView's tag is cleared before setRootTag stores this binding on root.
        this.scrollView.setTag(null);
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

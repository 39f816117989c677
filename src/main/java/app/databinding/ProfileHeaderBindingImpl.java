/*
 * Binds a layout made of a Toolbar, image views, text views and nested layouts, none of which
 * depend on data variables. The constructor fills 19 slots with mapBindings and passes them to
 * ProfileHeaderBindingBase in that class's parameter order. After that, only a one-bit dirty flag
 * is tracked: invalidateAll sets it and requests a rebind, and executeBindings clears it without
 * updating any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.mimelin.android.widget.CircleImageView;

public class ProfileHeaderBindingImpl extends ProfileHeaderBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Each view id maps to a slot from 1 to 18, and slot 0 is the root view.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363150, 1);
        sViewsWithIds.put(2131363008, 2);
        sViewsWithIds.put(2131362533, 3);
        sViewsWithIds.put(2131363195, 4);
        sViewsWithIds.put(2131362529, 5);
        sViewsWithIds.put(2131362464, 6);
        sViewsWithIds.put(2131363384, 7);
        sViewsWithIds.put(2131362479, 8);
        sViewsWithIds.put(2131363177, 9);
        sViewsWithIds.put(2131362790, 10);
        sViewsWithIds.put(2131362532, 11);
        sViewsWithIds.put(2131363247, 12);
        sViewsWithIds.put(2131362941, 13);
        sViewsWithIds.put(2131363106, 14);
        sViewsWithIds.put(2131363289, 15);
        sViewsWithIds.put(2131363281, 16);
        sViewsWithIds.put(2131362694, 17);
        sViewsWithIds.put(2131362558, 18);
    }

    /**
     * Starts with all bits set, so a pending rebind is reported before the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public ProfileHeaderBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Nineteen slots: the root plus the eighteen ids above.
        this(component, view, ViewDataBinding.mapBindings(component, view, 19, sIncludes, sViewsWithIds));
    }

    public ProfileHeaderBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // Each slot from 0 to 18 is passed exactly once, in the base constructor's parameter order
        // rather than by slot number. A new view therefore needs both an id entry and an argument
        // at the right position.
        super(component, view, 0, (LinearLayout) objects[6],
            (ImageView) objects[8], (ImageView) objects[5],
            (ImageView) objects[11], (ImageView) objects[3],
            (CircleImageView) objects[18], (LinearLayout) objects[17],
            (ConstraintLayout) objects[10], (LinearLayout) objects[13],
            (LinearLayout) objects[0], (LinearLayout) objects[2], (LinearLayout) objects[14],
            (Toolbar) objects[1], (TextView) objects[9], (TextView) objects[4],
            (TextView) objects[12], (TextView) objects[16], (TextView) objects[15],
            (ConstraintLayout) objects[7]);
        // rootLayout is already assigned by the base constructor at this point, and its binding
        // marker is cleared here.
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
            this.dirtyFlags = 0L;
        }
    }

}

/*
 * Looks up the views of one inflated layout and passes them to the HomeBinding constructor:
 * mapBindings fills a 32-slot array using the id-to-index table, and the second constructor casts
 * each slot to its view type. No variables are bound, so dirtyFlags is the only state:
 * construction and invalidateAll set it to 1 and request a rebind, and executeBindings clears it
 * without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import ir.mimelin.android.R;
import ir.mimelin.android.widget.ItemArrowButton;

public class ArrowGridBinding extends HomeBinding {

    /**
     * Null tells mapBindings that this layout has no included layouts to map.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their index in the bindings array
    static {
        // Each value is the slot that mapBindings fills with that id's view; slot 0 has no entry
        // here and is cast to the ConstraintLayout.
        sViewsWithIds.put(R.id.adContainer, 1);
        sViewsWithIds.put(R.id.balanceLayout, 2);
        sViewsWithIds.put(R.id.balanceWidget, 3);
        sViewsWithIds.put(R.id.accountBtn, 4);
        sViewsWithIds.put(R.id.alertBtn, 5);
        sViewsWithIds.put(R.id.allBtn, 6);
        sViewsWithIds.put(R.id.answerBtn, 7);
        sViewsWithIds.put(R.id.appleAfricaBtn, 8);
        sViewsWithIds.put(R.id.appsBtn, 9);
        sViewsWithIds.put(R.id.blackBtn, 10);
        sViewsWithIds.put(R.id.billBtn, 11);
        sViewsWithIds.put(R.id.blueBtn, 12);
        sViewsWithIds.put(R.id.chargeBtn, 13);
        sViewsWithIds.put(R.id.orangeBtn, 14);
        sViewsWithIds.put(R.id.contentLayout, 15);
        sViewsWithIds.put(R.id.creditBtn, 16);
        sViewsWithIds.put(R.id.headerContainer, 17);
        sViewsWithIds.put(R.id.dataBtn, 18);
        sViewsWithIds.put(R.id.amazingBtn, 19);
        sViewsWithIds.put(R.id.davanghaBtn, 20);
        sViewsWithIds.put(R.id.grizhaBtn, 21);
        sViewsWithIds.put(R.id.animaBtn, 22);
        sViewsWithIds.put(R.id.digikalaBtn, 23);
        sViewsWithIds.put(R.id.basketBtn, 24);
        sViewsWithIds.put(R.id.rahPardakhtBtn, 25);
        sViewsWithIds.put(R.id.amanTelBtn, 26);
        sViewsWithIds.put(R.id.rahBtn, 27);
        sViewsWithIds.put(R.id.digiExpressBtn, 28);
        sViewsWithIds.put(R.id.chabokBtn, 29);
        sViewsWithIds.put(R.id.bottomContainer, 30);
        sViewsWithIds.put(R.id.dynamicFragmentContainerView, 31);
    }

    public ArrowGridBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is one past the highest index in the table, so slots 0 to 31 exist; a new id needs
        // both a table entry and a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludedLayouts, sViewsWithIds));
    }

    public ArrowGridBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow HomeBinding's parameter order, not slot order: R.id.adContainer is slot
        // 1 and becomes the first FrameLayout, while R.id.rahBtn at slot 27 is the first
        // ItemArrowButton. A cast that does not match the view in that slot throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1], (ItemArrowButton) bindings[27]
                , (ItemArrowButton) bindings[25], (ItemArrowButton) bindings[23]
                , (ItemArrowButton) bindings[22], (ItemArrowButton) bindings[20]
                , (ItemArrowButton) bindings[24], (ItemArrowButton) bindings[26]
                , (ItemArrowButton) bindings[21], (ItemArrowButton) bindings[29]
                , (ItemArrowButton) bindings[28], (ItemArrowButton) bindings[18]
                , (ItemArrowButton) bindings[19], (ItemArrowButton) bindings[5]
                , (ItemArrowButton) bindings[6], (ItemArrowButton) bindings[7]
                , (ItemArrowButton) bindings[10], (ItemArrowButton) bindings[4]
                , (ItemArrowButton) bindings[9], (ItemArrowButton) bindings[16]
                , (ItemArrowButton) bindings[15], (FrameLayout) bindings[2]
                , (ImageView) bindings[30], (FragmentContainerView) bindings[31]
                , (ItemArrowButton) bindings[14], (ItemArrowButton) bindings[8]
                , (ItemArrowButton) bindings[11], (ItemArrowButton) bindings[13]
                , (ItemArrowButton) bindings[12], (ConstraintLayout) bindings[0]
                , (HorizontalScrollView) bindings[3], (HorizontalScrollView) bindings[17]);
        this.mainLayout.setTag(null);
        setRootTag(root);
        // The dirtyFlags initializer ran right after super returned and set all bits; this call
        // lowers the value to 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // requestRebind runs after the lock is released, so scheduling never holds this monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, so this stays true until executeBindings runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and its value is dropped; the result is always true.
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
            // Only resets the flags under the lock; no view is updated.
            this.dirtyFlags = 0;
        }
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;

}

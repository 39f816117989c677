/*
 * Builds an OperatorFormBinding from an inflated tree: mapBindings fills seven slots, six by id
 * plus slot 0 for the ConstraintLayout, which this subclass keeps in its own field because the
 * base class has none for it. dirtyFlags is the only state; it is set to 1 at construction and by
 * invalidateAll, and is cleared by executeBindings, which updates no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.R;
import ir.mimelin.android.widget.OperatorData;
import ir.mimelin.android.widget.OperatorListRadioGroup;

public class OperatorFormBindingImpl extends OperatorFormBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their index in the bindings array
    static {
        // Indices 1 to 6 here must match the casts in the array constructor.
        sViewsWithIds.put(R.id.formScrollView, 1);
        sViewsWithIds.put(R.id.operatorRadioGroup, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.operatorData, 4);
        sViewsWithIds.put(R.id.contentFrame, 5);
        sViewsWithIds.put(R.id.submitButton, 6);
    }

    /**
     * Holds slot 0 of the bindings array; it is assigned after super returns, so it is still null
     * while the superclass constructor runs.
     */
    @NonNull
    public final ConstraintLayout constraintRoot;

    public OperatorFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 covers slot 0 plus the six ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludedLayouts, sViewsWithIds));
    }

    public OperatorFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pair slots with fields as follows: submitButton is slot 6, operatorData 4,
        // contentFrame 5, operatorRadioGroup 2, formScrollView 1 and titleText 3.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[6], (OperatorData) bindings[4]
                , (FrameLayout) bindings[5], (OperatorListRadioGroup) bindings[2]
                , (ScrollView) bindings[1], (TextView) bindings[3]);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        // The tag of constraintRoot is cleared, and then setRootTag stores this binding on root.
        this.constraintRoot.setTag(null);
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

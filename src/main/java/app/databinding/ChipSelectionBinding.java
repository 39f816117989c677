/*
 * Keeps the four chips and their ChipGroup as final references, set once by the constructor from
 * views that a subclass has already looked up.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public abstract class ChipSelectionBinding extends ViewDataBinding {

    @NonNull
    public final Chip chipOne;
    @NonNull
    public final Chip chipTwo;
    @NonNull
    public final Chip chipThree;
    @NonNull
    public final Chip chipFour;
    @NonNull
    public final ChipGroup chipGroup;

    public ChipSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                Chip chipOne, Chip chipTwo, Chip chipThree, Chip chipFour,
                                ChipGroup chipGroup) {
        // The local field count goes to ViewDataBinding unchanged; ChipSelectionBindingImpl passes
        // 0 because it observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.chipOne = chipOne;
        this.chipTwo = chipTwo;
        this.chipThree = chipThree;
        this.chipFour = chipFour;
        this.chipGroup = chipGroup;
    }

}

/*
 * Holds one MotionLayout as a final, non-null reference, passing the binding component, root and
 * local field count to ViewDataBinding unchanged.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MotionLayoutBinding extends ViewDataBinding {

    @NonNull
    public final MotionLayout motionLayout;

    public MotionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               MotionLayout motionLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.motionLayout = motionLayout;
    }

}

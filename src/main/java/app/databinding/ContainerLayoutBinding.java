/*
 * Exposes the fragment container, frame and linear layout of R.layout.activity_car_services and
 * builds the binding from that layout. The three-argument inflate fills in DataBindingUtil's
 * default component and delegates to the four-argument form, which hands inflation to
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import ir.mimelin.android.R;

public abstract class ContainerLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final LinearLayout linearContainer;

    public ContainerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  FragmentContainerView fragmentContainer, FrameLayout frameContainer,
                                  LinearLayout linearContainer) {
        // The local field count goes to ViewDataBinding unchanged; ContainerLayoutBindingImpl
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.frameContainer = frameContainer;
        this.linearContainer = linearContainer;
    }

    @NonNull
    public static ContainerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows LayoutInflater: when false, root only supplies layout parameters
        // and the caller must add the returned root view; when true, the view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContainerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if that layout is bound by a ContainerLayoutBinding subclass.
        return (ContainerLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_car_services, root, attachToRoot, component);
    }

}

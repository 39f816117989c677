/*
 * Holds ten final view references for R.layout.activity_contact_result and inflates that layout
 * into a binding. Both inflate overloads take no parent view; the short one supplies
 * DataBindingUtil's default component, and the deprecated one casts the result of
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.R;

public abstract class ListLayoutBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final LinearLayout containerLinear;
    @NonNull
    public final FrameLayout containerFrame;
    @NonNull
    public final RelativeLayout topRelative;
    @NonNull
    public final RelativeLayout bottomRelative;
    @NonNull
    public final RecyclerView firstRecycler;
    @NonNull
    public final RecyclerView secondRecycler;

    public ListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             MaterialButton primaryButton, MaterialButton secondaryButton,
                             ImageView leftImage, ImageView rightImage,
                             LinearLayout containerLinear, FrameLayout containerFrame,
                             RelativeLayout topRelative, RelativeLayout bottomRelative,
                             RecyclerView firstRecycler, RecyclerView secondRecycler) {
        // Each view is stored exactly as given, so a subclass must pass the views in parameter
        // order; the buttons, images, relative layouts and recyclers come in same-typed pairs, so
        // a swapped pair compiles and runs without error.
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.containerLinear = containerLinear;
        this.containerFrame = containerFrame;
        this.topRelative = topRelative;
        this.bottomRelative = bottomRelative;
        this.firstRecycler = firstRecycler;
        this.secondRecycler = secondRecycler;
    }

    @NonNull
    public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, LayoutInflater cannot build layout parameters for the root view from
        // the layout file, so they stay unset until the caller adds the view to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The parent is null and attachToRoot is false, so the caller must add the returned root
        // to a parent.
        return (ListLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_contact_result, null, false, component);
    }

}

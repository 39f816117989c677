/*
 * Holds six final view references for R.layout.fragment_charge_code and inflates that layout into
 * a binding. The short inflate fills in DataBindingUtil's default component and calls the
 * deprecated overload, which hands inflation to ViewDataBinding.inflateInternal and casts the
 * result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.R;
import ir.mimelin.android.widget.OperatorData;
import ir.mimelin.android.widget.OperatorListRadioGroup;

public abstract class OperatorFormBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final OperatorData operatorData;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final OperatorListRadioGroup operatorRadioGroup;
    @NonNull
    public final ScrollView formScrollView;
    @NonNull
    public final TextView titleText;

    public OperatorFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               MaterialButton submitButton, OperatorData operatorData,
                               FrameLayout contentFrame, OperatorListRadioGroup operatorRadioGroup,
                               ScrollView formScrollView, TextView titleText) {
        // The local field count goes to ViewDataBinding unchanged; OperatorFormBindingImpl passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is final and set only here, so the views a subclass passes in stay fixed for
        // the life of the binding.
        this.submitButton = submitButton;
        this.operatorData = operatorData;
        this.contentFrame = contentFrame;
        this.operatorRadioGroup = operatorRadioGroup;
        this.formScrollView = formScrollView;
        this.titleText = titleText;
    }

    @NonNull
    public static OperatorFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout parameters and the caller must add
        // the returned view; when it is true, the view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OperatorFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot, @Nullable Object component) {
        // The cast fails if the inflated layout produces a different binding class.
        return (OperatorFormBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_charge_code, root, attachToRoot, component);
    }

}

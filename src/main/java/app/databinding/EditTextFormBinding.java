/*
 * Holds six final view references for R.layout.fragment_pre_register and inflates that layout into
 * a binding. The short inflate fills in DataBindingUtil's default component and calls the
 * deprecated overload, which passes everything to ViewDataBinding.inflateInternal and casts the
 * result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.R;
import ir.mimelin.android.widget.CustomEditText;
import ir.mimelin.android.widget.SpannableTextView;

public abstract class EditTextFormBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton saveButton;
    @NonNull
    public final MaterialButton cancelButton;
    @NonNull
    public final CustomEditText inputEditText;
    @NonNull
    public final LinearLayout firstContainer;
    @NonNull
    public final LinearLayout secondContainer;
    @NonNull
    public final SpannableTextView descriptionText;

    public EditTextFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               MaterialButton saveButton, MaterialButton cancelButton,
                               CustomEditText inputEditText, LinearLayout firstContainer,
                               LinearLayout secondContainer, SpannableTextView descriptionText) {
        // Passes the local field count straight to ViewDataBinding; EditTextFormBindingImpl passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is assigned once here and is final, so these references never change for the
        // life of the binding.
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.inputEditText = inputEditText;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.descriptionText = descriptionText;
    }

    @NonNull
    public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is true, the inflated view is added to root; if it is false, root only
        // supplies layout parameters and the caller adds the view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot, @Nullable Object component) {
        // The returned binding must be a subclass of this type, or the cast throws.
        return (EditTextFormBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pre_register, root, attachToRoot, component);
    }

}

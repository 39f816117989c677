/*
 * Holds typed references to five views of R.layout.fragment_select_from_list, including a
 * TextInputEditText with its TextInputLayout and a submit button. It also provides static inflate
 * methods that return the binding built by ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.mimelin.android.R;

public abstract class TextInputFormBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView captionText;

  /**
   * Keeps each view exactly as given. The subclass chooses which inflated view fills each
   * argument.
   */
  public TextInputFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton submitButton, TextInputEditText inputField, TextInputLayout inputLayout,
      FrameLayout container, TextView captionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.container = container;
    this.captionText = captionText;
  }

  @NonNull
  public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, null unless one was set. root and
    // attachToRoot pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, layout params are generated from root, but the
    // view is not added to it. With attachToRoot true, it is added.
    return ViewDataBinding.<TextInputFormBinding>inflateInternal(inflater, R.layout.fragment_select_from_list, root, attachToRoot, component);
  }
}

/*
 * Holds the views of a user-info edit screen: a submit button, three CustomEditText inputs, two
 * FrameLayout containers and a CustomToolbar. It inflates the activity_edit_user_info layout into
 * a binding of this type. A subclass finds the views and passes them to the constructor, which
 * assigns each to a final field once. Callers read the views through these fields, and the
 * three-argument inflate goes through the deprecated four-argument form with the default
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.R;
import ir.mimelin.android.widget.CustomEditText;
import ir.mimelin.android.widget.CustomToolbar;

public abstract class EditFormBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final CustomEditText firstEditText;

  @NonNull
  public final CustomEditText secondEditText;

  @NonNull
  public final CustomEditText thirdEditText;

  @NonNull
  public final FrameLayout firstContainer;

  @NonNull
  public final FrameLayout secondContainer;

  @NonNull
  public final CustomToolbar toolbar;

  /**
   * The parameters are stored in the order given, so a subclass must pass the views in exactly
   * this order; swapping two arguments of the same type, such as the edit texts, would compile and
   * mix up the fields.
   */
  public EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton submitButton, CustomEditText firstEditText, CustomEditText secondEditText,
      CustomEditText thirdEditText, FrameLayout firstContainer, FrameLayout secondContainer,
      CustomToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.thirdEditText = thirdEditText;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_edit_user_info into root, or alone when root is null, and returns the
    // binding cast to this type.
    return ViewDataBinding.<EditFormBinding>inflateInternal(inflater, R.layout.activity_edit_user_info, root, attachToRoot, component);
  }
}

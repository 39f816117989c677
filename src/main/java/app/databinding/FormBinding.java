/*
 * Declares the typed view fields of the activity_add_id layout and the static inflate entry
 * points; a concrete subclass fills the fields from the view tree. Callers get an instance through
 * inflate, and the single-argument form leaves any attaching to the caller.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.R;

/**
 * Binding of activity_add_id: a toolbar container, the id field, two rule check boxes and two
 * buttons (submit and the markups help).
 */
public abstract class FormBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final EditText etId;

  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton positiveButton;

  /**
   * Each field is final and set once here. _localFieldCount is passed on to ViewDataBinding as the
   * number of observed fields.
   */
  public FormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout toolbar, EditText etId, CheckBox firstCheckBox, CheckBox secondCheckBox,
      MaterialButton negativeButton, MaterialButton positiveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.etId = etId;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root gets no layout params from a parent;
    // the default DataBindingComponent is used.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_add_id into root, attaching it when attachToRoot is true,
    // and returns the binding the library creates for that layout, typed as FormBinding.
    return ViewDataBinding.<FormBinding>inflateInternal(inflater, R.layout.activity_add_id, root, attachToRoot, component);
  }
}

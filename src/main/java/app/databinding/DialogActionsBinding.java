/*
 * Declares the three views a confirm/cancel dialog exposes, a confirm button, a cancel button and
 * a message text, and inflates the dialog_update layout into a binding of this type. Subclasses
 * such as ScrollViewBinding find these views and pass them up through the constructor, which
 * stores them in final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.R;

public abstract class DialogActionsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView messageText;

  /**
   * _localFieldCount is the number of observable fields tracked by the superclass;
   * ScrollViewBinding passes 0.
   */
  public DialogActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton confirmButton, MaterialButton cancelButton, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.messageText = messageText;
  }

  @NonNull
  public static DialogActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component and passes it to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_update under root (attaching it only when attachToRoot is
    // true) and returns the binding for it, cast to this type.
    return ViewDataBinding.<DialogActionsBinding>inflateInternal(inflater,
        R.layout.dialog_update, root, attachToRoot, component);
  }
}

/*
 * Holds typed references to a submit button, three custom edit fields and the scroll view of the
 * money transfer initiation layout, with no bindable variables. The inflate methods inflate that
 * layout and cast the result to this type. The concrete subclass locates the views and passes them
 * to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.R;
import ir.mimelin.android.widget.CustomEditText;

public abstract class FormBinding3 extends ViewDataBinding {
  @NonNull
  public final MaterialButton submitButton;
  @NonNull
  public final CustomEditText firstField;
  @NonNull
  public final CustomEditText secondField;
  @NonNull
  public final CustomEditText thirdField;
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Stores the views supplied by the subclass; no data is bound to them, so callers read and write
   * them directly.
   */
  public FormBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton submitButton, CustomEditText firstField, CustomEditText secondField,
      CustomEditText thirdField, NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.firstField = firstField;
    this.secondField = secondField;
    this.thirdField = thirdField;
    this.scrollView = scrollView;
  }

  /**
   * Delegates with the default binding component; the four-argument overload performs the
   * inflation and the cast.
   */
  @NonNull
   public static FormBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
     return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
    @Deprecated
    public static FormBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
       // The cast relies on inflateInternal returning the binding registered for
       // fragment_money_transfer_initiate.
       return (FormBinding3)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_money_transfer_initiate, root, attachToRoot, component);
    }
  
}

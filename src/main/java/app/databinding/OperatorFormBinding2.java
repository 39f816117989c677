/*
 * Declares typed final fields for eleven views of R.layout.fragment_direct_charge, among them
 * paired buttons, paired OperatorData views and paired CustomEditText inputs, plus a
 * NestedScrollView and an OperatorListRadioGroup. A caller gets an instance from one of the static
 * inflate methods, which pass the layout to ViewDataBinding.inflateInternal and return the binding
 * it builds. The caller then reads the views straight from the fields. Because the fields are
 * final, an instance keeps referring to the views it was built with.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.R;
import ir.mimelin.android.widget.CustomEditText;
import ir.mimelin.android.widget.ListItemView;
import ir.mimelin.android.widget.OperatorData;
import ir.mimelin.android.widget.OperatorListRadioGroup;

public abstract class OperatorFormBinding2 extends ViewDataBinding {
  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final OperatorData firstOperator;

  @NonNull
  public final OperatorData secondOperator;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomEditText firstInput;

  @NonNull
  public final CustomEditText secondInput;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final OperatorListRadioGroup operatorRadios;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ListItemView listItem;

  /**
   * The views arrive as separate arguments in field order, and the subclass chooses which inflated
   * view fills each one. Swapping two arguments of the same type, such as firstInput and
   * secondInput, still compiles but wires each field to the other view.
   */
  public OperatorFormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton firstButton, MaterialButton secondButton, OperatorData firstOperator,
      OperatorData secondOperator, View divider, CustomEditText firstInput,
      CustomEditText secondInput, FrameLayout container, OperatorListRadioGroup operatorRadios,
      NestedScrollView scrollView, ListItemView listItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstOperator = firstOperator;
    this.secondOperator = secondOperator;
    this.divider = divider;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.container = container;
    this.operatorRadios = operatorRadios;
    this.scrollView = scrollView;
    this.listItem = listItem;
  }

  @NonNull
  public static OperatorFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the component from DataBindingUtil.getDefaultComponent(), which is null
    // unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is handed unchanged to inflateInternal. The three-argument overload supplies the
   * default component, so callers do not need to pass one.
   */
  @Deprecated
  @NonNull
  public static OperatorFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot keep LayoutInflater semantics, so a null root
    // with attachToRoot true attaches nothing.
    return ViewDataBinding.<OperatorFormBinding2>inflateInternal(inflater, R.layout.fragment_direct_charge, root, attachToRoot, component);
  }
}

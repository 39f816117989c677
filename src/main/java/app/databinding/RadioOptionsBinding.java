/*
 * Holds typed references to six views of R.layout.fragment_had_insurance: an action button, a
 * RadioGroup with three MaterialRadioButton options and a title TextView. It also offers static
 * inflate methods that return the binding built by ViewDataBinding.inflateInternal. Callers read
 * the final fields after inflating.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

import ir.mimelin.android.R;

public abstract class RadioOptionsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final MaterialRadioButton firstOption;

  @NonNull
  public final MaterialRadioButton secondOption;

  @NonNull
  public final MaterialRadioButton thirdOption;

  @NonNull
  public final TextView titleText;

  /**
   * Stores each view as given. The subclass decides which inflated view fills each argument, so
   * the three options are told apart only by argument position.
   */
  public RadioOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, RadioGroup optionGroup, MaterialRadioButton firstOption,
      MaterialRadioButton secondOption, MaterialRadioButton thirdOption, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.optionGroup = optionGroup;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
    this.titleText = titleText;
  }

  @NonNull
  public static RadioOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is passed unchanged to inflateInternal. The non-deprecated overload supplies the
   * default one, which makes it the usual entry point.
   */
  @Deprecated
  @NonNull
  public static RadioOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot follow LayoutInflater rules.
    return ViewDataBinding.<RadioOptionsBinding>inflateInternal(inflater, R.layout.fragment_had_insurance, root, attachToRoot, component);
  }
}

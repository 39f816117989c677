/*
 * Declares the views of a delivery-time screen: a button, a card, a chip group, two dividers, a
 * radio group, a NestedScrollView and three text views. It inflates the fragment_delivery_time
 * layout into a binding of this type. CardFormBinding is one subclass that builds it: it finds the
 * views with mapBindings and passes them to the constructor. The constructor assigns each view
 * once to a final field. The subclass then uses the scrollView field to clear the root's tag.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

import ir.mimelin.android.R;

public abstract class ScrollFormBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * In CardFormBinding this holds bindings[0], the layout root.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  /**
   * Arguments are stored in the order received. CardFormBinding, for example, passes bindings[4]
   * and bindings[6] as firstDivider and secondDivider, and bindings[7], [1] and [3] as the three
   * text views. Swapping two views of the same type would compile without error.
   */
  public ScrollFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, MaterialCardView cardView, ChipGroup chipGroup, View firstDivider,
      View secondDivider, RadioGroup radioGroup, NestedScrollView scrollView, TextView titleText,
      TextView subtitleText, TextView footerText) {
    // Must run before the field assignments below, as the superclass constructor comes first in
    // Java.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.cardView = cardView;
    this.chipGroup = chipGroup;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.radioGroup = radioGroup;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_delivery_time and returns its binding cast to this type; whether the view
    // is added to root depends on attachToRoot.
    return ViewDataBinding.<ScrollFormBinding>inflateInternal(inflater, R.layout.fragment_delivery_time, root, attachToRoot, component);
  }
}

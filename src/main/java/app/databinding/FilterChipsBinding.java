/*
 * Declares typed references to the views of the fragment_car_body_offers layout, including a chip
 * group with six chips, a horizontal scroll row, a list and a title. It also holds the inflate
 * entry points that return a binding for that layout. The fields are final and set once in the
 * constructor from views a subclass has already located. The three-argument inflate supplies the
 * default component from DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import ir.mimelin.android.R;

public abstract class FilterChipsBinding extends ViewDataBinding {
  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip chipOne;

  @NonNull
  public final Chip chipTwo;

  @NonNull
  public final Chip chipThree;

  @NonNull
  public final Chip chipFour;

  @NonNull
  public final Chip chipFive;

  @NonNull
  public final Chip chipSix;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final LinearLayoutCompat filterRow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * Receives views already located by a subclass; _localFieldCount is how many observable fields
   * that subclass tracks.
   */
  public FilterChipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChipGroup chipGroup, Chip chipOne, Chip chipTwo, Chip chipThree, Chip chipFour, Chip chipFive,
      Chip chipSix, HorizontalScrollView scrollView, LinearLayoutCompat filterRow,
      RecyclerView recyclerView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipGroup = chipGroup;
    this.chipOne = chipOne;
    this.chipTwo = chipTwo;
    this.chipThree = chipThree;
    this.chipFour = chipFour;
    this.chipFive = chipFive;
    this.chipSix = chipSix;
    this.scrollView = scrollView;
    this.filterRow = filterRow;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @NonNull
  public static FilterChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default binding component, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_car_body_offers and returns its binding; with attachToRoot true,
    // the inflated view is added to root.
    return ViewDataBinding.<FilterChipsBinding>inflateInternal(inflater, R.layout.fragment_car_body_offers, root, attachToRoot, component);
  }

}

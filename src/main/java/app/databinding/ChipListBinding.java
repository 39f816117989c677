/*
 * Holds typed references to three views of one inflated layout, a ChipGroup, a RecyclerView and a
 * HorizontalScrollView, and offers static inflate methods that return the binding built for
 * R.layout.activity_internet_package. Callers inflate once and then read the final fields
 * directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import ir.mimelin.android.R;

public abstract class ChipListBinding extends ViewDataBinding {
  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HorizontalScrollView scrollContainer;

  /**
   * Only stores the views it is given. The caller decides which inflated view fills each argument,
   * and _localFieldCount goes straight to ViewDataBinding.
   */
  public ChipListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChipGroup chipGroup, RecyclerView recyclerView, HorizontalScrollView scrollContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipGroup = chipGroup;
    this.recyclerView = recyclerView;
    this.scrollContainer = scrollContainer;
  }

  @NonNull
  public static ChipListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was registered. root and
    // attachToRoot pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChipListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_internet_package and returns the binding built
    // for it, typed as ChipListBinding.
    return ViewDataBinding.<ChipListBinding>inflateInternal(inflater, R.layout.activity_internet_package, root, attachToRoot, component);
  }
}

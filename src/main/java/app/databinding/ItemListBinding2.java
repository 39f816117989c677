/*
 * Holds the container layout and recycler view of the car accidents result layout, with no
 * bindable variables. The inflate overloads inflate that layout and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.mimelin.android.R;

public abstract class ItemListBinding2 extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the two views passed in by the subclass; nothing in this type binds data to them.
   */
  public ItemListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @NonNull
   public static ItemListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
     return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on inflateInternal returning the binding registered for
   * fragment_car_accidents_result.
   */
  @NonNull
    @Deprecated
    public static ItemListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
       return (ItemListBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_car_accidents_result, root, attachToRoot, component);
    }
  
}

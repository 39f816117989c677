/*
 * Holds the toolbar, recycler view and swipe refresh layout of the user income info layout, with
 * no bindable variables. Both inflate methods pass a null parent with attachToRoot false, so the
 * returned root view is not attached to any parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ir.mimelin.android.R;
import ir.mimelin.android.widget.CustomToolbar;

public abstract class ToolbarListBinding extends ViewDataBinding {
  @NonNull
  public final CustomToolbar toolbar;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Stores the three views passed in by the subclass; nothing in this type binds data to them.
   */
  public ToolbarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomToolbar toolbar, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Delegates with the default binding component; the two-argument overload does the inflation and
   * the cast.
   */
  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
    @Deprecated
    public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
       // The cast relies on inflateInternal returning the binding registered for
       // activity_user_income_info.
       return (ToolbarListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_user_income_info, null, false, component);
    }
  
}

/*
 * Declares the views of a refund-reason screen: an action button, three ListItemView rows, a title
 * and top and bottom dividers. It inflates the fragment_reason_of_refund layout into a binding of
 * this type. Subclasses such as ItemListBinding locate the views and hand them to the constructor,
 * which stores each in a final field.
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
import ir.mimelin.android.widget.ListItemView;

public abstract class ListItemsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ListItemView itemOne;

  @NonNull
  public final ListItemView itemTwo;

  @NonNull
  public final ListItemView itemThree;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  /**
   * The views are assigned in parameter order. ItemListBinding, for example, passes bindings[4],
   * bindings[6] and bindings[2] as itemOne, itemTwo and itemThree.
   */
  public ListItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, ListItemView itemOne, ListItemView itemTwo,
      ListItemView itemThree, TextView titleText, View dividerTop, View dividerBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.titleText = titleText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }

  @NonNull
  public static ListItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_reason_of_refund and returns its binding cast to this type; attachToRoot
    // decides whether the inflated view is added to root.
    return ViewDataBinding.<ListItemsBinding>inflateInternal(inflater, R.layout.fragment_reason_of_refund, root, attachToRoot, component);
  }
}

/*
 * Holds typed references to the views of refund_activity, looked up once by id when bound, with no
 * data binding or dirty tracking. inflate builds the view tree and passes it to bind, and bind can
 * also wrap a tree inflated elsewhere. The fields are final and never change after construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.mimelin.android.R;

/**
 * View binding of res/layout/refund_activity.xml: the refund steps header (two steps, each with its
 * radio mark and path), the border under it and the navigation host below.
 */
public final class RefundActivityBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; the public root2 is a separate inner LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view type for border.
   */
  @NonNull
  public final View border;

  @NonNull
  public final ImageView radioPayWay;

  @NonNull
  public final ImageView radioPayWayPath;

  @NonNull
  public final ImageView radioTotalRefund;

  @NonNull
  public final ImageView radioTotalRefundPath;

  @NonNull
  public final LinearLayout root2;

  @NonNull
  public final TextView tvPayWay;

  @NonNull
  public final TextView tvRefundAmount;

  private RefundActivityBinding(@NonNull LinearLayout rootView, @NonNull View border,
      @NonNull ImageView radioPayWay, @NonNull ImageView radioPayWayPath,
      @NonNull ImageView radioTotalRefund, @NonNull ImageView radioTotalRefundPath,
      @NonNull LinearLayout root2, @NonNull TextView tvPayWay, @NonNull TextView tvRefundAmount) {
    this.rootView = rootView;
    this.border = border;
    this.radioPayWay = radioPayWay;
    this.radioPayWayPath = radioPayWayPath;
    this.radioTotalRefund = radioTotalRefund;
    this.radioTotalRefundPath = radioTotalRefundPath;
    this.root2 = root2;
    this.tvPayWay = tvPayWay;
    this.tvRefundAmount = tvRefundAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent still supplies layout params, then attaches
    // by addView when asked.
    View root = inflater.inflate(R.layout.refund_activity, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundActivityBinding bind(@NonNull View rootView) {
    // rootView must be the LinearLayout root of refund_activity, or the cast throws
    // ClassCastException. findViewById searches rootView's subtree and returns the first view with
    // each id.
    return new RefundActivityBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.border),
        (ImageView) rootView.findViewById(R.id.radioPayWay),
        (ImageView) rootView.findViewById(R.id.radioPayWayPath),
        (ImageView) rootView.findViewById(R.id.radioTotalRefund),
        (ImageView) rootView.findViewById(R.id.radioTotalRefundPath),
        (LinearLayout) rootView.findViewById(R.id.root2),
        (TextView) rootView.findViewById(R.id.tvPayWay),
        (TextView) rootView.findViewById(R.id.tvRefundAmount));
  }
}

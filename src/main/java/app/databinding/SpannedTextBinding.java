/*
 * Declares typed references to a button, an image, a scroll view and a SpannableTextView from the
 * dialog_change_user_role layout, plus the inflate methods that return a binding for it. The
 * fields are final and set once from views a subclass has already located.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.mimelin.android.R;
import ir.mimelin.android.widget.SpannableTextView;

public abstract class SpannedTextBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SpannableTextView descriptionText;

  /**
   * Stores the views as given; _localFieldCount is the number of observable fields the subclass
   * tracks.
   */
  public SpannedTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, ImageView imageView, ScrollView scrollView,
      SpannableTextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.imageView = imageView;
    this.scrollView = scrollView;
    this.descriptionText = descriptionText;
  }

  @NonNull
  public static SpannedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpannedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_change_user_role; attachToRoot decides whether the view is added to
    // root.
    return ViewDataBinding.<SpannedTextBinding>inflateInternal(inflater, R.layout.dialog_change_user_role, root, attachToRoot, component);
  }

}

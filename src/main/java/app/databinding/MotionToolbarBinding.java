/*
 * Declares the views of a screen built on a MotionLayout: the motion layout itself, a logo image,
 * content and bottom FrameLayout containers and a CustomToolbar. It inflates that layout into a
 * binding of this type. A subclass passes the found views to the constructor, which stores each
 * once in a final field. The three-argument inflate supplies the default component to the
 * four-argument form, which does the inflation.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.mimelin.android.widget.CustomToolbar;

public abstract class MotionToolbarBinding extends ViewDataBinding {
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final FrameLayout bottomContainer;

  /**
   * Each view is stored in parameter order, so a subclass must pass the two FrameLayouts in this
   * order; they have the same type, so a swap would compile.
   */
  public MotionToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MotionLayout motionLayout, ImageView logoImage, FrameLayout contentContainer,
      CustomToolbar toolbar, FrameLayout bottomContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.motionLayout = motionLayout;
    this.logoImage = logoImage;
    this.contentContainer = contentContainer;
    this.toolbar = toolbar;
    this.bottomContainer = bottomContainer;
  }

  @NonNull
  public static MotionToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards DataBindingUtil's default component to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MotionToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is given as a raw resource id rather than an R.layout constant. inflateInternal
    // inflates it into root, or alone when root is null, and returns the binding cast to this
    // type.
    return ViewDataBinding.<MotionToolbarBinding>inflateInternal(inflater, 2131558693/* layout */, root, attachToRoot, component);
  }
}

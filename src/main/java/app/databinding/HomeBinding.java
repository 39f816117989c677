/*
 * Declares the views of a layout for data binding. These are a main ConstraintLayout, two
 * HorizontalScrollViews, twenty-five ItemArrowButton views, a logo ImageView, two FrameLayouts and
 * a FragmentContainerView. No variables or setters are declared, so a subclass only has to supply
 * these views and the usual bind cycle. Instances come from inflate, which delegates to
 * ViewDataBinding.inflateInternal and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import ir.mimelin.android.R;
import ir.mimelin.android.widget.ItemArrowButton;

public abstract class HomeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContainer;

  /**
   * The numbered buttons differ only by name. Which view each one refers to depends entirely on
   * the argument at its position in the constructor.
   */
  @NonNull
  public final ItemArrowButton arrowButton1;

  @NonNull
  public final ItemArrowButton arrowButton2;

  @NonNull
  public final ItemArrowButton arrowButton3;

  @NonNull
  public final ItemArrowButton arrowButton4;

  @NonNull
  public final ItemArrowButton arrowButton5;

  @NonNull
  public final ItemArrowButton arrowButton6;

  @NonNull
  public final ItemArrowButton arrowButton7;

  @NonNull
  public final ItemArrowButton arrowButton8;

  @NonNull
  public final ItemArrowButton arrowButton9;

  @NonNull
  public final ItemArrowButton arrowButton10;

  @NonNull
  public final ItemArrowButton arrowButton11;

  @NonNull
  public final ItemArrowButton arrowButton12;

  @NonNull
  public final ItemArrowButton arrowButton13;

  @NonNull
  public final ItemArrowButton arrowButton14;

  @NonNull
  public final ItemArrowButton arrowButton15;

  @NonNull
  public final ItemArrowButton arrowButton16;

  @NonNull
  public final ItemArrowButton arrowButton17;

  @NonNull
  public final ItemArrowButton arrowButton18;

  @NonNull
  public final ItemArrowButton arrowButton19;

  @NonNull
  public final ItemArrowButton arrowButton20;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ItemArrowButton arrowButton21;

  @NonNull
  public final ItemArrowButton arrowButton22;

  @NonNull
  public final ItemArrowButton arrowButton23;

  @NonNull
  public final ItemArrowButton arrowButton24;

  @NonNull
  public final ItemArrowButton arrowButton25;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final HorizontalScrollView scrollViewTop;

  @NonNull
  public final HorizontalScrollView scrollViewBottom;

  /**
   * Parameters are positional and copied one to one into the fields. arrowButton21 to
   * arrowButton25 come after fragmentContainer rather than after arrowButton20, so a subclass must
   * follow this exact order. Two swapped ItemArrowButton arguments would compile and then drive
   * the wrong views.
   */
  public HomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer, ItemArrowButton arrowButton1, ItemArrowButton arrowButton2,
      ItemArrowButton arrowButton3, ItemArrowButton arrowButton4, ItemArrowButton arrowButton5,
      ItemArrowButton arrowButton6, ItemArrowButton arrowButton7, ItemArrowButton arrowButton8,
      ItemArrowButton arrowButton9, ItemArrowButton arrowButton10, ItemArrowButton arrowButton11,
      ItemArrowButton arrowButton12, ItemArrowButton arrowButton13, ItemArrowButton arrowButton14,
      ItemArrowButton arrowButton15, ItemArrowButton arrowButton16, ItemArrowButton arrowButton17,
      ItemArrowButton arrowButton18, ItemArrowButton arrowButton19, ItemArrowButton arrowButton20,
      FrameLayout bottomFrame, ImageView logoImage, FragmentContainerView fragmentContainer,
      ItemArrowButton arrowButton21, ItemArrowButton arrowButton22, ItemArrowButton arrowButton23,
      ItemArrowButton arrowButton24, ItemArrowButton arrowButton25, ConstraintLayout mainLayout,
      HorizontalScrollView scrollViewTop, HorizontalScrollView scrollViewBottom) {
    // _localFieldCount tells the base class how many observable fields it must watch for changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.arrowButton1 = arrowButton1;
    this.arrowButton2 = arrowButton2;
    this.arrowButton3 = arrowButton3;
    this.arrowButton4 = arrowButton4;
    this.arrowButton5 = arrowButton5;
    this.arrowButton6 = arrowButton6;
    this.arrowButton7 = arrowButton7;
    this.arrowButton8 = arrowButton8;
    this.arrowButton9 = arrowButton9;
    this.arrowButton10 = arrowButton10;
    this.arrowButton11 = arrowButton11;
    this.arrowButton12 = arrowButton12;
    this.arrowButton13 = arrowButton13;
    this.arrowButton14 = arrowButton14;
    this.arrowButton15 = arrowButton15;
    this.arrowButton16 = arrowButton16;
    this.arrowButton17 = arrowButton17;
    this.arrowButton18 = arrowButton18;
    this.arrowButton19 = arrowButton19;
    this.arrowButton20 = arrowButton20;
    this.bottomFrame = bottomFrame;
    this.logoImage = logoImage;
    this.fragmentContainer = fragmentContainer;
    this.arrowButton21 = arrowButton21;
    this.arrowButton22 = arrowButton22;
    this.arrowButton23 = arrowButton23;
    this.arrowButton24 = arrowButton24;
    this.arrowButton25 = arrowButton25;
    this.mainLayout = mainLayout;
    this.scrollViewTop = scrollViewTop;
    this.scrollViewBottom = scrollViewBottom;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which is null unless one was set with
    // setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and looks up the binding registered for it. The result
    // is cast to HomeBinding, so that binding must extend this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_bime_bazaar, root, attachToRoot, component);
  }
}

/*
 * Holds typed references to five views of R.layout.activity_full_screen_video: a VideoView, a
 * ProgressBar, a CustomToolbar, an ImageView and the FrameLayout that contains them. Unlike the
 * other inflate helpers in this package, both inflate methods here take no parent: the layout is
 * always inflated with a null root and attachToRoot false.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.mimelin.android.R;
import ir.mimelin.android.widget.CustomToolbar;

public abstract class VideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final VideoView videoView;

  /**
   * Stores the views as given. The subclass decides which inflated view fills each argument.
   */
  public VideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logoImage, CustomToolbar toolbar, ProgressBar progressBar, FrameLayout container,
      VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.container = container;
    this.videoView = videoView;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the returned view has no parent and no layout
    // params generated from one. The caller must add it, for example through setContentView.
    return ViewDataBinding.<VideoPlayerBinding>inflateInternal(inflater, R.layout.activity_full_screen_video, null, false, component);
  }
}

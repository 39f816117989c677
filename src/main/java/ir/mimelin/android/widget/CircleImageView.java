/*
 * Clips the image to an oval through the view's outline, after centre-cropping it so that it fills
 * the bounds.
 */
package ir.mimelin.android.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture is cut to a circle (the profile picture of the toolbar).
 */
public class CircleImageView extends AppCompatImageView {
  public CircleImageView(Context context) {
    this(context, null);
  }

  public CircleImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setScaleType(ScaleType.CENTER_CROP);
    setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        // The oval spans the whole view, so only a square view gives a circle; a 100×60 view shows
        // an ellipse.
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
      }
    });
    // Without clipping, the outline shapes only the shadow and the picture stays rectangular.
    setClipToOutline(true);
  }
}

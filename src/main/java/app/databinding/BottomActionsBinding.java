/*
 * Inflates the image-app choice dialog layout. It keeps direct references to the layout's two
 * containers and its action button, each found once by id on the inflated root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.mimelin.android.R;

/**
 * View binding of layout dialog_choose_image_app: the gallery and camera choices and the cancel
 * button of the image source dialog.
 */
public class BottomActionsBinding {
  @NonNull
  private final View root;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final Button actionButton;

  /**
   * The constructor is private, so instances come only from inflate, which guarantees that root
   * holds this layout.
   */
  private BottomActionsBinding(@NonNull View root) {
    this.root = root;
    this.leftContainer = root.findViewById(R.id.leftContainer);
    this.rightContainer = root.findViewById(R.id.rightContainer);
    this.actionButton = root.findViewById(R.id.actionButton);
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static BottomActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params. The
    // view is added by hand only when attachToParent is true and a parent exists, so a null parent
    // yields a detached root.
    View root = inflater.inflate(R.layout.dialog_choose_image_app, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new BottomActionsBinding(root);
  }
}

package ir.mimelin.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A button of the arrow grid: a clickable text with an arrow at its end.
 */
public class ItemArrowButton extends AppCompatTextView {
  public ItemArrowButton(Context context) {
    this(context, null);
  }

  public ItemArrowButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClickable(true);
    setFocusable(true);
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
  }
}

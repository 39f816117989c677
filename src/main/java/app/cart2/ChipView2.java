/*
 * Keeps the chip's view behind an interface: the group sets the tag, selection, icon and title
 * through it and adds the view returned by getRoot.
 */
package app.cart2;

import android.content.Context;
import android.view.View;

/**
 * An operator chip of OperatorListRadioGroup: its tag (the operator's value), selected state, icon
 * and title, and the view to add.
 */
public interface ChipView2 {
  void setChipTag(String value);

  void setChipSelected(boolean selected);

  void setIcon(int icon);

  void setTitle(String title, int number);

  View getRoot();

  Context getCtx();
}

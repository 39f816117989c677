/*
 * Binds a dialog layout rooted in a ScrollView that has no data variables. The constructor looks
 * the views up once and hands them to the DialogBinding constructor. After that, only a one-bit
 * dirty flag is kept: invalidateAll sets it, executeBindings clears it without touching any view,
 * and hasPendingBindings reports whether it is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.mimelin.android.R;

public class ButtonsScrollBinding extends DialogBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Keys are view ids and values are their slots in the array that mapBindings fills. Slot 0 is
   * the root, and slots 1 to 6 are read back in the second constructor.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.guideline, 1);
    sViewsWithIds.put(2131362544, 2);
    sViewsWithIds.put(2131363210, 3);
    sViewsWithIds.put(2131362110, 4);
    sViewsWithIds.put(2131362093, 5);
    sViewsWithIds.put(2131362083, 6);
  }

  @NonNull
  public final ScrollView rootScroll;

  /**
   * Starts with every bit set, so a pending rebind is reported even before the constructor reaches
   * invalidateAll.
   */
  public long dirtyFlags = -1L;

  public ButtonsScrollBinding(@Nullable DataBindingComponent component, @NonNull View view) {
    // Seven slots: one for the root plus the six ids in sViewsWithIds.
    this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
  }

  public ButtonsScrollBinding(DataBindingComponent component, View view, Object[] objects) {
    super(component, view, 0, (Button) objects[6], (Button) objects[5], (Button) objects[4],
        (Guideline) objects[1], (ImageView) objects[2], (TextView) objects[3]);
    this.rootScroll = ((ScrollView) objects[0]);
    // Clears the binding marker that mapBindings matched on for the root.
    this.rootScroll.setTag(null);
    this.setRootTag(view);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
        return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Any id is reported as set, yet nothing is stored, because executeBindings reads no
      // variables.
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0L;
    }
  }
}

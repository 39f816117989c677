package app.bill2;

import ui.base.Presenter;

import ir.mimelin.android.ui.vitrin.bill.services.BillServiceFragment;

public final class BillServiceFragmentInjection {
  /**
   * Assigns the given presenter to the fragment's mPresenter field, replacing any earlier value.
   */
  public static void inject(BillServiceFragment instance, Presenter<Object> presenter) {
    instance.mPresenter = presenter;
  }
}

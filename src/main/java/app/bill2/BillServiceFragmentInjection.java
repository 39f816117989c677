package app.bill2;

import presenter.Presenter;

import ir.mimelin.android.ui.vitrin.bill.services.BillServiceFragment;

public final class BillServiceFragmentInjection {
  /**
   * Assigns the given presenter to the fragment's presenter34 field, replacing any earlier value.
   */
  public static void inject(BillServiceFragment instance, Presenter<Object> presenter) {
    instance.presenter34 = presenter;
  }
}

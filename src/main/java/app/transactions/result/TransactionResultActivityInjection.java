package app.transactions.result;

import app.presenter.mobile.MobileNetPresenter;

import ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity;

public final class TransactionResultActivityInjection {
  /**
   * Assigns the presenter to the activity's presenter30 field; a later call replaces it.
   */
  public static void inject(TransactionResultActivity instance, MobileNetPresenter presenter) {
    instance.presenter30 = presenter;
  }
}

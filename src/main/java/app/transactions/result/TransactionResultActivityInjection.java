package app.transactions.result;

import presenter.MobileNetPresenter;

import ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity;

public final class TransactionResultActivityInjection {
  /**
   * Assigns the presenter to the activity's mPresenter field; a later call replaces it.
   */
  public static void inject(TransactionResultActivity instance, MobileNetPresenter presenter) {
    instance.mPresenter = presenter;
  }
}

/*
 * AppComponentImpl's fragment component implements it, giving each injected InternetFragment a new
 * transaction.TransactionPresenter.
 */
package internetinjectors;

import ir.mimelin.android.ui.vitrin.phone.internet.view.InternetFragment;

/**
 * Component that fills the injectable fields of an InternetFragment.
 */
public interface InternetFragment_GeneratedInjector {
  void injectInternetFragment(InternetFragment fragment);
}

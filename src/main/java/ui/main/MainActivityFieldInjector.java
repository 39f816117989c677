/*
 * Assigns the handshake presenter to the main activity's mPresenter field, replacing any earlier
 * value unchecked.
 */
package ui.main;

import ir.mimelin.android.ui.main.view.MainActivity;

import presenter.handshake.HandshakeView;

public final class MainActivityFieldInjector {
  public static void injectPresenter(MainActivity target,
      HandshakeView<MainView> presenter) {
    target.mPresenter = presenter;
  }
}

/*
 * Assigns the given presenter to the shortcuts activity's mPresenter field, overwriting any
 * earlier value without checks.
 */
package ui.shortcut;

import ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsActivity;

import transaction.presenter.Presenter;

public final class ShortcutsActivityFieldInjector {
  public static void injectPresenter(ShortcutsActivity target,
      Presenter<ShortcutsView> presenter) {
    target.mPresenter = presenter;
  }
}

package ir.mimelin.android.ui.income.tabs.invitees.view;

import javax.inject.Provider;
import ui.invitees.InviteesPresenter;

/**
 * Sets ContactActivity's presenter field (from the provider) directly, outside its constructor.
 */
public final class ContactActivityFieldInjector {
  public static void injectProvider(ContactActivity instance,
      Provider<InviteesPresenter> provider) {
    instance.mPresenter = provider.get();
  }
}

package ir.mimelin.android.ui.income.tabs.invitees.view;

import provision.Provider;

/**
 * Sets ContactActivity's provider field directly, outside its constructor.
 */
public final class ContactActivityFieldInjector {
  public static void injectProvider(ContactActivity instance,
      Provider<InviteesPresenter> provider) {
    instance.provider = provider;
  }
}

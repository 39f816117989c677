package ir.mimelin.android.ui.income.tabs.invitees.view;

import javax.inject.Provider;
import ui.invitees.InviteeListPresenter;

/**
 * Sets SendInvitationFragment's presenter field (from the provider) directly, outside its constructor.
 */
public final class SendInvitationFragmentFieldInjector {
  public static void injectProvider(SendInvitationFragment instance,
      Provider<InviteeListPresenter> provider) {
    instance.mPresenter = provider.get();
  }
}

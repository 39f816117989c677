package ir.mimelin.android.ui.income.tabs.invitees.view;

import provision.InstanceProvider;

/**
 * Sets SendInvitationFragment's provider10 field directly, outside its constructor.
 */
public final class SendInvitationFragmentFieldInjector {
  public static void injectProvider(SendInvitationFragment instance,
      InstanceProvider<InviteeListPresenter> provider) {
    instance.provider10 = provider;
  }
}

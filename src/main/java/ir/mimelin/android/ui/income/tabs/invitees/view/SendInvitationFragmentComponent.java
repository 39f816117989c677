/*
 * Hilt_SendInvitationFragment casts its generated component to this to inject.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view;

public interface SendInvitationFragmentComponent {
  void injectSendInvitationFragment(SendInvitationFragment sendInvitationFragment);
}

/*
 * Injection method Hilt_InviteActivity calls after casting its generated component.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view;

public interface InviteActivityComponent {
  void injectInviteActivity(InviteActivity inviteActivity);
}

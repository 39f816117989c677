/*
 * Hilt_InviteesFragment casts its generated component to this to inject the fragment.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view;

public interface InviteesFragmentComponent {
  void injectInviteesFragment(InviteesFragment inviteesFragment);
}

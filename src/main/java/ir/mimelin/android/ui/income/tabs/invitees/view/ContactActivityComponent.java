/*
 * Member-injection entry point Hilt_ContactActivity calls on its generated component.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view;

public interface ContactActivityComponent {
  void injectContactActivity(ContactActivity contactActivity);
}

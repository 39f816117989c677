/*
 * Member-injection method Hilt_ContactResultActivity invokes on its generated component.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view;

public interface ContactResultActivityComponent {
  void injectContactResultActivity(ContactResultActivity contactResultActivity);
}

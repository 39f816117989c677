/*
 * Injection entry point Hilt_ShareVisitCardActivity calls on its generated component.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view;

public interface ShareVisitCardActivityComponent {
  void injectShareVisitCardActivity(ShareVisitCardActivity shareVisitCardActivity);
}

/*
 * Contract for a component that supplies dependencies to a UserAccountActivity.
 */
package profile.account;

import ir.mimelin.android.ui.profile.tabs.others.user_account.view.UserAccountActivity;

public interface UserAccountActivityInjector {
    void inject(UserAccountActivity activity);
}

/*
 * Declares one callback that fills an AddUserIdActivity's dependencies.
 */
package app.userids.injection;

import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity;

public interface AddUserIdInjector {
    void injectAddUserIdActivity(AddUserIdActivity activity);
}

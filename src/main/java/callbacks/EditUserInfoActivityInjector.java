/*
 * Declares one method that fills the dependencies of an EditUserInfoActivity.
 */
package callbacks;

import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity;

public interface EditUserInfoActivityInjector  {
    void inject(EditUserInfoActivity editUserInfoActivity);
}

/*
 * One-method contract that receives a ProfileFragment and returns nothing.
 */
package app.injection.profile;

import ir.mimelin.android.ui.main.sections.profile.ProfileFragment;

public interface ProfileFragmentMembersInjector {
    void injectMembers(ProfileFragment fragment);

}

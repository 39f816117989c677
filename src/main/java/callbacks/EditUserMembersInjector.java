/*
 * Stores the given presenter in the mPresenter field of an EditUserInfoActivity. It is a plain
 * field assignment with no checks, so a null presenter is stored as null.
 */
package callbacks;

import app.profile.EditProfileMvpPresenter;

import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity;

public final class EditUserMembersInjector {
    public static void injectPresenter(EditUserInfoActivity instance,
                                       EditProfileMvpPresenter<Departure> presenter) {
        instance.mPresenter = presenter;
    }
}

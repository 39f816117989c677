/*
 * Static helper that assigns a ScreenPresenter over Object into a UserAccountActivity's mPresenter
 * field from outside the activity.
 */
package profile.account;

import ir.mimelin.android.ui.profile.tabs.others.user_account.view.UserAccountActivity;

import app.presenter2.ScreenPresenter;

public final class UserAccountActivityFieldSetter {

    public static void setActivityCallback(UserAccountActivity instance, ScreenPresenter<Object> presenter) {
        instance.mPresenter = presenter;
    }
}

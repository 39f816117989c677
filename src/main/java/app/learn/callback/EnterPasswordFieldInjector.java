/*
 * Stores the given login presenter in the password-entry fragment's presenter field, overwriting
 * any earlier value without checks.
 */
package app.learn.callback;

import ir.mimelin.android.ui.auth.enter_password.view.EnterPasswordFragment;

import app.auth.login.LoginContract;

public final class EnterPasswordFieldInjector {

    public static void injectPresenter(
            EnterPasswordFragment target,
            LoginContract<LearnCallback> presenter) {
        target.presenter = presenter;
    }
}

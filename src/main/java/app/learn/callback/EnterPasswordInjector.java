/*
 * Declares the hook that injects dependencies into the password-entry fragment.
 */
package app.learn.callback;

import ir.mimelin.android.ui.auth.enter_password.view.EnterPasswordFragment;

public interface EnterPasswordInjector {
    void inject(EnterPasswordFragment fragment);

}

/*
 * Declares one injection method that fills the dependency fields of the ChangePasswordActivity
 * passed to it.
 */
package app.contact;

import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity;

/**
 * The component's entry point that injects a ChangePasswordActivity's members.
 */
public interface ChangePasswordActivityInjector {
    void inject(ChangePasswordActivity activity);
}

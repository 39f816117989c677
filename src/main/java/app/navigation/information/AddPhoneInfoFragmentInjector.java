/*
 * Member-injection entry point for AddPhoneInfoFragment, which the DI component implements.
 */
package app.navigation.information;

import ir.mimelin.android.ui.information.fragments.AddPhoneInfoFragment;

/**
 * Injects dependencies into AddPhoneInfoFragment (Hilt's generated entry point, written here).
 */
public interface AddPhoneInfoFragmentInjector {
    void inject(AddPhoneInfoFragment fragment);
}

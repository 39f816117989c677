/*
 * Member-injection entry point for InformationListDetailsFragment, which the DI component
 * implements.
 */
package app.navigation.information;

import ir.mimelin.android.ui.information.fragments.InformationListDetailsFragment;

/**
 * Injects dependencies into InformationListDetailsFragment (Hilt's generated entry point, written
 * here).
 */
public interface InformationListDetailsFragmentInjector {
    void inject(InformationListDetailsFragment fragment);
}

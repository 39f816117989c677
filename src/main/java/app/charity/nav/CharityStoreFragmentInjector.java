/*
 * Declares one method, inject, which takes a CharityStoreFragment as its target.
 */
package app.charity.nav;

import ir.mimelin.android.ui.vitrin.charities.charityStore.CharityStoreFragment;

public interface CharityStoreFragmentInjector {
    void inject(CharityStoreFragment target);
}

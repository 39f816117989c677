/*
 * One-method contract that receives a VerifyFragment and returns nothing.
 */
package app.injection.verify;

import ir.mimelin.android.ui.auth.verify.view.VerifyFragment;

public interface VerifyFragmentMembersInjector {
    void injectMembers(VerifyFragment fragment);

}

/*
 * Stores the given LoginView in the fragment's presenter field, overwriting any earlier value
 * without a null check.
 */
package app.injection.verify;

import ir.mimelin.android.ui.auth.verify.view.VerifyFragment;

import ui.login.LoginView;

public final class VerifyFragmentProviderInjector {
    public static void injectProvider(VerifyFragment fragment, LoginView<ActionCallbacks> injector){
        fragment.presenter=injector;
    }
}

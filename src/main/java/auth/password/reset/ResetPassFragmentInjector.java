/*
 * Contract for a component that supplies dependencies to a ResetPassFragment.
 */
package auth.password.reset;

import ir.mimelin.android.ui.auth.password.reset.view.ResetPassFragment;

public interface ResetPassFragmentInjector {
    public abstract void inject(ResetPassFragment fragment);
}

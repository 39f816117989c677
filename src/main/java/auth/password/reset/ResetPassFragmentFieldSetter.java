/*
 * Static helper that assigns a VerifyCodeView typed to ResetPassView into a ResetPassFragment's
 * presenter field from outside the fragment.
 */
package auth.password.reset;

import ir.mimelin.android.ui.auth.password.reset.view.ResetPassFragment;

import auth.VerifyCodeView;

public final class ResetPassFragmentFieldSetter {

    public static void setFragmentField(ResetPassFragment instance, VerifyCodeView<ResetPassView> presenter) {
        instance.presenter = presenter;
    }
}

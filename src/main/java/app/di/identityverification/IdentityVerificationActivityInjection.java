/*
 * Static helper that writes the given presenter straight into the activity's mPresenter field, so
 * code outside the activity can supply that dependency.
 */
package app.di.identityverification;

import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity;

import app.navigation.identity.VerificationListener;
import app.verification2.IdentityVerificationPresenter;

public final class IdentityVerificationActivityInjection {
    public static void setPresenter(IdentityVerificationActivity activity, IdentityVerificationPresenter<VerificationListener> presenter) {
        activity.mPresenter = presenter;
    }
}

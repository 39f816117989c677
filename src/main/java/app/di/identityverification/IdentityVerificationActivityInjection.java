package app.di.identityverification;

import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity;

import app.common.GenericView;

public final class IdentityVerificationActivityInjection {
    public static void setPresenter(IdentityVerificationActivity activity, GenericView<Object> presenter) {
        // Writes the field directly, replacing any presenter that was assigned before.
        activity.presenter = presenter;
    }
}

package app.injection.profile;

import presenter.MobileNetPresenter;

import ir.mimelin.android.ui.main.sections.profile.ProfileFragment;

public final class ProfileFragmentProviderInjector {
    /**
     * Sets only mPresenter; other fields of the fragment are left untouched.
     */
    public static void injectProvider(ProfileFragment fragment, MobileNetPresenter injector){
        fragment.mPresenter=injector;
    }
}

package app.injection.profile;

import app.mobilenet.MobileNetPresenter;

import ir.mimelin.android.ui.main.sections.profile.ProfileFragment;

public final class ProfileFragmentProviderInjector {
    /**
     * Sets only mobileNetPresenter; other fields of the fragment are left untouched.
     */
    public static void injectProvider(ProfileFragment fragment, MobileNetPresenter injector){
        fragment.mobileNetPresenter=injector;
    }
}

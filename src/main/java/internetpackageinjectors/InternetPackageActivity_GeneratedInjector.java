/*
 * AppComponentImpl's activity component implements it: first the base activity fields, then a new
 * MobileNetPresenter in the activity's mPresenter.
 */
package internetpackageinjectors;

import ir.mimelin.android.ui.vitrin.phone.internet.packages.view.InternetPackageActivity;

/**
 * Injection entry point for InternetPackageActivity (Hilt's generated injector interface; the app component
 * implements it).
 */
public interface InternetPackageActivity_GeneratedInjector {
    void injectInternetPackageActivity(InternetPackageActivity activity);
}

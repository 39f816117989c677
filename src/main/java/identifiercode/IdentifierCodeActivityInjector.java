/*
 * AppComponentImpl's activity component implements it: first the base activity fields, then a new
 * InvitePresenterImpl in mPresenter.
 */
package identifiercode;

import ir.mimelin.android.ui.profile.tabs.others.identifier_code.view.IdentifierCodeActivity;

/**
 * Injection entry point for IdentifierCodeActivity (Hilt's generated injector interface; the app component
 * implements it).
 */
public interface IdentifierCodeActivityInjector {
    void inject(IdentifierCodeActivity activity);
}

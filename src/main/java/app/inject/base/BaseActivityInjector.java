/*
 * Declares the single inject entry point for a base activity.
 */
package app.inject.base;

import ir.mimelin.android.ui.base.view.BaseActivity;

public interface BaseActivityInjector {
    void inject(BaseActivity instance);
}

/*
 * Has one method; the activity's members are filled only when the component's implementation of
 * inject is called with it.
 */
package app.settings;

import ir.mimelin.android.ui.main.sections.profile.appSetting.AppSettingActivity;

/**
 * The component's entry point that injects an AppSettingActivity's members.
 */
public interface AppSettingActivityInjector {
    void inject(AppSettingActivity activity);
}

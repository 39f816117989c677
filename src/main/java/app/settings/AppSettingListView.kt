/*
 * The settings list view that a presenter drives: the presenter hands in the rows to show and the
 * handler for row taps.
 */
package app.settings

import app.ui.core.ViewHost
import ir.mimelin.android.ui.main.sections.profile.appSetting.AppSettingModel

/**
 * The app settings list: a row per setting, with its switch where it has one.
 */
interface AppSettingListView : ViewHost {

    infix fun showSettings(settings: List<AppSettingModel>)

    infix fun setOnItemClickListener(listener: (AppSettingModel) -> Unit)
}

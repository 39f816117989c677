/*
 * One settings row: title and subtitle string resources, an optional switch with its state, and
 * whether a divider follows.
 */
package ir.mimelin.android.ui.main.sections.profile.appSetting

import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
data class AppSettingModel(
    @StringRes val title: Int,
    @StringRes val subTitle: Int,
    val hasSwitch: Boolean = false,
    var switchState : Boolean = false,
    val hasDivider: Boolean = true
)

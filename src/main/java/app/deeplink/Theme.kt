/*
 * The night bits of the application's configuration decide it; an undefined night mode counts as
 * light.
 */
package app.deeplink

import android.content.res.Configuration
import ir.mimelin.android.Base

/** The app's light or dark look, as the system's night mode sets it. */
object Theme {
    fun isDark(): Boolean =
        (Base.getAppContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
}

/*
 * Resolves string resources through Base.get(), so callers need no context of their own.
 */
package app.deeplink

import androidx.annotation.StringRes
import ir.mimelin.android.Base

/**
 * The app's strings, read where no screen's context is at hand (the application's own).
 */
object DeepLinkStrings {

    fun getString(@StringRes id: Int): String = Base.get().getString(id)
}

package app.ui.core

import android.annotation.SuppressLint
import android.content.Context
import android.view.ContextThemeWrapper

/**
 * Returns the [ViewFactory] to be used when creating views in this context, by first looking for a
 * [ViewFactory] provided as a system service of this context, falling back to
 * [ViewFactory.defaultFactory].
 */
@get:SuppressLint("WrongConstant")
val Context.viewFactory: ViewFactory
    // Any failure while looking up the service also falls back to the default factory.
    get() = try {
        // The service lookup may return null or an object of another type; the cast then fails and
        // the catch below returns the default factory.
        @Suppress("IMPLICIT_CAST_TO_ANY", "USELESS_ELVIS")
        getSystemService("splitties:views.dsl:viewfactory") as ViewFactory?
                ?: ViewFactory.defaultFactory
    } catch (e: Throwable) {
        // Catches Throwable, so even errors from getSystemService never reach the caller.
        ViewFactory.defaultFactory
    }

/**
 * Returns [this] [Context] wrapped with a [ContextThemeWrapper] initialized with [theme] if
 * [theme] is not 0. Otherwise, returns [this] (does nothing).
 */
fun Context.wrapCtxIfNeeded(theme: Int): Context = if (theme != 0) {
    // A theme of 0 is treated as "no theme", so no wrapper is created for it.
    ContextThemeWrapper(this, theme)
} else {
    this
}

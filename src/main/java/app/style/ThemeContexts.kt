/*
 * Both methods return the given context unchanged, so calling either one wraps nothing and adds no
 * theme overlay.
 */
package app.style

import android.content.Context

/**
 * Hands out the context that the Material widgets are built on; the theme is already applied by
 * the styles object that produced it, so the context is returned as it is.
 */
object ThemeContexts {
    fun wrap(ctx: Context): Context = ctx

    /** [wrap] under the name DetailLayoutImpl calls. */
    fun withMaterialTheme(ctx: Context): Context = wrap(ctx)
}

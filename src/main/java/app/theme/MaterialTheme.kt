package app.theme

import android.content.Context

/**
 * The context for Material widgets; the Material styles context it is called on already carries
 * the theme, so it is returned as it is.
 */
fun Context.withMaterialTheme(): Context = this

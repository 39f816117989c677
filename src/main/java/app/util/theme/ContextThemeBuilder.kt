/*
 * Passes a context through untouched: build() applies no overlay, so widgets built on it use the
 * caller's theme.
 */
package app.util.theme

import android.content.Context

/**
 * Gives the context that code-built Material widgets are created on. The activity theme already
 * is a Material theme, so [build] returns the context it was given.
 */
class ContextThemeBuilder(val context: Context) {
    fun build(): Context = context
}

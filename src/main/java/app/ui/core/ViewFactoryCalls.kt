package app.ui.core

import android.content.Context

/** [Context.viewFactory] called with the context as argument. */
fun viewFactory(context: Context): ViewFactory = context.viewFactory

/** [Context.wrapCtxIfNeeded] called with the context as argument. */
fun wrapCtxIfNeeded(context: Context, theme: Int): Context = context.wrapCtxIfNeeded(theme)

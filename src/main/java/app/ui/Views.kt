/*
 * Each call wraps the ViewHost's context in a new InfoViewImpl.
 */
package app.ui

import app.ui.core.ViewHost

fun ViewHost.asInfoView(): InfoView = InfoViewImpl(ctx)

package app.ui

import android.view.View
import app.ui.core.ViewHost
import com.google.android.material.appbar.AppBarLayout

/** [ViewHost.createToolbarLayout] called with the host as argument. */
fun createToolbarLayout(host: ViewHost, title: String, showNavigation: Boolean = true): AppBarLayout =
    host.createToolbarLayout(title, showNavigation)

/** [ViewHost.createDividerView] called with the host as argument. */
fun createDividerView(host: ViewHost): View = host.createDividerView()

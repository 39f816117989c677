package app.ui.core

import splitties.views.dsl.core.Ui

/**
 * Implemented by anything that needs access to a context and a root for a layout: the same
 * contract as Splitties' [Ui] (its context `ctx` and its `root` view), so both names are one type.
 */
typealias ViewHost = Ui

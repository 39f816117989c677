package app.ui

import splitties.dimensions.dip
import splitties.views.dsl.core.Ui

/**
 * dp to px on the UI's context.
 */
fun Ui.dp(value: Int): Int = ctx.dip(value)

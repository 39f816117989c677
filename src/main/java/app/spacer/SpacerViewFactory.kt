/*
 * Extension that builds a SpacerViewImpl on the receiving context.
 */
package app.spacer

import android.content.Context

fun Context.createSpacerView(): SpacerView = SpacerViewImpl(this)

// Stand-in for Anko (not served by the registry): only the members this app calls.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import androidx.annotation.DimenRes

/** Density-independent pixels to whole pixels, with the screen density of this context. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
fun View.dip(value: Int): Int = context.dip(value)
fun View.dip(value: Float): Int = context.dip(value)

/** The dimension resource [resource] in whole pixels. */
fun Context.dimen(@DimenRes resource: Int): Int = resources.getDimensionPixelSize(resource)
fun View.dimen(@DimenRes resource: Int): Int = context.dimen(resource)

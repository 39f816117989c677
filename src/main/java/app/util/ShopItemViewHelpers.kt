/*
 * Small helpers for shop item views: resolve colours, fill analytics bundles and paint loading
 * skeletons.
 */
package app.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour [id] of this view's context. */
fun View.getResColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

/** Puts an analytics parameter; a missing value is sent as an empty string. */
fun putStringParam(bundle: Bundle, key: String, value: String?) {
    bundle.putString(key, value ?: "")
}

/**
 * Gives [view] the skeleton look of a loading cell: a light grey bar with corners of [radius] px.
 */
fun setLoading(view: View, radius: Int = (4 * view.resources.displayMetrics.density).toInt()) {
    // Replaces any existing background. The default 4dp radius truncates, for example to 11 px at
    // density 2.75, and a radius of 0 gives square corners.
    view.background = GradientDrawable().apply {
        setColor(Color.parseColor("#EEEEEE"))
        cornerRadius = radius.toFloat()
    }
}

/*
 * Wraps createIconButton with the colours most icon buttons share. The Context overload passes its
 * three colours straight through. The other overload fills the background and, unless told
 * otherwise, strokes in that same colour, so no border shows.
 */
package app.ui

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.google.android.material.button.MaterialButton

/** [createIconButton] with [iconResId] tinted [buttonColor] and a [rippleColor] ripple. */
fun Context.createIconButtonWithDefaults(
    @DrawableRes iconResId: Int,
    @ColorRes buttonColor: Int,
    @ColorRes rippleColor: Int
): MaterialButton = createIconButton(
    icon = iconResId,
    iconColorRes = buttonColor,
    rippleStateColorRes = rippleColor
)

/**
 * [createIconButton] on [context] with a [backgroundColorRes] fill; [padding] px on every side
 * when given.
 */
fun createIconButtonWithDefaults(
    context: Context,
    @DrawableRes icon: Int,
    @ColorRes backgroundColorRes: Int,
    @ColorRes iconTintRes: Int? = 2131099918,
    @ColorRes rippleColorRes: Int = 2131099889,
    @ColorRes strokeColorRes: Int? = backgroundColorRes,
    padding: Int? = null
): MaterialButton = context.createIconButton(
    icon = icon,
    iconColorRes = iconTintRes,
    backgroundColorRes = backgroundColorRes,
    rippleStateColorRes = rippleColorRes,
    strokeColorRes = strokeColorRes
).apply {
    // Applied after createIconButton, so it replaces any padding set there; null keeps that
    // padding.
    padding?.let { setPadding(it, it, it, it) }
}

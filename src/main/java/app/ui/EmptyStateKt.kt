/*
 * Three extension builders for EmptyStateView2, one each on a Context, a View and a ViewHost. The
 * View and ViewHost versions take the receiver's context and hand every argument to the Context
 * version unchanged. Optional texts default to null, which leaves out the matching child view, and
 * the click listener defaults to a no-op.
 */
package app.ui

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.core.ViewHost

/**
 * The image is required here, although EmptyStateView2 itself accepts a null image.
 */
fun Context.createFromContext(
    @DrawableRes image: Int,
    @StringRes title: Int? = null,
    @StringRes helper: Int? = null,
    @StringRes buttonText: Int? = null,
    onButtonClickListener: (View) -> Unit = {}
) = EmptyStateView2(
    ctx = this,
    image = image,
    title = title,
    helper = helper,
    buttonText = buttonText,
    onButtonClickListener = onButtonClickListener
)

fun View.createFromView(
    @DrawableRes image: Int,
    @StringRes title: Int? = null,
    @StringRes helper: Int? = null,
    @StringRes buttonText: Int? = null,
    onButtonClickListener: (View) -> Unit = {}
) = context.createFromContext(
    image = image,
    title = title,
    helper = helper,
    buttonText = buttonText,
    onButtonClickListener = onButtonClickListener
)

fun ViewHost.createFromHost(
    @DrawableRes image: Int,
    @StringRes title: Int? = null,
    @StringRes helper: Int? = null,
    @StringRes buttonText: Int? = null,
    onButtonClickListener: (View) -> Unit = {}
) = ctx.createFromContext(
    image = image,
    title = title,
    helper = helper,
    buttonText = buttonText,
    onButtonClickListener = onButtonClickListener
)

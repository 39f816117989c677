/*
 * Builds an AppBarLayoutUiImpl on the host's context with only the title, the end icon and its
 * listener set; the other constructor arguments are fixed to null or false. logo runs before init,
 * so init can see any views that logo added to the bar.
 */
package app.ui

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.core.ViewHost

/**
 * An app bar (over [AppBarLayoutUiImpl]) on the host's context: a title, an optional action icon
 * at the end with its click listener, an optional [logo] step that may add views to the bar, then
 * [init] on the result.
 */
fun ViewHost.appBarLayoutUi(
    @StringRes title: Int,
    @DrawableRes rightIcon: Int? = null,
    onRightIconClicked: ((View) -> Unit)? = null,
    logo: ((ScreenView) -> Unit)? = null,
    init: ScreenView.() -> Unit = {}
): ScreenView = AppBarLayoutUiImpl(
    ctx,
    title,
    null,
    null,
    rightIcon,
    onRightIconClicked,
    null,
    false,
    null
).also { appBar ->
    logo?.invoke(appBar)
    appBar.init()
}

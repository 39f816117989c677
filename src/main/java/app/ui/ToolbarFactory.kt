/*
 * Creates a toolbar screen from a title and optional navigation, action and search settings, as an
 * extension on either a Context or a ViewHost. The ViewHost form only forwards everything to its
 * ctx. Both forms therefore build the same AppBarLayoutUiImpl, run the init callback on it and
 * return it.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.core.ViewHost

/**
 * By default the navigation icon goes back when the receiver is an Activity and otherwise does
 * nothing. Inside that default lambda, this refers to the Context receiver.
 */
fun Context.createToolbar(
    @StringRes titleRes: Int,
    @DrawableRes navigationIconRes: Int? = 2131231036,
    navigationIconClickListener: (View) -> Unit = {
        if (this is Activity) this.onBackPressed() else {}
    },
    @DrawableRes actionIconRes: Int? = null,
    actionIconClickListener: ((View) -> Unit)? = null,
    onOffsetChangeListener: ((Int) -> Unit)? = null,
    hasSearchOption: Boolean = false,
    onSearchIconClickListener: (() -> Unit)? = null,
    init: (ScreenView) -> Unit = {}
): ScreenView {
    val screen = AppBarLayoutUiImpl(
        this,
        titleRes,
        navigationIconRes,
        navigationIconClickListener,
        actionIconRes,
        actionIconClickListener,
        onOffsetChangeListener,
        hasSearchOption,
        onSearchIconClickListener
    )
    // init runs before the screen is returned, so callers can configure it within the same call.
    init(screen)
    return screen
}

/**
 * ctx is an interface property, so Kotlin cannot smart-cast it after the is check, and the default
 * navigation lambda casts it explicitly.
 */
fun ViewHost.createToolbar(
    @StringRes titleRes: Int,
    @DrawableRes navigationIconRes: Int? = 2131231036,
    navigationIconClickListener: (View) -> Unit = {
        if (ctx is Activity) (ctx as Activity).onBackPressed() else {}
    },
    @DrawableRes actionIconRes: Int? = null,
    actionIconClickListener: ((View) -> Unit)? = null,
    onOffsetChangeListener: ((Int) -> Unit)? = null,
    hasSearchOption: Boolean = false,
    onSearchIconClickListener: (() -> Unit)? = null,
    init: (ScreenView) -> Unit = {}
): ScreenView {
    return ctx.createToolbar(
        titleRes,
        navigationIconRes,
        navigationIconClickListener,
        actionIconRes,
        actionIconClickListener,
        onOffsetChangeListener,
        hasSearchOption,
        onSearchIconClickListener,
        init
    )
}

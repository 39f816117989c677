// Stand-in for Splitties (not served by the registry): only the members this app calls.
package splitties.views.dsl.coordinatorlayout

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StyleRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent

// coordinatorLayout(): a CoordinatorLayout created in this context, configured by [init].

inline fun Context.coordinatorLayout(
    @IdRes id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    init: CoordinatorLayout.() -> Unit = {}
): CoordinatorLayout = view(::CoordinatorLayout, id, theme, init)

inline fun View.coordinatorLayout(
    @IdRes id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    init: CoordinatorLayout.() -> Unit = {}
): CoordinatorLayout = context.coordinatorLayout(id, theme, init)

inline fun Ui.coordinatorLayout(
    @IdRes id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    init: CoordinatorLayout.() -> Unit = {}
): CoordinatorLayout = ctx.coordinatorLayout(id, theme, init)

/** Layout params for a child of this [CoordinatorLayout]. */
inline fun CoordinatorLayout.lParams(
    width: Int = wrapContent,
    height: Int = wrapContent,
    gravity: Int = Gravity.NO_GRAVITY,
    initParams: CoordinatorLayout.LayoutParams.() -> Unit = {}
): CoordinatorLayout.LayoutParams = CoordinatorLayout.LayoutParams(width, height).also {
    it.gravity = gravity
}.apply(initParams)

// Stand-in for Anko (not served by the registry): only the members this app calls.
package org.jetbrains.anko.constraint.layout

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import androidx.constraintlayout.widget.ConstraintLayout
import org.jetbrains.anko.internals.AnkoInternals

/** A ConstraintLayout built by the DSL: a child sets its layout params with `child.lparams(...)`. */
open class _ConstraintLayout(ctx: Context) : ConstraintLayout(ctx) {
    fun <T : View> T.lparams(
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        init: ConstraintLayout.LayoutParams.() -> Unit = {}
    ): T {
        layoutParams = ConstraintLayout.LayoutParams(width, height).apply {
            init()
            validate()
        }
        return this
    }
}

// constraintLayout(): created, configured by init, then added to the parent (ViewManager), set as
// the activity's content (Activity), or only returned (other contexts).

inline fun ViewManager.constraintLayout(init: _ConstraintLayout.() -> Unit = {}): ConstraintLayout {
    val view = _ConstraintLayout(AnkoInternals.getContext(this))
    view.init()
    AnkoInternals.addView(this, view)
    return view
}

inline fun Context.constraintLayout(init: _ConstraintLayout.() -> Unit = {}): ConstraintLayout {
    val view = _ConstraintLayout(this)
    view.init()
    AnkoInternals.addView(this, view)
    return view
}

inline fun Activity.constraintLayout(init: _ConstraintLayout.() -> Unit = {}): ConstraintLayout {
    val view = _ConstraintLayout(this)
    view.init()
    AnkoInternals.addView(this, view)
    return view
}

/** The view factories of this module, by view type. */
object `$$Anko$Factories$ConstraintLayoutViewGroup` {
    val CONSTRAINT_LAYOUT: (ctx: Context) -> _ConstraintLayout = { ctx -> _ConstraintLayout(ctx) }
}

// Stand-in for Splitties (not served by the registry): only the members this app calls.
package splitties.views.dsl.core

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

/** Layout size that fills the parent. */
const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT

/** Layout size that fits the content. */
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

/** Adds [view] to this group with [lp], and returns it. */
fun <V : View> ViewGroup.add(view: V, lp: ViewGroup.LayoutParams): V = view.also { addView(it, lp) }

/** Adds [view] to this group with [lp] just before [beforeChild], and returns it. */
fun <V : View> ViewGroup.add(view: V, lp: ViewGroup.LayoutParams, beforeChild: View): V =
    view.also { addView(it, indexOfChild(beforeChild), lp) }

/** Layout params for a child of this [LinearLayout]; [gravity] -1 leaves the child's gravity unset. */
inline fun LinearLayout.lParams(
    width: Int = wrapContent,
    height: Int = wrapContent,
    gravity: Int = -1,
    weight: Float = 0f,
    initParams: LinearLayout.LayoutParams.() -> Unit = {}
): LinearLayout.LayoutParams = LinearLayout.LayoutParams(width, height).also {
    it.gravity = gravity
    it.weight = weight
}.apply(initParams)

/** Layout params for a child of this [FrameLayout]. */
inline fun FrameLayout.lParams(
    width: Int = wrapContent,
    height: Int = wrapContent,
    gravity: Int = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY,
    initParams: FrameLayout.LayoutParams.() -> Unit = {}
): FrameLayout.LayoutParams = FrameLayout.LayoutParams(width, height).also {
    it.gravity = gravity
}.apply(initParams)

// Margins: setting a group of sides keeps the others.

var ViewGroup.MarginLayoutParams.margin: Int
    /**
     * Reading this property compiles in this stub with only a deprecation warning, then throws
     * UnsupportedOperationException when it runs. In Splitties these getters are hidden, so a read
     * does not compile at all. The same holds for horizontalMargin and verticalMargin.
     */
    @Deprecated("write only") get() = throw UnsupportedOperationException("No getter")
    set(value) {
        leftMargin = value
        topMargin = value
        rightMargin = value
        bottomMargin = value
        marginStart = value
        marginEnd = value
    }

var ViewGroup.MarginLayoutParams.horizontalMargin: Int
    @Deprecated("write only") get() = throw UnsupportedOperationException("No getter")
    set(value) {
        leftMargin = value
        rightMargin = value
        marginStart = value
        marginEnd = value
    }

var ViewGroup.MarginLayoutParams.verticalMargin: Int
    @Deprecated("write only") get() = throw UnsupportedOperationException("No getter")
    set(value) {
        topMargin = value
        bottomMargin = value
    }

var ViewGroup.MarginLayoutParams.startMargin: Int
    get() = marginStart
    set(value) {
        marginStart = value
    }

var ViewGroup.MarginLayoutParams.endMargin: Int
    get() = marginEnd
    set(value) {
        marginEnd = value
    }

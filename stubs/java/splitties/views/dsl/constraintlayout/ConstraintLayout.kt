// Stand-in for Splitties (not served by the registry): only the members this app calls.
package splitties.views.dsl.constraintlayout

import android.content.Context
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.existingOrNewId

private const val PARENT = ConstraintLayout.LayoutParams.PARENT_ID

/** Layout size that follows the constraints (0dp). */
const val matchConstraints: Int = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
const val matchConstraint: Int = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT

// constraintLayout(): a ConstraintLayout created in this context, configured by [init].

inline fun Context.constraintLayout(
    @IdRes id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    init: ConstraintLayout.() -> Unit = {}
): ConstraintLayout = view(::ConstraintLayout, id, theme, init)

inline fun View.constraintLayout(
    @IdRes id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    init: ConstraintLayout.() -> Unit = {}
): ConstraintLayout = context.constraintLayout(id, theme, init)

inline fun Ui.constraintLayout(
    @IdRes id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    init: ConstraintLayout.() -> Unit = {}
): ConstraintLayout = ctx.constraintLayout(id, theme, init)

/** Layout params for a child of this [ConstraintLayout], checked ([validate]) after [initParams]. */
inline fun ConstraintLayout.lParams(
    width: Int = wrapContent,
    height: Int = wrapContent,
    initParams: ConstraintLayout.LayoutParams.() -> Unit = {}
): ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(width, height).apply {
    initParams()
    validate()
}

// Constraints to the parent, with an optional margin on that side.

fun ConstraintLayout.LayoutParams.topOfParent(margin: Int = topMargin) {
    topToTop = PARENT
    topMargin = margin
}

fun ConstraintLayout.LayoutParams.bottomOfParent(margin: Int = bottomMargin) {
    bottomToBottom = PARENT
    bottomMargin = margin
}

fun ConstraintLayout.LayoutParams.startOfParent(margin: Int = marginStart) {
    startToStart = PARENT
    marginStart = margin
}

fun ConstraintLayout.LayoutParams.endOfParent(margin: Int = marginEnd) {
    endToEnd = PARENT
    marginEnd = margin
}

fun ConstraintLayout.LayoutParams.centerHorizontally(startMargin: Int = marginStart, endMargin: Int = marginEnd) {
    startOfParent(startMargin)
    endOfParent(endMargin)
}

fun ConstraintLayout.LayoutParams.centerVertically(topMargin: Int = this.topMargin, bottomMargin: Int = this.bottomMargin) {
    topOfParent(topMargin)
    bottomOfParent(bottomMargin)
}

fun ConstraintLayout.LayoutParams.centerInParent(
    horizontalMargin: Int = 0,
    verticalMargin: Int = 0
) {
    centerHorizontally(horizontalMargin, horizontalMargin)
    centerVertically(verticalMargin, verticalMargin)
}

// Constraints to a sibling (it gets an id if it has none), with an optional margin on that side,
// and the margin used while that sibling is gone.

fun ConstraintLayout.LayoutParams.topToTopOf(view: View, margin: Int = topMargin, goneMargin: Int = goneTopMargin) {
    topToTop = view.existingOrNewId
    topMargin = margin
    goneTopMargin = goneMargin
}

fun ConstraintLayout.LayoutParams.topToBottomOf(view: View, margin: Int = topMargin, goneMargin: Int = goneTopMargin) {
    topToBottom = view.existingOrNewId
    topMargin = margin
    goneTopMargin = goneMargin
}

fun ConstraintLayout.LayoutParams.bottomToTopOf(view: View, margin: Int = bottomMargin, goneMargin: Int = goneBottomMargin) {
    bottomToTop = view.existingOrNewId
    bottomMargin = margin
    goneBottomMargin = goneMargin
}

fun ConstraintLayout.LayoutParams.bottomToBottomOf(view: View, margin: Int = bottomMargin, goneMargin: Int = goneBottomMargin) {
    bottomToBottom = view.existingOrNewId
    bottomMargin = margin
    goneBottomMargin = goneMargin
}

fun ConstraintLayout.LayoutParams.startToStartOf(view: View, margin: Int = marginStart, goneMargin: Int = goneStartMargin) {
    startToStart = view.existingOrNewId
    marginStart = margin
    goneStartMargin = goneMargin
}

fun ConstraintLayout.LayoutParams.startToEndOf(view: View, margin: Int = marginStart, goneMargin: Int = goneStartMargin) {
    startToEnd = view.existingOrNewId
    marginStart = margin
    goneStartMargin = goneMargin
}

fun ConstraintLayout.LayoutParams.endToStartOf(view: View, margin: Int = marginEnd, goneMargin: Int = goneEndMargin) {
    endToStart = view.existingOrNewId
    marginEnd = margin
    goneEndMargin = goneMargin
}

fun ConstraintLayout.LayoutParams.endToEndOf(view: View, margin: Int = marginEnd, goneMargin: Int = goneEndMargin) {
    endToEnd = view.existingOrNewId
    marginEnd = margin
    goneEndMargin = goneMargin
}

/** Places this view above [view]: its bottom on the top of [view]. */
fun ConstraintLayout.LayoutParams.above(view: View, margin: Int = bottomMargin, goneMargin: Int = goneBottomMargin) =
    bottomToTopOf(view, margin, goneMargin)

/** Places this view below [view]: its top on the bottom of [view]. */
fun ConstraintLayout.LayoutParams.below(view: View, margin: Int = topMargin, goneMargin: Int = goneTopMargin) =
    topToBottomOf(view, margin, goneMargin)

/**
 * Adds a vertical [Guideline] to this layout, placed [begin] pixels from the start, [end] pixels
 * from the end, or at [percent] of the width (the first one that is set), and returns it.
 */
fun ConstraintLayout.verticalGuideline(
    @IdRes id: Int = View.generateViewId(),
    begin: Int = -1,
    end: Int = -1,
    percent: Float = -1f
): Guideline = guideline(id, ConstraintLayout.LayoutParams.VERTICAL, begin, end, percent)

/** As [verticalGuideline], across the height. */
fun ConstraintLayout.horizontalGuideline(
    @IdRes id: Int = View.generateViewId(),
    begin: Int = -1,
    end: Int = -1,
    percent: Float = -1f
): Guideline = guideline(id, ConstraintLayout.LayoutParams.HORIZONTAL, begin, end, percent)

private fun ConstraintLayout.guideline(id: Int, orientation: Int, begin: Int, end: Int, percent: Float): Guideline {
    val guideline = Guideline(context)
    guideline.id = id
    val vertical = orientation == ConstraintLayout.LayoutParams.VERTICAL
    addView(guideline, lParams(
        width = if (vertical) wrapContent else matchParent,
        height = if (vertical) matchParent else wrapContent
    ) {
        this.orientation = orientation
        when {
            begin >= 0 -> guideBegin = begin
            end >= 0 -> guideEnd = end
            percent >= 0f -> guidePercent = percent
        }
    })
    return guideline
}

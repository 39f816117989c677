package app.view.tree

import android.view.View

/**
 * Returns a [Sequence] that can be used to iterate through all descendants of this [View].
 */
fun View.descendants(): Sequence<View> = ViewDescendants(this)

/**
 * Returns a [Sequence] that can be used to iterate over the children of a [ViewGroup].
 */
@Deprecated(
    "Use the Android KTX version",
    ReplaceWith("children", "androidx.core.view.children")
)
/**
 * Yields only direct children, unlike descendants, which walks the whole subtree.
 */
fun View.children(): Sequence<View> = ViewChildren(this)

/*
 * Lazily yields a view's direct children in index order. A ViewGroup gets a ChildIterator, and any
 * other view gets an empty iterator. Each iterator records the child count when it is created and
 * throws ConcurrentModificationException from hasNext or next if the group's count changes during
 * iteration.
 */
package app.view.tree

import android.view.View
import android.view.ViewGroup
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

/**
 * A [Sequence] which returns all the children of the specified view.
 */
class ViewChildren(private val view: View) : Sequence<View> {

    override fun iterator() = (view as? ViewGroup)
        ?.let(::ChildIterator)
        ?: emptyList<View>().iterator()

    private class ChildIterator(private val group: ViewGroup) : Iterator<View> {
        // The count is taken once per iterator, so each call to iterator() starts from a fresh
        // count.
        private val childCount = group.childCount
        private var index = 0

        override fun next(): View {
            // hasNext runs the count check first, so a changed group fails here before getChildAt
            // is reached.
            if (!hasNext()) throw NoSuchElementException()
            return group.getChildAt(index++)
        }

        override fun hasNext(): Boolean {
            checkChildCount()
            return index < childCount
        }

        private fun checkChildCount() {
            if (childCount != group.childCount) {
                throw ConcurrentModificationException()
            }
        }
    }

}

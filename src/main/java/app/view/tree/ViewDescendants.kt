/*
 * Lazily yields every descendant of a view, using a stack of child sequences that starts with the
 * root's children. Each ViewGroup with children returned by next pushes its children onto the
 * stack. hasNext pops the most recently pushed sequence once the current one runs out. A view that
 * is not a group yields an empty iterator.
 */
package app.view.tree

import android.view.View
import android.view.ViewGroup
import java.util.NoSuchElementException

/**
 * A [Sequence] which returns all descendants of the specified view.
 */
class ViewDescendants(private val view: View) : Sequence<View> {

    override fun iterator() = (view as? ViewGroup)
        ?.let(::DescendantIterator)
        ?: emptyList<View>().iterator()

    private class DescendantIterator(view: View) : Iterator<View> {

        private val stack = arrayListOf(view.children())
        private var current = stack
            .removeLast()
            .iterator()

        override fun next(): View {
            if (!hasNext()) throw NoSuchElementException()
            val next = current.next()
            // Only groups with children are pushed. For a root with children A (holding A1) and B,
            // the order is A, B, A1, because A's children are popped only after B's level is
            // exhausted.
            if (next is ViewGroup && next.childCount > 0) {
                stack.add(next.children())
            }
            return next
        }

        override fun hasNext(): Boolean {
            // Popping one sequence is enough because only groups with children were pushed, so a
            // popped sequence normally has at least one element.
            if (!current.hasNext()) {
                if (stack.isNotEmpty()) {
                    current = stack
                        .removeLast()
                        .iterator()
                }
            }
            return current.hasNext()
        }

    }

}

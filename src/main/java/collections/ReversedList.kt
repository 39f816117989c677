package collections

/**
 * A read-only view of [delegate] in reverse order, as [asReversed] gives it: element i is the
 * list's element at [reversedIndex] of i, so changes to the list show through.
 */
class ReversedList<out T>(private val delegate: List<T>) : AbstractList<T>() {
    override val size: Int get() = delegate.size

    override fun get(index: Int): T = delegate[delegate.reversedIndex(index)]
}

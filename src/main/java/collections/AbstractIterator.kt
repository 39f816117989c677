package collections

internal abstract class AbstractIterator<T> : MutableIterator<T> {
    public var state = State.NotReady
    public var nextValue: T? = null

    /** Calculate the next element in iteration, or call [done] if iteration is over. */
    public abstract fun computeNext()

    /** Sets the next value in iteration. Calling this from [computeNext] sets up the next value. */
    public fun setNext(value: T) {
        nextValue = value
        state = State.Ready
    }

    /** Call this from [computeNext] to indicate that the iteration is over. */
    public fun done() {
        state = State.Done
    }

    public fun tryToComputeNext(): Boolean {
        // Stays Failed if computeNext throws or calls neither setNext nor done, and hasNext then
        // rejects later calls.
        state = State.Failed
        computeNext()
        return state == State.Ready
    }

    public override fun hasNext(): Boolean {
        require(state != State.Failed)
        return when (state) {
            State.Done -> false
            State.Ready -> true
            else -> tryToComputeNext()
        }
    }

    public override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        // Consumes the value so the next hasNext computes a fresh one.
        state = State.NotReady
        @Suppress("UNCHECKED_CAST")
        return nextValue as T
    }

    /**
     * These iterators are read-only, so remove always throws.
     */
    public override fun remove(): Unit {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    enum class State {
        Ready, NotReady, Done, Failed
    }
}

/*
 * Helpers for reading a list back to front.
 */
package collections

public inline fun <T> List<T>.asReversed(): List<T> = ReversedList(this)

public fun List<*>.reversedIndex(index: Int): Int {
    if (index !in 0..lastIndex) throw IndexOutOfBoundsException("Element index $index must be in range [${0..lastIndex}].")
    // A list of size 5 has lastIndex 4, so index 1 maps to 3; an empty list rejects every index.
    return lastIndex - index
}

public inline fun List<*>.reverseIndexOf(index: Int): Int {
    return reversedIndex(index)
}

package collections

/**
 * Reverses the receiver itself through java.util.Collections.reverse, changing it in place instead
 * of returning a copy.
 */
public  fun <T> MutableList<T>.reverseInPlace() {
    java.util.Collections.reverse(this)
}

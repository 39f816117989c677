/*
 * Return the largest and smallest of one or more floats using Math.max and Math.min, so any NaN
 * yields NaN.
 */
package app.util.order

fun maxOfFloats(a: Float, vararg other: Float) : Float {
    var max = a
    other.forEach {
        max = Math.max(max, it)
    }
    return max
}

fun minOfFloats(a: Float, vararg other: Float) : Float {
    var min = a
    other.forEach {
        min = Math.min(min, it)
    }
    return min
}

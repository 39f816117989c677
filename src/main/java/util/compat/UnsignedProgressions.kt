/*
 * Finds the last element of an unsigned progression, treating Int and Long bits as unsigned. The
 * distance helpers return (a - b) mod c, and the last element is end moved back toward start by
 * that remainder. For example, start 1, end 10, step 4 gives distance 1 and a last element of 9.
 */
package util.compat

import kotlin.PublishedApi
import kotlin.SinceKotlin

/**
 * Example: a=10, b=3, c=4 gives remainders 2 and 3; 2-3 wraps around, so 4 is added back, giving
 * 3.
 */
public fun uintDistance(a: Int, b: Int, c: Int): Int {
    val (aMod, bMod) = a.toUInt() % c.toUInt() to b.toUInt() % c.toUInt()
    return ((aMod - bMod)
            .let { if (aMod < bMod) it + c.toUInt() else it }
            .toInt())
}

public fun ulongDistance(a: Long, b: Long, c: Long): Long {
    val (aMod, bMod) = a.toULong() % c.toULong() to b.toULong() % c.toULong()
    return ((aMod - bMod)
            .let { if (aMod < bMod) it + c.toULong() else it }
            .toLong())
}

@PublishedApi
@SinceKotlin("1.3")
internal fun ulongLastElement(start: Long, end: Long, step: Long): Long {
    return when {
        step > 0 -> (if (start.toULong() < end.toULong()) end - ulongDistance(end, start, step)
        else end)
        // step.inv()+1 negates the step. For start 10, end 1, step -4 the distance is 1, so the
        // last element is 2.
        step < 0 -> (if (start.toULong() > end.toULong()) end + ulongDistance(start, end, step.inv() + 1)
        else end)
        else -> throw kotlin.IllegalArgumentException("Step is zero.")
    }.toLong()
}

@PublishedApi
@SinceKotlin("1.3")
internal fun uintLastElement(start: Int, end: Int, step: Int): Int {
    return when {
        step > 0 -> (if (start.toUInt() < end.toUInt()) end - uintDistance(end, start, step)
        else end)
        step < 0 -> (if (start.toUInt() > end.toUInt()) end + uintDistance(start, end, step.inv() + 1)
        else end)
        else -> throw IllegalArgumentException("Step is zero.")
    }.toInt()
}

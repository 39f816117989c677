/*
 * Swaps the arguments to compareTo, which gives descending order; reversing it yields
 * NaturalOrder.
 */
package app.util.order

import java.util.Comparator

public object ReverseOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}

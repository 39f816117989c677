/*
 * Property read from a receiver T, through get(receiver), its getter, or as a one-argument
 * function.
 */
package yl

interface Property1<T, V> : Property<V>, app.util.function.Function1<T, V> {

    fun get(receiver: T): V

    fun getDelegate(receiver: T): Any

    val getter: Getter<T, V>

    interface Getter<T, V> : Property.Accessor<V>, app.util.function.Function1<T, V>

}

/*
 * Writable property with a receiver: set and setter take both a receiver and a value.
 */
package yl

interface MutableProperty1<T, V> : Property1<T, V>, Property<V> {

    val setter: Setter<T, V>

    fun set(receiver: T, value: V)


    interface Setter<T, V> : UnitCallback<V>, app.util.function.Function2<T, V, Unit>

}

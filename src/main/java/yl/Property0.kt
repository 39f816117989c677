package yl

/**
 * A property read with no receiver, through get() or its getter.
 */
interface Property0<V> : Property<V>, ql.a_2<V> {

    fun get(): V

    val delegate: Any

    val getter: Getter<V>

    interface Getter<V> : Property.Accessor<V>, ql.a_2<V>

}

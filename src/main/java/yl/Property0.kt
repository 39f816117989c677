/*
 * Property read with no receiver, through get(), its getter, or as a no-argument function.
 */
package yl

interface Property0<V> : Property<V>, app.util.function.Function0<V> {

    fun get(): V

    val delegate: Any

    val getter: Getter<V>

    interface Getter<V> : Property.Accessor<V>, app.util.function.Function0<V>

}

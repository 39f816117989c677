/*
 * Writable property with no receiver that adds a setter and a direct set(value).
 */
package yl

interface MutableProperty0<V> : Property0<V>, Property<V> {

    val setter: Setter<V>

    fun set(value: V)

    interface Setter<V> : UnitCallback<V>, app.util.function.Function1<V, Unit>

}

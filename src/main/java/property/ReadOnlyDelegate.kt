package property

import kotlin.reflect.KProperty

/**
 * Base interface for read-only property delegates that use [V] as the property value type.
 */
interface ReadOnlyDelegate<T, out V> : Delegate<T, V> {
    /**
     * Returns the value of the property for the given object.
     *
     * @param thisRef the object for which the value is requested.
     * @param property the metadata for the property.
     * @return the property value.
     */
    operator fun getValue(thisRef: T, property: KProperty<*>): V
}

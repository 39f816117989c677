package property

/**
 * Base interface for property delegates that use [V] as the property value type.
 */
interface Delegate<T, out V>

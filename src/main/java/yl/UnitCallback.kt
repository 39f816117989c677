package yl

/**
 * An e whose result type is fixed to Unit, used by the setters.
 */
interface UnitCallback<V> : e<Unit>

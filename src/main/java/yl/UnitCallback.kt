package yl

import kotlin.reflect.KFunction as e

/**
 * An e whose result type is fixed to Unit, used by the setters.
 */
interface UnitCallback<V> : e<Unit>

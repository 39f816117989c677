package yl

import kotlin.reflect.KFunction

/**
 * A KFunction whose result type is fixed to Unit, used by the setters.
 */
interface UnitCallback<V> : KFunction<Unit>

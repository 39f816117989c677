/*
 * Base property callable that exposes const and lateinit flags and an accessor type.
 */
package yl

import kotlin.reflect.KFunction

interface Property<V> : Callable<V> {

    val isConst: Boolean

    val isLateinit: Boolean

    interface Accessor<V> : KFunction<V>

}

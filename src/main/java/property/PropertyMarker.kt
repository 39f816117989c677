/*
 * A generic marker interface with no members, typed by T and D.
 */
package property

import kotlin.SinceKotlin

@SinceKotlin("1.4")
interface PropertyMarker<T, D>

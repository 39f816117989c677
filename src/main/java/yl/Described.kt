package yl

import kotlin.reflect.KDeclarationContainer as d_2

/**
 * Adds a textual description on top of d_2 and annotations.
 */
interface Described<T> : d_2, Annotated {

    fun describe(): String

}

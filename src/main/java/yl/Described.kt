package yl

import kotlin.reflect.KDeclarationContainer

/**
 * Adds a textual description on top of KDeclarationContainer and annotations.
 */
interface Described<T> : KDeclarationContainer, Annotated {

    fun describe(): String

}
